/*
 * A two-field holder; getMessage returns the reason stored by setReason, which is null unless set.
 */
package com.dalralio.undergraduate.model;

/**
 * Result of a server call: the success flag and, on failure, the reason the server gave.
 */
public class ApiResult {

	private boolean success;
	private String reason;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMessage() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
}
