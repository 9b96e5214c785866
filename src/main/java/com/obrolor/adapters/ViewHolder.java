/*
 * Five view references for one row, set by the code that builds the row; the class has no behavior
 * of its own.
 */
package com.obrolor.adapters;

import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

/**
 * Holds the child views of one list_store row. It is stored as the row's tag.
 */
class ViewHolder {
	TextView firstText;
	TextView secondText;
	NetworkImageView photo;
	TextView thirdText;
	ImageView icon;
}
