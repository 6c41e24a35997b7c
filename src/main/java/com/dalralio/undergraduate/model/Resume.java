/*
 * Holds one resume: expected city and work property, self evaluation, position and skill lists, an
 * image group with its image links and file ids, and lists of work and education entries. It is
 * Serializable, so every list placed in it, and the experience objects inside those lists, must
 * also be serializable when a Resume is written out.
 */
package com.dalralio.undergraduate.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A resume with its expected job, experiences and images.
 */
public class Resume implements Serializable {

	private String resumeId;
	private String expCity;
	private String expWork;
	private String description;
	private ArrayList<String> positions;
	private ArrayList<String> skills;
	private String imgGrpId;
	private List<String> images;
	private List<String> fileIds;
	private List<WorkExperience> works;
	private List<EducationExperience> educations;

	/**
	 * Getter names differ from the fields they read: getId reads resumeId, getCity reads expCity,
	 * getImgGroupId reads imgGrpId and getImgUrls reads images.
	 */
	public String getId() {
		return resumeId;
	}

	public void setResumeId(String resumeId) {
		this.resumeId = resumeId;
	}

	public String getCity() {
		return expCity;
	}

	public void setExpCity(String expCity) {
		this.expCity = expCity;
	}

	// Work property ("exp_work").
	public String getWorkProperty() {
		return expWork;
	}

	public void setExpWork(String expWork) {
		this.expWork = expWork;
	}

	// Self evaluation ("description").
	public String getEvaluation() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public ArrayList<String> getPositions() {
		return positions;
	}

	public void setPositions(ArrayList<String> positions) {
		this.positions = positions;
	}

	public ArrayList<String> getSkills() {
		return skills;
	}

	public void setSkills(ArrayList<String> skills) {
		this.skills = skills;
	}

	public String getImgGroupId() {
		return imgGrpId;
	}

	public void setImgGrpId(String imgGrpId) {
		this.imgGrpId = imgGrpId;
	}

	public List<String> getImgUrls() {
		return images;
	}

	public void setImages(List<String> images) {
		this.images = images;
	}

	public List<String> getFileIds() {
		return fileIds;
	}

	public void setFileIds(List<String> fileIds) {
		this.fileIds = fileIds;
	}

	/**
	 * Returns works itself; a Resume whose works were never set returns null here rather than an
	 * empty list.
	 */
	public List<WorkExperience> getWorkExperiences() {
		return works;
	}

	public void setWorks(List<WorkExperience> works) {
		this.works = works;
	}

	public List<EducationExperience> getEducationExperiences() {
		return educations;
	}

	public void setEducations(List<EducationExperience> educations) {
		this.educations = educations;
	}
}
