/*
 * Shrinks a view's height linearly from startHeight to nothing over the animation, then hides it.
 */
package com.obrolor;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class CollapseAnimation extends Animation {
	final View view;
	final int startHeight;

	CollapseAnimation(View v, int startHeight) {
		view = v;
		this.startHeight = startHeight;
	}

	protected void applyTransformation(float f, Transformation t) {
		// At the end the view becomes GONE rather than height 0; for example startHeight 200 at f
		// 0.25 gives 200 - 50 = 150.
		if (f == 1.0F) {
			view.setVisibility(View.GONE);
		} else {
			view.getLayoutParams().height = startHeight
					- (int) ((float) startHeight * f);
			view.requestLayout();
		}
	}

	public boolean willChangeBounds() {
		return true;
	}
}
