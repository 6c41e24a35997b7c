/*
 * Holds one work entry of a resume: position, company, department, supervisor and the supervisor's
 * contact, a description, and start and end times. It is Serializable so it can travel inside a
 * serialized Resume.
 */
package com.dalralio.undergraduate.model;

import java.io.Serializable;

/**
 * A work experience entry of a resume.
 */
public class WorkExperience implements Serializable {

	private String workId;
	private String position;
	private String company;
	private String department;
	/**
	 * supContact pairs with supervisor; neither value is required or checked.
	 */
	private String supervisor;
	private String supContact;
	private String description;
	/**
	 * Start and end are plain strings with no format or order check, so an end before the start is
	 * stored as given.
	 */
	private String startTime;
	private String endTime;

	public String getId() {
		return workId;
	}

	public void setWorkId(String workId) {
		this.workId = workId;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getSupervisor() {
		return supervisor;
	}

	public void setSupervisor(String supervisor) {
		this.supervisor = supervisor;
	}

	public String getSupContact() {
		return supContact;
	}

	public void setSupContact(String supContact) {
		this.supContact = supContact;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}
