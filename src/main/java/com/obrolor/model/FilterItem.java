/*
 * A mutable holder for one filter checkbox. The same class carries either category fields or
 * offer-type fields, and nothing here stops both from being set.
 */
package com.obrolor.model;

/** A filter checkbox row: a category or an offer type, its label and whether it is ticked. */
public class FilterItem {
	private String categoryId;
	private String categoryName;
	private String offerTypeId;
	private String offerTypeName;
	private String label;
	/**
	 * False until setSelected is called, as for any Java boolean field; isSelected reports the
	 * last value set.
	 */
	private boolean selected;

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getOfferTypeId() {
		return offerTypeId;
	}

	public void setOfferTypeId(String offerTypeId) {
		this.offerTypeId = offerTypeId;
	}

	public void setOfferTypeName(String offerTypeName) {
		this.offerTypeName = offerTypeName;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
