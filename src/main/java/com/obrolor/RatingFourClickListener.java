/*
 * Turns a tap on the fourth rating image into a rating of 4 for one star-rating question: the
 * hidden RatingBar receives the number and the row is repainted with the fourth image colored and
 * the other four gray.
 */
package com.obrolor;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import obrolor.co.R;

class RatingFourClickListener implements View.OnClickListener {
    final SubmitAnswersTask questionTask;
    final RatingBar ratingBar;
    final ImageView starOne;
    final ImageView starTwo;
    final ImageView starThree;
    final ImageView starFour;
    final ImageView starFive;
    RatingFourClickListener(SubmitAnswersTask questionTask, RatingBar ratingBar, ImageView starOne, ImageView starTwo, ImageView starThree, ImageView starFour, ImageView starFive) {
        this.questionTask = questionTask;
        this.ratingBar = ratingBar;
        this.starOne = starOne;
        this.starTwo = starTwo;
        this.starThree = starThree;
        this.starFour = starFour;
        this.starFive = starFive;

    }

    /**
     * Each image is reset explicitly, so tapping four after five leaves five gray; e.g. the bar
     * then reads 4 and only the fourth image is colored.
     */
    @Override
    public void onClick(View v) {

        ratingBar.setRating(4);
        starOne.setBackgroundResource(R.drawable.rating_one_gray);
        starTwo.setBackgroundResource(R.drawable.rating_two_gray);
        starThree.setBackgroundResource(R.drawable.rating_three_gray);
        starFour.setBackgroundResource(R.drawable.rating_four);
        starFive.setBackgroundResource(R.drawable.rating_five_gray);
    }

}
