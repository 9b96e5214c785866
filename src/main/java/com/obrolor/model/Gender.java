/*
 * A mutable pair of a label and a code; code is an int and reads 0 until it is set.
 */
package com.obrolor.model;

/** A gender choice: its label and its code. */
public class Gender {
	private String label;
	private int code;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}
}
