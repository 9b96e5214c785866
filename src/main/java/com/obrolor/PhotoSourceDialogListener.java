/*
 * Acts on the choice made in the photo-source dialog. Take Photo starts the camera and Choose from
 * Gallery starts an image picker, and both report back to the activity through
 * startActivityForResult. Cancel closes the dialog.
 */
package com.obrolor;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

class PhotoSourceDialogListener implements DialogInterface.OnClickListener {
	
	final PhotoSourceClickListener parentListener;
	/**
	 * The choice is found by its label text, so these labels must match the ones
	 * PhotoSourceClickListener builds.
	 */
	final CharSequence[] sourceOptions;
	
	PhotoSourceDialogListener(PhotoSourceClickListener parentListener,CharSequence[] sourceOptions) {
		this.parentListener = parentListener;
		this.sourceOptions = sourceOptions;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int item) { 
        if (sourceOptions[item].equals("Take Photo"))
        {
            // The camera writes image.jpg at the root of external storage, where the activity reads
            // it back under cameraRequestCode; a gallery result comes back under galleryRequestCode.
            Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "image.jpg")));
            parentListener.loadTask.profileActivity.startActivityForResult(intent, parentListener.loadTask.profileActivity.cameraRequestCode);
        }
        else if (sourceOptions[item].equals("Choose from Gallery"))
        {
            // ACTION_PICK on the external images collection, wrapped in a chooser, lets the user
            // pick which app supplies the image.
            Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);              
            intent.setType("image/*");	                
            parentListener.loadTask.profileActivity.startActivityForResult(
                            Intent.createChooser(intent, "Select File"), parentListener.loadTask.profileActivity.galleryRequestCode);
        }
        else if(sourceOptions[item].equals("Cancel")){
        	dialog.dismiss();
        }
      }
    }
