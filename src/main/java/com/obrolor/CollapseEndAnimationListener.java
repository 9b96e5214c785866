/*
 * Ends a collapse animation by hiding the given layout; only the end callback acts, and the other
 * three are empty.
 */
package com.obrolor;

import android.animation.Animator;
import android.view.View;
import android.widget.LinearLayout;

class CollapseEndAnimationListener implements Animator.AnimatorListener {
    final NearbyOfferDetailActivity activity;
    final LinearLayout layout;

    CollapseEndAnimationListener(NearbyOfferDetailActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // GONE, unlike INVISIBLE, drops the layout from measuring, so the views after it move up
        // into the freed space.
        layout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
