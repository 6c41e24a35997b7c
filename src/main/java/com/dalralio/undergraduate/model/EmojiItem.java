/*
 * Filled by ToastUtil.loadEmojiList from one "tag,fileName" line each, with both parts trimmed.
 */
package com.dalralio.undergraduate.model;

/**
 * An emoji: the tag written in text, such as "[smile]", and its image file name in assets/xiao.
 */
public class EmojiItem {

	/**
	 * Found in text by formatText's bracket pattern.
	 */
	private String tag;
	private String fileName;

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
}
