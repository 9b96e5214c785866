/*
 * Registered on offerDescContainer's view tree observer and runs once, just before the next draw.
 * It makes the container visible, measures its full natural height, and asks
 * NearbyOfferDetailActivity.createOfferHeightAnimator for an animator from 0 to that height. That
 * animator is stored as offerDescAnimator.
 */
package com.obrolor;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * One-shot pre-draw hook that shows offerDescContainer, sets offerDescExpanded and creates its
 * height animator starting from 0.
 */
class OfferDescPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final NearbyOfferDetailActivity activity;

    OfferDescPreDrawListener(NearbyOfferDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        // Removed first so the hook runs only once, not before every frame.
        activity.offerDescContainer.getViewTreeObserver().removeOnPreDrawListener(this);
        activity.offerDescContainer.setVisibility(View.VISIBLE);
        activity.offerDescExpanded = true;
        // A size of 0 with UNSPECIFIED puts no limit on either dimension, so a long description
        // measures its whole height.
        final int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        final int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // Measured with no constraints so the view works out its natural size.
        activity.offerDescContainer.measure(widthSpec, heightSpec);
        activity.offerDescAnimator = activity.createOfferHeightAnimator(0,
                activity.offerDescContainer.getMeasuredHeight(),
                activity.offerDescContainer);
        // Returning true lets the current frame go ahead and draw.
        return true;
    }
}
