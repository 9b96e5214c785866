/*
 * Shows a short toast with the new rating whenever a star bar changes, whether or not the user
 * moved it; ExtendedProfileSubmitListener reads the rating itself on submit.
 */
package com.obrolor;

import android.widget.RatingBar;
import android.widget.Toast;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
	
	final ExtendedProfileLoadTask loadTask;
	
	RatingChangeListener(ExtendedProfileLoadTask loadTask) { 
		this.loadTask = loadTask;
	}
	
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating,
            boolean fromUser) {
        Toast.makeText(
        		loadTask.profileActivity, "Rating " + rating,
                Toast.LENGTH_SHORT).show();
    }
}
