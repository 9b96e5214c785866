package com.obrolor.model;

/** A gender choice: its label and its code. */
public class Quantity {
	private String unit;
	private int count;

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
