/*
 * On a click, finishes the three activities held in AppConfig's static stacked-activity fields and
 * then the ThankYou screen itself, closing the whole flow with the finish transition.
 */
package com.obrolor;

import android.view.View;

import obrolor.co.R;

import com.obrolor.api.AppConfig;
import com.obrolor.org.utils.AppUtils;

class CloseAllListener implements View.OnClickListener {
	final ThankYou thankYouActivity;

	CloseAllListener(ThankYou thankYou) {
		thankYouActivity = thankYou;
	}

	public void onClick(View v) {
		v.startAnimation(AppUtils.clickAnimation());

		// Each finish has its own try, so a null or already-gone activity only logs and the
		// remaining ones still close.
		try {
			AppConfig.firstStackedActivity.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			AppConfig.secondStackedActivity.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			AppConfig.thirdStackedActivity.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}

		thankYouActivity.finish();
		thankYouActivity.overridePendingTransition(R.anim.finish_anmi,
				R.anim.finish_anmi2);
	}
}
