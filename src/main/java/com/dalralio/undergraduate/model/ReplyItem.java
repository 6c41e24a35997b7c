/*
 * Holds one floor of a topic thread: its message id, author, text, time, attached image links and
 * the nested Reply list under it.
 */
package com.dalralio.undergraduate.model;

import java.util.List;

/**
 * A reply (floor) under a topic, with the replies to it.
 */
public class ReplyItem {

	private String msgId;
	private String uid;
	private String nickname;
	private String avatar;
	private String message;
	private String timestamp;
	private String[] images;
	private List<Reply> replies;

	/**
	 * Accessors use different names from the fields they read: getId reads msgId, getHeadImage
	 * reads avatar, getMsg reads message and getTime reads timestamp.
	 */
	public String getId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getUserId() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getName() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getHeadImage() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getMsg() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getTime() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String[] getImages() {
		return images;
	}

	public void setImages(String[] images) {
		this.images = images;
	}

	public List<Reply> getReplies() {
		return replies;
	}

	/**
	 * Keeps the given list itself, so later changes to that list show through getReplies; images
	 * likewise stays null until setImages runs.
	 */
	public void setReplies(List<Reply> replies) {
		this.replies = replies;
	}
}
