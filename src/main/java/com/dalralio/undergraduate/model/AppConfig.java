/*
 * Holds four strings as given; version is kept as text, so any comparison with the installed
 * version is left to the caller.
 */
package com.dalralio.undergraduate.model;

/**
 * Version information from the system info request.
 */
public class AppConfig {

	private String appId;
	private String link;
	private String notice;
	/**
	 * Kept as text; it is not parsed into numbers here.
	 */
	private String version;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	// The download link of the new version.
	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	// The notice shown in the update dialog.
	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
