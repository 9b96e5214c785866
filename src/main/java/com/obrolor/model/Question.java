/*
 * A mutable holder for one survey question: its text fields and its list of QuestionOption
 * objects.
 */
package com.obrolor.model;

import java.util.ArrayList;

/** One question of a campaign or extended-profile survey. */
public class Question {
	private String code;
	private String required;
	private String name;
	private String type;
	/**
	 * Kept as text, like required, so a string comparison of two order values would put "10"
	 * before "9".
	 */
	private String order;
	/**
	 * Null until setOptions is called. The getter returns the stored list itself, not a copy.
	 */
	private ArrayList<QuestionOption> options;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getRequired() {
		return required;
	}

	public void setRequired(String required) {
		this.required = required;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public ArrayList<QuestionOption> getOptions() {
		return options;
	}

	public void setOptions(ArrayList<QuestionOption> options) {
		this.options = options;
	}
}
