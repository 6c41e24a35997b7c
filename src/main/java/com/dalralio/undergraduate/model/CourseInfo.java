/*
 * Serializable course holder with an image list behind a single-image API: addImage appends,
 * setCourseImg replaces the whole list with one entry, and getImage reads the first.
 */
package com.dalralio.undergraduate.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A course, from the server or from the local play records.
 */
public class CourseInfo implements Serializable {

	private String courseId;
	private String name;
	private String description;
	private String category;
	private int visitNum;
	/**
	 * Starts empty and is never null, so getImage needs only the emptiness test.
	 */
	private ArrayList<String> images = new ArrayList<String>();
	private long recordTime;
	private boolean collected;

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDetail() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getClassify() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	// Number of plays ("course_visit_num").
	public int getLookNum() {
		return visitNum;
	}

	public void setVisitNum(int visitNum) {
		this.visitNum = visitNum;
	}

	// The first image is the one shown; null when the course has none.
	public String getImage() {
		return images.isEmpty() ? null : images.get(0);
	}

	/**
	 * Appending after the first image leaves getImage unchanged.
	 */
	public void addImage(String image) {
		images.add(image);
	}

	public void setCourseImg(String image) {
		// After addImage(a), addImage(b) and setCourseImg(c), the list is [c] and getImage gives
		// c; setCourseImg(null) leaves [null], so getImage gives null.
		images.clear();
		addImage(image);
	}

	// When the course was last played, in milliseconds.
	public long getRecordTime() {
		return recordTime;
	}

	public void setRecordTime(long recordTime) {
		this.recordTime = recordTime;
	}

	public boolean isCollected() {
		return collected;
	}

	public void setCollected(boolean collected) {
		this.collected = collected;
	}
}
