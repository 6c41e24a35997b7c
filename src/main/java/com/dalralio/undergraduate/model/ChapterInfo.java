/*
 * Serializable state of one chapter: its price in points, a purchase flag, quiz flags and the
 * resume position. Several methods are aliases over one field: getSpendIntegral and getPrice read
 * cost, while setPurchased, setBought and setPaid all write purchased, which isPurchased and
 * isBought read. isAvailable combines the two fields.
 */
package com.dalralio.undergraduate.model;

import java.io.Serializable;

/**
 * A chapter of a course (a video), or its quiz item.
 */
public class ChapterInfo implements Serializable {

	private String id;
	private String name;
	private int cost;
	private String link;
	private String duration;
	/**
	 * All flags stay false until set.
	 */
	private boolean purchased;
	private int abilityPoints;
	private boolean finished;
	private boolean quiz;
	private long seek;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	// Points it costs to play ("item_cost").
	public int getPrice() {
		return cost;
	}

	public int getSpendIntegral() {
		return getPrice();
	}

	public void setCost(int cost) {
		this.cost = cost;
	}

	public String getVideoUrl() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getTime() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public boolean isPurchased() {
		return purchased;
	}

	public boolean isBought() {
		return isPurchased();
	}

	// A free chapter is open without buying, as ChapterFragment.playChapter plays it.
	public boolean isAvailable() {
		// Not purchased with cost 0 gives true; not purchased with cost 10 gives false; a negative
		// cost also counts as free.
		return isPurchased() || getPrice() <= 0;
	}

	public void setPurchased(boolean purchased) {
		this.purchased = purchased;
	}

	public void setBought(boolean bought) {
		setPurchased(bought);
	}

	public void setPaid(boolean paid) {
		setPurchased(paid);
	}

	public int getAddAbilityNumber() {
		return abilityPoints;
	}

	public void setAbilityPoints(int abilityPoints) {
		this.abilityPoints = abilityPoints;
	}

	// Whether the chapter's quiz is done ("is_finish").
	public boolean isAnswered() {
		return finished;
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	public boolean hasQuestion() {
		return quiz;
	}

	public void setQuiz(boolean quiz) {
		this.quiz = quiz;
	}

	// Playback position to resume from.
	public long getSeek() {
		return seek;
	}

	public void setSeek(long seek) {
		this.seek = seek;
	}
}
