package com.obrolor.model;

import java.util.ArrayList;

/** One question of a campaign or extended-profile survey. */
public class CampaignInfo {
	private String code;
	private String type;
	private String name;
	private String status;
	private String message;
	private ArrayList<NamedList> items;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public ArrayList<NamedList> getItems() {
		return items;
	}

	public void setItems(ArrayList<NamedList> items) {
		this.items = items;
	}
}
