/*
 * Holds the profile of the signed-in user: ids, names, avatar, contact details, sex, location,
 * education and work experience, a points balance, a count of unread notices, and a coordinate
 * pair. Several accessors share one field under different names, so changing any one of them
 * changes what the others return.
 */
package com.dalralio.undergraduate.model;

/**
 * The logged-in user's profile, kept by MyApplication.
 */
public class UserInfo {

	private String uid;
	private String account;
	private String nickname;
	private String realName;
	private String avatar;
	private String city;
	/**
	 * Separate from phone: setMobile writes only this field, and getPhone never reads it.
	 */
	private String mobile;
	private String phone;
	private String email;
	private String imAccount;
	private String sex;
	private String location;
	private String education;
	private String workExp;
	/**
	 * The single store behind getFund, getIntegral and getPoints, written by both setFundAvailable
	 * and setPoints; it defaults to 0.
	 */
	private int fund;
	private int unreadNotify;
	/**
	 * Both coordinates default to 0.0 until set, and 0.0 is also a valid position, so 0.0 alone
	 * does not show that no location was recorded.
	 */
	private double longitude;
	private double latitude;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getImAccount() {
		return imAccount;
	}

	public void setImAccount(String imAccount) {
		this.imAccount = imAccount;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	// Highest education, sent and received as "exp_edu".
	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	// Years of work experience, sent and received as "exp_work".
	public String getWorkExp() {
		return workExp;
	}

	public void setWorkExp(String workExp) {
		this.workExp = workExp;
	}

	// The user's points ("fund_avalible"), also called integral.
	public int getFund() {
		return fund;
	}

	/**
	 * Delegates to getFund, as getPoints does, so all three names always agree.
	 */
	public int getIntegral() {
		return getFund();
	}

	public int getPoints() {
		return getFund();
	}

	public void setFundAvailable(int fund) {
		this.fund = fund;
	}

	/**
	 * Routes through setFundAvailable, so setPoints(40) makes getFund, getIntegral and getPoints
	 * all return 40.
	 */
	public void setPoints(int points) {
		setFundAvailable(points);
	}

	// Count of new job invitations ("unread_notify"), shown as the badge of the work page.
	public int getNewMessageNum() {
		return unreadNotify;
	}

	public void setUnreadNotify(int unreadNotify) {
		this.unreadNotify = unreadNotify;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
}
