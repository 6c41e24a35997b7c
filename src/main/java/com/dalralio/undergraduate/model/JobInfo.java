/*
 * Serializable holder used for both a job and a job invitation: jobId names the job and inviteId
 * names the invitation, so an invitation carries both. The getters use display names over the
 * fields, such as getPay for price, getArea for region, getNeedNumber for num, getRequirement for
 * description and getImageUrl for companyImage.
 */
package com.dalralio.undergraduate.model;

import java.io.Serializable;

/**
 * A job, or a job invitation.
 */
public class JobInfo implements Serializable {

	private String jobId;
	/**
	 * Null for a plain job unless set.
	 */
	private String inviteId;
	private String title;
	/**
	 * Pay and head count are kept as text, so ranges or units come through unparsed.
	 */
	private String price;
	private String categories;
	/**
	 * The company's name, description and image travel with each job.
	 */
	private String companyName;
	private String region;
	private String companyDescription;
	private String num;
	private String description;
	private String companyImage;
	/**
	 * isDelivered reads applied; both flags stay false until set.
	 */
	private boolean applied;
	private boolean favourite;

	public String getJobId() {
		return jobId;
	}

	public void setJobId(String jobId) {
		this.jobId = jobId;
	}

	// Id of the invitation message ("id" of a job invite).
	public String getMessageId() {
		return inviteId;
	}

	public void setInviteId(String inviteId) {
		this.inviteId = inviteId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPay() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	// Work property ("categories", the search filter "xingzhi").
	public String getProperty() {
		return categories;
	}

	public void setCategories(String categories) {
		this.categories = categories;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getArea() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getCompanyDetail() {
		return companyDescription;
	}

	public void setCompanyDescription(String companyDescription) {
		this.companyDescription = companyDescription;
	}

	public String getNeedNumber() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getRequirement() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getImageUrl() {
		return companyImage;
	}

	public void setCompanyImage(String companyImage) {
		this.companyImage = companyImage;
	}

	public boolean isDelivered() {
		return applied;
	}

	public void setApplied(boolean applied) {
		this.applied = applied;
	}

	public boolean isFavourite() {
		return favourite;
	}

	public void setFavourite(boolean favourite) {
		this.favourite = favourite;
	}
}
