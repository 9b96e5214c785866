/*
 * A mutable holder for one nearby offer and its store. Every scalar field is kept as text, and the
 * pictures are kept as an array of strings. There are no checks, so any field reads null until it
 * is set.
 */
package com.obrolor.model;

/** A nearby offer row. */
public class NearbyOffer {
	private String storeId;
	private String storeName;
	private String description;
	/**
	 * Kept as text, so no unit is attached and no number is parsed here.
	 */
	private String distance;
	private String offerId;
	private String offerStartDate;
	private String offerEndDate;
	private String offerValue;
	/**
	 * setImages keeps the array it is given and getImages returns that same array. Changes to its
	 * elements by either side therefore show in both.
	 */
	private String[] images;

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getOfferId() {
		return offerId;
	}

	public void setOfferId(String offerId) {
		this.offerId = offerId;
	}

	public String getOfferStartDate() {
		return offerStartDate;
	}

	public void setOfferStartDate(String offerStartDate) {
		this.offerStartDate = offerStartDate;
	}

	public String getOfferEndDate() {
		return offerEndDate;
	}

	public void setOfferEndDate(String offerEndDate) {
		this.offerEndDate = offerEndDate;
	}

	public String getOfferValue() {
		return offerValue;
	}

	public void setOfferValue(String offerValue) {
		this.offerValue = offerValue;
	}

	public String[] getImages() {
		return images;
	}

	public void setImages(String[] images) {
		this.images = images;
	}
}
