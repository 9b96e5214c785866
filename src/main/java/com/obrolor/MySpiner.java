/*
 * A Spinner that still reports a selection when the position already selected is chosen again.
 * Both setSelection overloads note whether the position is unchanged, let Spinner apply it, and
 * then call the listener themselves, since Spinner alone stays silent in that case.
 */
package com.obrolor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class MySpiner extends Spinner {
	/**
	 * The three constructors only forward to Spinner, which covers creation from code and from XML
	 * layouts.
	 */
	public MySpiner(Context context) {
		super(context);
	}

	public MySpiner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MySpiner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setSelection(int position) {
		// notify onItemSelected even when the current position is selected again
		boolean reselected = position == getSelectedItemPosition();
		// reselected is taken before this call, since super.setSelection updates the selected
		// position.
		super.setSelection(position);
		if (reselected) {
			// A listener must be set before the current position is chosen again, as the value of
			// getOnItemSelectedListener() is used without a null check.
			getOnItemSelectedListener().onItemSelected(this, getSelectedView(),
					position, getSelectedItemId());
		}
	}

	@Override
	public void setSelection(int position, boolean animate) {
		// notify onItemSelected even when the current position is selected again
		boolean reselected = position == getSelectedItemPosition();
		// Same order as the single-argument overload: compare first, then let Spinner apply the
		// position and animation.
		super.setSelection(position, animate);
		if (reselected) {
			getOnItemSelectedListener().onItemSelected(this, getSelectedView(),
					position, getSelectedItemId());
		}
	}

}
