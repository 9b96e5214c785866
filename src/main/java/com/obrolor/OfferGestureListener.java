/*
 * Turns flings on the offer detail screen into image changes: a right-to-left swipe shows the
 * activity's next image, and a left-to-right swipe shows the previous one.
 */
package com.obrolor;

import android.view.GestureDetector;
import android.view.MotionEvent;

class OfferGestureListener extends GestureDetector.SimpleOnGestureListener {
    final NearbyOfferDetailActivity activity;

    OfferGestureListener(NearbyOfferDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onFling(MotionEvent event1, MotionEvent event2,
                           float velocityX, float velocityY) {
        // Only the start and end x values are compared, with no minimum distance, so even a mostly
        // vertical fling flips an image if x changes at all.
        if (event1.getX() > event2.getX()) {
            activity.imageFlipper.showNext();

        }

        if (event1.getX() < event2.getX()) {
            activity.imageFlipper.showPrevious();

        }
        return super.onFling(event1, event2, velocityX, velocityY);
    }
}
