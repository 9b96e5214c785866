/*
 * Opens StoreDetailActivity for a store tapped on the nearby page, taking the store by position
 * from StoreListActivity.nearbyStores. Before the activity starts, it sets
 * AppConfig.currentActivity, storeId and campaignId as static shared state, then packs the store's
 * fields as extras under the same keys the other list listeners use. Unlike those listeners, it
 * builds the intent and the toast from StoreListActivity.appContext instead of the fragment's
 * activity.
 */
package com.obrolor;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import obrolor.co.R;

import com.obrolor.api.AppConfig;
import com.obrolor.org.utils.AppUtils;

import java.util.ArrayList;

class OtherStoresItemClickListener implements AdapterView.OnItemClickListener {
	final OtherStoresFragment fragment;

	OtherStoresItemClickListener(OtherStoresFragment otherStoresFragment) {
		this.fragment = otherStoresFragment;
	}

	/**
	 * Rows come from nearbyStores, and the clicked position is looked up there. Offer type "2" with
	 * status "0" opens the detail screen; another status shows the toast.
	 */
	public void onItemClick(AdapterView<?> arg0, View v, int arg2, long arg3) {
		v.startAnimation(AppUtils.getButtonAnimation());
		// A null offer type throws here, and so does a position past the end of nearbyStores.
		if (StoreListActivity.nearbyStores.get(arg2).getOfferType().toString().equalsIgnoreCase("2")) {
			if (StoreListActivity.nearbyStores.get(arg2).getCompleteStatus().equalsIgnoreCase("0")) {
				AppConfig.currentActivity = fragment.getActivity();
				ArrayList<String> listImages = new ArrayList<String>();
				// A null images array throws here, before the try block, so the click fails
				// without opening anything.
				String[] arrImages = StoreListActivity.nearbyStores.get(arg2).getImages();
				for (int i = 0; i < arrImages.length; i++) 
					listImages.add(arrImages[i]);
				// appContext only supplies the package for the target component. The launch itself
				// goes through the fragment.
				Intent intent = new Intent(StoreListActivity.appContext,StoreDetailActivity.class); 
				AppConfig.storeId = StoreListActivity.nearbyStores.get(arg2).getStoreId().toString();
				AppConfig.campaignId = StoreListActivity.nearbyStores.get(arg2).getOfferId().toString();
				// If a getter returns null, the toString call throws and the remaining extras are
				// skipped. The activity still starts with the extras filled so far.
				try {
					intent.putExtra("imagesList", StoreListActivity.nearbyStores.get(arg2).getImage().toString().trim());
					intent.putExtra("name", StoreListActivity.nearbyStores.get(arg2).getStoreName().toString());
					intent.putExtra("description", StoreListActivity.nearbyStores.get(arg2).getTranslationValue().toString());
					intent.putExtra("id", StoreListActivity.nearbyStores.get(arg2).getStoreId().toString());
					intent.putExtra("distance", StoreListActivity.nearbyStores.get(arg2).getDistance().toString());
					intent.putExtra("compain_id", StoreListActivity.nearbyStores.get(arg2).getOfferId().toString());					
					intent.putExtra("compain_value", StoreListActivity.nearbyStores.get(arg2).getTranslationValue().toString());					
					intent.putExtra("campaign_translation_description", StoreListActivity.nearbyStores.get(arg2).getDescription().toString());					
					intent.putExtra("campaign_completion_points_description", StoreListActivity.nearbyStores.get(arg2).getCompletionPointsDescription().toString());					
					intent.putExtra("gift_pack_translation_value", StoreListActivity.nearbyStores.get(arg2).getGiftPackValue().toString());					
					intent.putExtra("compain_points", StoreListActivity.nearbyStores.get(arg2).getCompletionPoints().toString());
				} catch (Exception e) {
					e.printStackTrace();
				} 
				// Runs after the try block, so the detail screen opens even if some extras are
				// missing.
				fragment.startActivity(intent);
				fragment.getActivity().overridePendingTransition(R.anim.anmi,
						R.anim.anmi2);
			} else 
				Toast.makeText(
						StoreListActivity.appContext,
						"You Have Already Participated In This Campaign . Thank You",
						Toast.LENGTH_LONG).show();

		}

	}
}
