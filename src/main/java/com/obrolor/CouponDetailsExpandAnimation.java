/*
 * Pairs with CouponDetailsCollapseAnimation. Each frame sets the layout height and calls
 * requestLayout so the view grows, and willChangeBounds returns true so the framework expects the
 * bounds to change.
 */
package com.obrolor;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Grows a view's height from 0 toward targetHeight pixels as the animation runs.
 */
final class CouponDetailsExpandAnimation extends Animation {

	/**
	 * The size in pixels that the frames scale toward; the final frame uses WRAP_CONTENT instead
	 * of this value.
	 */
	final int targetHeight;
	final View view;
	 
	CouponDetailsExpandAnimation(View v, int targetHeight) {
		this.view = v;
		this.targetHeight = targetHeight;		
	}

	@Override
	protected void applyTransformation(final float interpolatedTime,
			final Transformation t) {
		final ViewGroup.LayoutParams lp = view.getLayoutParams();
		// The last frame switches to WRAP_CONTENT so the final size follows the content. Example:
		// targetHeight 200 at time 0.5 gives 100.
		if (interpolatedTime == 1) {
			lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		} else {
			lp.height = (int) (targetHeight * interpolatedTime);
		}
		view.requestLayout();
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
