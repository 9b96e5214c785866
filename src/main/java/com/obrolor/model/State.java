/*
 * A mutable holder for one state as received, with every field kept as text.
 */
package com.obrolor.model;

/** A state row of the location lists. */
public class State {
	private String id;
	private String name;
	private String slug;
	/**
	 * Kept as text; nothing here links it to a Country object or checks that it matches one.
	 */
	private String countryId;
	private String status;
	private String created;
	private String modified;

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

	public void setSlug(String slug) {
		this.slug = slug;
	}

	public void setCountryId(String countryId) {
		this.countryId = countryId;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public void setModified(String modified) {
		this.modified = modified;
	}
}
