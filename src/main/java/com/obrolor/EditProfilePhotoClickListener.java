/*
 * Opens the add-photo dialog on click. After the click animation it lists three labelled options
 * and hands the tap to PhotoOptionsClickListener.
 */
package com.obrolor;

import android.app.AlertDialog;
import android.view.View;

import com.obrolor.org.utils.AppUtils;

class EditProfilePhotoClickListener implements View.OnClickListener {
	final EditProfileActivity activity;
	
	EditProfilePhotoClickListener(EditProfileActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		view.startAnimation(AppUtils.getClickAnimation());
		final CharSequence[] items = { "Take Photo", "Choose from Gallery",
				"Cancel" };

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("Add Photo!");
		// The same array is passed on so the tapped index can be mapped back to its label.
		builder.setItems(items, new PhotoOptionsClickListener(this, items));
		builder.show();
	}
}
