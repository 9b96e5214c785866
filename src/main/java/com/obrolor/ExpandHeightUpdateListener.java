/*
 * Applies each frame of a height animation: every update reads the animator's current integer and
 * writes it as the layout's height in pixels.
 */
package com.obrolor;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

class ExpandHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final NearbyOfferDetailActivity activity;
    final LinearLayout layout;

    ExpandHeightUpdateListener(NearbyOfferDetailActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an animator that produces Integer values, as ValueAnimator.ofInt does; a
        // float animator would throw ClassCastException here.
        final int val = (Integer) animation.getAnimatedValue();
        android.view.ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        layoutParams.height = val;
        // Setting the params again asks for a new layout pass; changing the height field alone
        // does not.
        layout.setLayoutParams(layoutParams);
    }
}
