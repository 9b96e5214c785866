/*
 * A mutable holder for one coupon, with every field kept as text.
 */
package com.obrolor.model;

/** A coupon row. */
public class Coupon {
	private String giftName;
	/**
	 * Kept as a String; nothing here parses or checks the date.
	 */
	private String expiryDate;
	private String giftId;
	private String storeName;

	public String getGiftName() {
		return giftName;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}

	public String getGiftId() {
		return giftId;
	}

	public void setGiftId(String giftId) {
		this.giftId = giftId;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
}
