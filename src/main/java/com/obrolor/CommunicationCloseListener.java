/*
 * On a click, hides CommunicationActivity's progress layout and shows its content layout again,
 * undoing the loading state set while a save runs.
 */
package com.obrolor;

import android.view.View;

class CommunicationCloseListener implements View.OnClickListener {
	final CommunicationActivity activity;

	CommunicationCloseListener(CommunicationActivity communicationactivity) {
		activity = communicationactivity;
	}

	public void onClick(View v) {
		activity.progressLayout.setVisibility(View.GONE);
		activity.contentLayout.setVisibility(View.VISIBLE);
	}
}
