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
	private ArrayList<String> images = new ArrayList<String>();
	private long recordTime;
	private boolean collected;

	public String getCourseId() {
		return courseId;
	}

	public String getId() {
		return getCourseId();
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public String getName() {
		return name;
	}

	public String getCourseName() {
		return getName();
	}

	public String getTitle() {
		return getName();
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCourseName(String name) {
		setName(name);
	}

	public String getDetail() {
		return description;
	}

	public String getCourseDetail() {
		return getDetail();
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setCourseDetail(String description) {
		setDescription(description);
	}

	public String getClassify() {
		return category;
	}

	public String getClassifyName() {
		return getClassify();
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setClassifyName(String category) {
		setCategory(category);
	}

	// Number of plays ("course_visit_num").
	public int getLookNum() {
		return visitNum;
	}

	public int getWatchTime() {
		return getLookNum();
	}

	public void setVisitNum(int visitNum) {
		this.visitNum = visitNum;
	}

	public void setLookNum(int visitNum) {
		setVisitNum(visitNum);
	}

	// The first image is the one shown; null when the course has none.
	public String getImage() {
		return images.isEmpty() ? null : images.get(0);
	}

	public String getImageUrl() {
		return getImage();
	}

	public String getCourseImg() {
		return getImage();
	}

	public void addImage(String image) {
		images.add(image);
	}

	public void setCourseImg(String image) {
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

	public void setPlayTime(long playTime) {
		setRecordTime(playTime);
	}

	public boolean isCollected() {
		return collected;
	}

	public void setCollected(boolean collected) {
		this.collected = collected;
	}
}
