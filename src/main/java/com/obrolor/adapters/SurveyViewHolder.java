/*
 * Caches one survey row's child views for SurveyListAdapter, stored as the row's tag.
 */
package com.obrolor.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class SurveyViewHolder {
	TextView title;
	TextView description;
	ImageView image;
	final SurveyListAdapter adapter;

	SurveyViewHolder(SurveyListAdapter adapter) {
		this.adapter = adapter;
	}
}
