package com.dalralio.undergraduate.model;

/**
 * An emoji: the tag written in text, such as "[smile]", and its image file name in assets/xiao.
 */
public class EmojiItem {

	private String tag;
	private String fileName;

	public String getTag() {
		return tag;
	}

	public String getDescription() {
		return getTag();
	}

	public String getName() {
		return getTag();
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getFileName() {
		return fileName;
	}

	public String getResName() {
		return getFileName();
	}

	public String getPath() {
		return getFileName();
	}

	public String getImageUrl() {
		return getFileName();
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
}
