/*
 * Describes one share: title, text, target link, optional image link, and flags for sharing as an
 * image and for enabling the link.
 */
package com.dalralio.undergraduate.model;

/**
 * What to share: title, text, link and, for image shares, the image.
 */
public class ShareContent {

	private String title;
	private String text;
	private String url;
	private String imageUrl;
	private boolean shareImage;
	private boolean linkEnabled;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/**
	 * Reads shareImage, which defaults to false, so a share is a text-and-link share unless
	 * setShareImage(true) is called.
	 */
	public boolean isImageShare() {
		return shareImage;
	}

	public void setShareImage(boolean shareImage) {
		this.shareImage = shareImage;
	}

	public void setLinkEnabled(boolean linkEnabled) {
		this.linkEnabled = linkEnabled;
	}
}
