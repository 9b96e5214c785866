/*
 * Grows a view's height linearly from 0 toward targetHeight as the animation runs.
 */
package com.obrolor;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class ExpandAnimation extends Animation {
	final View view;
	final int targetHeight;

	ExpandAnimation(View v, int targetHeight) {
		view = v;
		this.targetHeight = targetHeight;
	}

	protected void applyTransformation(float f, Transformation t) {
		// At the end the height becomes WRAP_CONTENT so the view settles at its content size; for
		// example targetHeight 300 at f 0.5 gives 150.
		view.getLayoutParams().height = f != 1.0F ? (int) ((float) targetHeight * f)
				: ViewGroup.LayoutParams.WRAP_CONTENT;
		view.requestLayout();
	}

	public boolean willChangeBounds() {
		return true;
	}
}
