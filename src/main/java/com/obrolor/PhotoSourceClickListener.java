/*
 * Handles a tap on a single-image slot. It makes the tapped view the activity's photoView, so the
 * later camera or gallery result is shown there, then opens the Take Photo, Choose from Gallery or
 * Cancel dialog handled by PhotoSourceDialogListener.
 */
package com.obrolor;

import android.app.AlertDialog;
import android.view.View;

class PhotoSourceClickListener implements View.OnClickListener {
	
	/**
	 * Gives access to the activity through profileActivity.
	 */
	final ExtendedProfileLoadTask loadTask;
	
	PhotoSourceClickListener(ExtendedProfileLoadTask loadTask) {
		this.loadTask = loadTask;
	}
	
    @Override
    public void onClick(View v) {
        
        // The picked photo is shown in the tapped image.
        loadTask.profileActivity.photoView = (android.widget.ImageView) v;
        final CharSequence[] items = { "Take Photo", "Choose from Gallery","Cancel" };
    	AlertDialog.Builder builder = new AlertDialog.Builder(loadTask.profileActivity);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new PhotoSourceDialogListener(this,items));
        builder.show();
       }
   }
