package com.obrolor;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import obrolor.co.R;

import com.obrolor.model.Coupon;
import com.obrolor.org.utils.AppUtils;

class CouponItemClickListener implements AdapterView.OnItemClickListener{
	
	final CouponActivity activity;
	
	CouponItemClickListener(CouponActivity couponactivity){
		activity = couponactivity;
	}
	
	/**
	 * position indexes activity.coupons directly, so the adapter must show that list in the same
	 * order. The user_gift_id saved as giftId becomes "gift_id".
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		view.startAnimation(AppUtils.clickAnimation());
		Intent i = new Intent(activity, CouponDetails.class);
		i.putExtra("gift_id", activity.coupons.get(position).getGiftId());
		activity.startActivity(i);
		activity.overridePendingTransition(R.anim.anmi, R.anim.anmi2);
	}
}
