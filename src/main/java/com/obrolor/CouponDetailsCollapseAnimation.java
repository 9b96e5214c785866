/*
 * Shrinks a view's height linearly from startHeight toward 0 as the animation runs, then hides it
 * with GONE on the last frame. It is the reverse of CouponDetailsExpandAnimation.
 */
package com.obrolor;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class CouponDetailsCollapseAnimation extends Animation {

	/**
	 * Height in pixels at time 0; at time 1 the view is hidden instead of being set to 0.
	 */
	final int startHeight;
	final View view;
	 
	CouponDetailsCollapseAnimation(View v, int startHeight) {
		this.view = v;
		this.startHeight = startHeight;
	}

	@Override
	protected void applyTransformation(final float interpolatedTime,
			final Transformation t) {
		// The last frame hides the view with GONE. Its layout height stays at the last computed
		// value.
		if (interpolatedTime == 1) {
			view.setVisibility(View.GONE);
		} else {
			final ViewGroup.LayoutParams lp = view.getLayoutParams();		
			// Example: startHeight 200 at time 0.25 gives 200 - 50 = 150.
			lp.height = startHeight - (int) (startHeight * interpolatedTime);			
			view.requestLayout();
		}
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
