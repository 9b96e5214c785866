/*
 * A mutable holder for one country as received, with every field, including id, kept as text.
 */
package com.obrolor.model;

/** A country row of the location lists. */
public class Country {
	private String id;
	private String name;
	private String created;
	private String status;
	private String slug;
	private String regionId;
	private String modified;
	/**
	 * Kept as text, so any leading plus sign or zeros stay exactly as they were set.
	 */
	private String dialingCode;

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

	public void setCreated(String created) {
		this.created = created;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setSlug(String slug) {
		this.slug = slug;
	}

	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}

	public void setModified(String modified) {
		this.modified = modified;
	}

	public String getDialingCode() {
		return dialingCode;
	}

	public void setDialingCode(String dialingCode) {
		this.dialingCode = dialingCode;
	}
}
