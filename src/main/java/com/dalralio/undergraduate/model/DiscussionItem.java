/*
 * Serializable discussion topic with its group, author and reply count. The getters use display
 * names over differently named fields: getFormName reads groupName, getContent reads description,
 * getTotal reads replyCount and getUserImg reads avatar.
 */
package com.dalralio.undergraduate.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A topic (post) of a discussion group.
 */
public class DiscussionItem implements Serializable {

	private String topicId;
	private String groupId;
	private String groupName;
	private String title;
	private String description;
	/**
	 * The time as given text; it is not parsed here.
	 */
	private String timestamp;
	private int replyCount;
	private String uid;
	private String nickname;
	private String avatar;
	/**
	 * Has no default list, so getImages returns null until setImages is called. The list passed in
	 * is kept, not copied, so later changes to it show here.
	 */
	private ArrayList<String> images;
	private boolean hasLevel;
	/**
	 * Both flags stay false until set.
	 */
	private boolean unread;

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getFormName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTime() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public int getTotal() {
		return replyCount;
	}

	public void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
	}

	// Uid of the author.
	public String getAuthorId() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUserName() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getUserImg() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public ArrayList<String> getImages() {
		return images;
	}

	public void setImages(ArrayList<String> images) {
		this.images = images;
	}

	// Pinned topic ("level" above 0).
	public boolean isTop() {
		return hasLevel;
	}

	public void setHasLevel(boolean hasLevel) {
		this.hasLevel = hasLevel;
	}

	public boolean isUnread() {
		return unread;
	}

	public void setUnread(boolean unread) {
		this.unread = unread;
	}
}
