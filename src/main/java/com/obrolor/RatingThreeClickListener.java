/*
 * Sets a star-rating answer to 3 when the third of five images is tapped, updating the hidden
 * RatingBar held in the activity's rating answers and showing only the third image in color.
 */
package com.obrolor;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import obrolor.co.R;

/**
 * Holds the RatingBar and the five images of one question, passed in by SubmitAnswersTask; it
 * creates no views itself.
 */
class RatingThreeClickListener implements View.OnClickListener {
    final SubmitAnswersTask questionTask;
    final RatingBar ratingBar;
    final ImageView starOne;
    final ImageView starTwo;
    final ImageView starThree;
    final ImageView starFour;
    final ImageView starFive;
    RatingThreeClickListener(SubmitAnswersTask questionTask, RatingBar ratingBar, ImageView starOne, ImageView starTwo, ImageView starThree, ImageView starFour, ImageView starFive) {
        this.questionTask = questionTask;
        this.ratingBar = ratingBar;
        this.starOne = starOne;
        this.starTwo = starTwo;
        this.starThree = starThree;
        this.starFour = starFour;
        this.starFive = starFive;
    }

    /**
     * The value is set before the images change, and a repeat tap writes the same state again.
     */
    @Override
    public void onClick(View v) {

        ratingBar.setRating(3);

        starOne.setBackgroundResource(R.drawable.rating_one_gray);
        starTwo.setBackgroundResource(R.drawable.rating_two_gray);
        starThree.setBackgroundResource(R.drawable.rating_three);
        starFour.setBackgroundResource(R.drawable.rating_four_gray);
        starFive.setBackgroundResource(R.drawable.rating_five_gray);
    }

}
