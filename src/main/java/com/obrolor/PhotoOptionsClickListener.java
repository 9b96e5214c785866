/*
 * Handles a tap in the add-photo dialog by the label at the tapped index. Camera and gallery start
 * activities for a result under the editor's two request codes, and Cancel dismisses the dialog.
 */
package com.obrolor;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

class PhotoOptionsClickListener implements DialogInterface.OnClickListener {
	final EditProfilePhotoClickListener parent;
	final CharSequence[] options;

	PhotoOptionsClickListener(EditProfilePhotoClickListener parent,
			CharSequence[] items) {
		this.parent = parent;
		options = items;
	}

	@Override
	public void onClick(DialogInterface dialog, int item) {
		// Matching is by label text, so these strings must stay identical to the labels built in
		// EditProfilePhotoClickListener.
		if (options[item].equals("Take Photo")) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			parent.activity.startActivityForResult(intent, parent.activity.cameraRequestCode);
		} else if (options[item].equals("Choose from Gallery")) {
			// The pick intent is limited to image types and wrapped in a chooser, so the user
			// picks which app supplies the image.
			Intent intent = new Intent(Intent.ACTION_PICK,
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			parent.activity.startActivityForResult(Intent.createChooser(intent,
					"Select File"), parent.activity.galleryRequestCode);
		} else if (options[item].equals("Cancel")) {
			dialog.dismiss();
		}
	}
}
