package com.obrolor;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;

/**
 * Photo source choice for a slot added by AddPhotoClickListener; dispatches on the label text like
 * PhotoSourceDialogListener.
 */
class AddPhotoDialogListener implements DialogInterface.OnClickListener {
	
	final AddPhotoClickListener parentListener;
	final CharSequence[] sourceOptions;
	final View photoSlot;
	
	AddPhotoDialogListener(AddPhotoClickListener parentListener,CharSequence[] sourceOptions, View photoSlot) {
		this.parentListener = parentListener;
		this.sourceOptions = sourceOptions;
		this.photoSlot = photoSlot;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int item) { 
        if (sourceOptions[item].equals("Take Photo"))
        {
            // The camera writes image.jpg at the root of external storage, where the activity reads
            // it back under cameraRequestCode.
            Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "image.jpg")));
            parentListener.loadTask.profileActivity.startActivityForResult(intent, parentListener.loadTask.profileActivity.cameraRequestCode);
        }
        else if (sourceOptions[item].equals("Choose from Gallery"))
        {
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
