/*
 * A mutable holder for one entry of the store list: store, offer, completion and gift values, plus
 * a single image string and an array of them. Every scalar is kept as text. Only getters and
 * setters are defined, with no checks, so any field may be null until it is set.
 */
package com.obrolor.model;

/** A store row of the store list: a campaign or an offer around the user. */
public class Store {
	private String storeId;
	private String storeName;
	private String translationValue;
	/**
	 * Kept as text, so a caller that compares distances must parse it first.
	 */
	private String distance;
	private String offerId;
	/**
	 * Kept as text, like the other point and value fields; nothing here parses it.
	 */
	private String completionPoints;
	private String description;
	private String completionPointsDescription;
	private String giftPackValue;
	private String completeStatus;
	private String offerType;
	/**
	 * image and images are separate fields, so setting one never changes the other.
	 */
	private String image;
	/**
	 * The setter keeps the given array and the getter returns it, so both sides share one array.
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

	public String getTranslationValue() {
		return translationValue;
	}

	public void setTranslationValue(String translationValue) {
		this.translationValue = translationValue;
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

	public String getCompletionPoints() {
		return completionPoints;
	}

	public void setCompletionPoints(String completionPoints) {
		this.completionPoints = completionPoints;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCompletionPointsDescription() {
		return completionPointsDescription;
	}

	public void setCompletionPointsDescription(String completionPointsDescription) {
		this.completionPointsDescription = completionPointsDescription;
	}

	public String getGiftPackValue() {
		return giftPackValue;
	}

	public void setGiftPackValue(String giftPackValue) {
		this.giftPackValue = giftPackValue;
	}

	public String getCompleteStatus() {
		return completeStatus;
	}

	public void setCompleteStatus(String completeStatus) {
		this.completeStatus = completeStatus;
	}

	public String getOfferType() {
		return offerType;
	}

	public void setOfferType(String offerType) {
		this.offerType = offerType;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String[] getImages() {
		return images;
	}

	public void setImages(String[] images) {
		this.images = images;
	}
}
