package com.obrolor.model;

/** A state row of the location lists. */
public class Attributes {
	private String key;
	private String value;
	private String unit;
	private String format;
	private String source;
	private String note;
	private String category;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setCategory(String category) {
		this.category = category;
	}
}
