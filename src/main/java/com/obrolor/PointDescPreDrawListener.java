/*
 * Builds the opening height animation for pointDescContainer just before the view tree next draws,
 * using fields it shares with NearbyOfferDetailActivity: pointDescExpanded and pointDescAnimator.
 * The listener has to be registered on the container's ViewTreeObserver. It then unregisters
 * itself, measures the container without limits and passes 0 and the measured height to
 * createPointHeightAnimator.
 */
package com.obrolor;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * One-shot pre-draw hook that shows pointDescContainer, marks it expanded and creates its height
 * animator starting from 0.
 */
class PointDescPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final NearbyOfferDetailActivity activity;

    PointDescPreDrawListener(NearbyOfferDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        // Removed first so the hook runs only once, not before every frame.
        activity.pointDescContainer.getViewTreeObserver().removeOnPreDrawListener(this);
        activity.pointDescContainer.setVisibility(View.VISIBLE);
        activity.pointDescExpanded = true;
        final int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        final int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // Measured with no constraints so the view works out its natural size.
        activity.pointDescContainer.measure(widthSpec, heightSpec);
        activity.pointDescAnimator = activity.createPointHeightAnimator(0,
                activity.pointDescContainer.getMeasuredHeight(),
                activity.pointDescContainer);
        // Returning true lets the current draw pass go ahead.
        return true;
    }
}
