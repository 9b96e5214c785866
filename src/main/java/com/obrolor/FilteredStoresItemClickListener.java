/*
 * Opens StoreDetailActivity for a store tapped on the filtered page. The store is fetched by
 * position from StoreListActivity.allStores rather than from the adapter. Its store id and offer
 * id go into the static AppConfig fields before the activity starts, and its text fields travel as
 * intent extras. AppConfig.currentActivity is set to the hosting activity as well.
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

class FilteredStoresItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * Supplies the context, starts the detail screen and applies the transition.
	 */
	final FilteredStoresFragment fragment;

	FilteredStoresItemClickListener(FilteredStoresFragment filteredStoresFragment) {
		this.fragment = filteredStoresFragment;
	}

	/**
	 * Same gating as the other lists: offer type "2" with status "0" opens the detail screen.
	 * Another status shows the toast, and another offer type does nothing.
	 */
	public void onItemClick(AdapterView<?> arg0, View v, int arg2, long arg3) {
		// The animation plays on every click, including clicks that end up doing nothing.
		v.startAnimation(AppUtils.getButtonAnimation());
		// A null offer type throws here, outside any try block.
		if (StoreListActivity.allStores.get(arg2).getOfferType().toString().equalsIgnoreCase("2")) {
			if (StoreListActivity.allStores.get(arg2).getCompleteStatus().equalsIgnoreCase("0")) {
				AppConfig.currentActivity = fragment.getActivity();
				ArrayList<String> listImages = new ArrayList<String>();
				// A null images array throws here, before the try block.
				String[] arrImages = StoreListActivity.allStores.get(arg2)
						.getImages();
				for (int i = 0; i < arrImages.length; i++) {
					listImages.add(arrImages[i]);
				}
				Intent intent = new Intent(fragment.getActivity(),
						StoreDetailActivity.class);
				// The ids are read outside the try block, so a null store id or offer id throws
				// before the detail screen opens.
				AppConfig.storeId = StoreListActivity.allStores.get(arg2).getStoreId().toString();

				AppConfig.campaignId = StoreListActivity.allStores.get(arg2).getOfferId().toString();

				// An exception from any getter stops the filling of extras at that point. Extras
				// already set are kept, and the activity still starts.
				try {
					intent.putExtra("imagesList", StoreListActivity.allStores.get(arg2).getImage().toString().trim());
					intent.putExtra("name", StoreListActivity.allStores.get(arg2).getStoreName().toString());
					intent.putExtra("description", StoreListActivity.allStores.get(arg2).getTranslationValue().toString());
					intent.putExtra("id", StoreListActivity.allStores.get(arg2).getStoreId().toString());
					intent.putExtra("distance", StoreListActivity.allStores.get(arg2).getDistance().toString());
					intent.putExtra("compain_id", StoreListActivity.allStores.get(arg2).getOfferId().toString());
					// "compain_value" takes the same getTranslationValue value as "description".
					intent.putExtra("compain_value", StoreListActivity.allStores.get(arg2).getTranslationValue().toString());
					intent.putExtra("campaign_translation_description", StoreListActivity.allStores.get(arg2).getDescription().toString());
					intent.putExtra("campaign_completion_points_description", StoreListActivity.allStores.get(arg2).getCompletionPointsDescription().toString());
					intent.putExtra("gift_pack_translation_value", StoreListActivity.allStores.get(arg2).getGiftPackValue().toString());
					intent.putExtra("compain_points", StoreListActivity.allStores.get(arg2).getCompletionPoints().toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
				fragment.startActivity(intent);

				// Must come right after startActivity so that anmi and anmi2 replace the default
				// window animation.
				fragment.getActivity().overridePendingTransition(R.anim.anmi,
						R.anim.anmi2);
			} else 
				Toast.makeText(fragment.getActivity(),"You Have Already Participated In This Campaign . Thank You",Toast.LENGTH_LONG).show();
		}
	}

}
