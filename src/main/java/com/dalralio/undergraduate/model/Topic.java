/*
 * Holds one topic as listed to the user. It carries the topic id, group id and group name, title,
 * body text, creation time, reply count, author id, nickname and avatar, attached image links, and
 * an unread flag.
 */
package com.dalralio.undergraduate.model;

import java.util.ArrayList;

/**
 * A topic in the user's own or favourite topic lists.
 */
public class Topic {

	private String topicId;
	private String groupId;
	private String groupName;
	private String title;
	private String description;
	private String timestamp;
	private int replyCount;
	private String uid;
	private String nickname;
	private String avatar;
	private ArrayList<String> images;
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

	public String getGroupName() {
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

	/**
	 * getContent reads description and getCreateTime reads timestamp; the time is kept as a string
	 * with no parsing.
	 */
	public String getContent() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCreateTime() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * Defaults to 0 when never set, which cannot be told apart from a topic that has no replies.
	 */
	public int getReplyCount() {
		return replyCount;
	}

	public void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
	}

	public String getUserId() {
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

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public ArrayList<String> getImages() {
		return images;
	}

	public void setImages(ArrayList<String> images) {
		this.images = images;
	}

	/**
	 * Reports unread, which defaults to false when the object is built.
	 */
	public boolean isNew() {
		return unread;
	}
}
