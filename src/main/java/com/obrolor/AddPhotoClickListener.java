/*
 * Handles a tap on a multi-photo slot. It bumps the activity's shared resultCount, inflates a
 * fresh image slot and makes that slot's ImageView the activity's photoView, so a picked photo is
 * shown there. It offers Take Photo, Choose from Gallery or Cancel through AddPhotoDialogListener.
 * It then places the new slot in the first or second row of the question box that
 * ExtendedProfileLoadTask passed in.
 */
package com.obrolor;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import obrolor.co.R;

class AddPhotoClickListener implements View.OnClickListener {
	
	/**
	 * The question box built by ExtendedProfileLoadTask; the rows that hold added slots are
	 * attached to it.
	 */
	final LinearLayout container;
	final ExtendedProfileLoadTask loadTask;
	
	AddPhotoClickListener(ExtendedProfileLoadTask loadTask, LinearLayout container) {
		this.loadTask = loadTask;
		this.container = container;
	}
	
    @Override
    public void onClick(View v) {
    	
    	// resultCount lives on the activity, so it counts taps across every multi-photo question,
    	// and it decides both the new slot's id and its row.
    	loadTask.profileActivity.resultCount = loadTask.profileActivity.resultCount + 1;
    	
		LayoutInflater imageL = 
				(LayoutInflater)loadTask.profileActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        View imageNameView = imageL.inflate(R.layout.image_view, null);
         
            loadTask.profileActivity.photoView = (ImageView) imageNameView.findViewById(R.id.imageView);
            // The id is label followed by the count, read as a number: with label "12" and a count
            // of 3, the text "123" gives id 123.
            loadTask.profileActivity.photoView.setId(Integer.parseInt(loadTask.profileActivity.label + loadTask.profileActivity.resultCount+""));
            
            final CharSequence[] items = { "Take Photo", "Choose from Gallery","Cancel" };
            AlertDialog.Builder builder = new AlertDialog.Builder(loadTask.profileActivity);
            builder.setTitle("Add Photo!");
            // The dialog listener receives this listener, the three labels and the tapped view.
            builder.setItems(items, new AddPhotoDialogListener(this,items,v));
            builder.show(); 
            
            // Counts up to six put the slot into contentLayout and counts seven to nine into
            // secondRow; each row is attached to the question once. Past a count of nine a new
            // view is not attached anywhere.
            if(loadTask.profileActivity.resultCount <= 6){
            	loadTask.profileActivity.contentLayout.addView(imageNameView);
        	}
            
            // getParent() is null only before the row's first attach; adding a view that already
            // has a parent throws IllegalStateException, hence the check.
            if(loadTask.profileActivity.contentLayout.getParent() == null){
            	container.addView(loadTask.profileActivity.contentLayout);
            }
            
            if(loadTask.profileActivity.resultCount > 6 && loadTask.profileActivity.resultCount <= 9){
            	loadTask.profileActivity.secondRow.addView(imageNameView);
            	if(loadTask.profileActivity.secondRow.getParent() == null)
        		container.addView(loadTask.profileActivity.secondRow);
            }
            
    }
   }
