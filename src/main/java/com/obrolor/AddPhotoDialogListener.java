/*
 * Takes the parent listener's loadTask and wraps it in a new PhotoSourceClickListener. That
 * listener and the option labels go to the PhotoSourceDialogListener constructor.
 */
package com.obrolor;

import android.view.View;

/**
 * Photo source choice for a slot added by AddPhotoClickListener: the same choice as
 * PhotoSourceDialogListener, for the same survey screen.
 */
class AddPhotoDialogListener extends PhotoSourceDialogListener {

	AddPhotoDialogListener(AddPhotoClickListener parentListener, CharSequence[] sourceOptions, View photoSlot) {
		super(new PhotoSourceClickListener(parentListener.loadTask), sourceOptions);
	}
}
