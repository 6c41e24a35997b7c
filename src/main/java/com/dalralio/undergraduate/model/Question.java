/*
 * Holds one quiz item: the prompt, a map from option letter to option text, the correct letter,
 * and the letter the user picked.
 */
package com.dalralio.undergraduate.model;

import java.util.Map;

/**
 * A quiz question with its options "A" to "D".
 */
public class Question {

	private String question;
	private String answer;
	/**
	 * Starts as the empty string, not null, so before any choice it can be compared or have
	 * methods called on it and simply matches no letter.
	 */
	private String userAnswer = "";
	private Map<String, String> options;

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	// The correct option letter.
	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	// The option letter the user chose.
	public String getUserAnswer() {
		return userAnswer;
	}

	public void setUserAnswer(String userAnswer) {
		this.userAnswer = userAnswer;
	}

	public Map<String, String> getOptions() {
		return options;
	}

	public void setOptions(Map<String, String> options) {
		this.options = options;
	}
}
