/*
 * A mutable holder of three text fields for one extended-profile entry.
 */
package com.obrolor.model;

/** An extended-profile row: id, title and completion state. */
public class ExtendedProfileItem {
	private String id;
	private String title;
	/**
	 * Kept as text, not a boolean; this class does not define which values mean complete.
	 */
	private String complete;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getComplete() {
		return complete;
	}

	public void setComplete(String complete) {
		this.complete = complete;
	}
}
