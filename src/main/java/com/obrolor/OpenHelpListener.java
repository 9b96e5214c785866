/*
 * On a click on the ThankYou screen, opens HelpActivity with the forward transition, leaving
 * ThankYou open beneath it.
 */
package com.obrolor;

import android.content.Intent;
import android.view.View;

import obrolor.co.R;

import com.obrolor.org.utils.AppUtils;

class OpenHelpListener implements View.OnClickListener {
	final ThankYou thankYouActivity;

	OpenHelpListener(ThankYou thankYou) {
		thankYouActivity = thankYou;
	}

	public void onClick(View v) {
		v.startAnimation(AppUtils.clickAnimation());
		Intent n = new Intent(thankYouActivity, HelpActivity.class);
		thankYouActivity.startActivity(n);
		thankYouActivity.overridePendingTransition(R.anim.anmi, R.anim.anmi2);
	}
}
