/*
 * A plain holder pairing an on-screen CheckBox with a label and a value string. It does no
 * checking of its own.
 */
package com.obrolor.model;

import android.widget.CheckBox;

/** A Multi Select checkbox with its ids. */
public class CheckItem {
	private CheckBox checkBox;
	private String label;
	private String value;

	public CheckBox getCheckBox() {
		return checkBox;
	}

	public void setCheckBox(CheckBox checkBox) {
		this.checkBox = checkBox;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
