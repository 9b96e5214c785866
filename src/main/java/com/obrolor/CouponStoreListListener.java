/*
 * On a click, opens StoreListActivity with empty search text, search type and class name, and
 * finishes the coupon screen so Back does not return to it.
 */
package com.obrolor;

import android.content.Intent;
import android.view.View;

import obrolor.co.R;

import com.obrolor.org.utils.AppUtils;

class CouponStoreListListener implements View.OnClickListener{
	final CouponActivity activity;
	
	CouponStoreListListener(CouponActivity couponactivity){
		activity = couponactivity;
	}
	
	public void onClick(View v) {
		v.startAnimation(AppUtils.clickAnimation());
		Intent n = new Intent(activity, StoreListActivity.class);
		n.putExtra("search_text", "");
		n.putExtra("search_type", "");
		n.putExtra("className", "");
		activity.startActivity(n);
		activity.finish();
		activity.overridePendingTransition(R.anim.anmi, R.anim.anmi2);
	}
}
