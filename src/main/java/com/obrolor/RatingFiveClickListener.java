/*
 * Sets a RatingBar to 5 and repaints five separate star ImageViews from a single tap. The views
 * are handed in by the caller, and this listener only changes their backgrounds; it never reads
 * the bar back.
 */
package com.obrolor;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import obrolor.co.R;

/**
 * Click handler that always selects the top rating: the bar gets 5, and only the fifth star shows
 * its colored drawable while the other four turn gray.
 */
class RatingFiveClickListener implements View.OnClickListener {
    final RatingBar ratingBar;
    final ImageView star1;
    final ImageView star2;
    final ImageView star3;
    final ImageView star4;
    final ImageView star5;
    final SubmitAnswersTask questionTask;

    RatingFiveClickListener(SubmitAnswersTask questionTask, RatingBar ratingBar, ImageView star1, ImageView star2, ImageView star3, ImageView star4, ImageView star5) {
        this.questionTask = questionTask;
        this.ratingBar = ratingBar;
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.star4 = star4;
        this.star5 = star5;
    }

    @Override
    public void onClick(View view) {
        // The bar value and the star images are set separately, so keep both in step when changing
        // either.
        ratingBar.setRating(5);
        // Each star has its own gray drawable. The four lower stars are turned gray on every tap,
        // so a colored star left by a lower rating is cleared.
        this.star1.setBackgroundResource(R.drawable.rating_one_gray);
        this.star2.setBackgroundResource(R.drawable.rating_two_gray);
        this.star3.setBackgroundResource(R.drawable.rating_three_gray);
        this.star4.setBackgroundResource(R.drawable.rating_four_gray);
        this.star5.setBackgroundResource(R.drawable.rating_five);
    }
}
