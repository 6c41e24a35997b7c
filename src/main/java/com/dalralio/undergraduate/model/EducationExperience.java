/*
 * Serializable education entry of a resume, six strings that are all null until set; getId reads
 * eduId, and every other getter reads the field of its own name.
 */
package com.dalralio.undergraduate.model;

import java.io.Serializable;

/**
 * An education entry of a resume.
 */
public class EducationExperience implements Serializable {

	private String eduId;
	private String school;
	private String profession;
	/**
	 * Kept as text; no fixed set of values is enforced.
	 */
	private String qualification;
	/**
	 * Start and end times stay as given text; nothing here checks that the start comes before the
	 * end.
	 */
	private String startTime;
	private String endTime;

	public String getId() {
		return eduId;
	}

	public void setEduId(String eduId) {
		this.eduId = eduId;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public String getQualification() {
		return qualification;
	}

	public void setQualification(String qualification) {
		this.qualification = qualification;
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
