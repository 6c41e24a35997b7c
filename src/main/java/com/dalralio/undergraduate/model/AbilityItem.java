/*
 * Plain holder of one skill's scores as doubles. getTitle returns name, setScore pairs with
 * getPersonalScore, and setAverage pairs with getAverageScore.
 */
package com.dalralio.undergraduate.model;

/**
 * One skill of the ability page: the user's score, the average and the full score.
 */
public class AbilityItem {

	private String name;
	private double score;
	private double average;
	/**
	 * No range is enforced; the score may exceed the full score as set.
	 */
	private double fullScore;

	public String getTitle() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getPersonalScore() {
		return score;
	}

	public void setScore(double score) {
		this.score = score;
	}

	public double getAverageScore() {
		return average;
	}

	public void setAverage(double average) {
		this.average = average;
	}

	public double getFullScore() {
		return fullScore;
	}

	public void setFullScore(double fullScore) {
		this.fullScore = fullScore;
	}
}
