/*
 * Carries one reply posted under a floor: author id, nickname and avatar, text, the parent and
 * thread ids, and a timestamp, all as strings set one by one.
 */
package com.dalralio.undergraduate.model;

/**
 * A reply to a floor of a topic.
 */
public class Reply {

	private String uid;
	private String nickname;
	private String avatar;
	private String message;
	private String parentId;
	private String threadId;
	private String timestamp;

	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * Reads the nickname field; getContent below likewise reads message.
	 */
	public String getName() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getContent() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public void setThreadId(String threadId) {
		this.threadId = threadId;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
}
