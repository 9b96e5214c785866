/*
 * Opens the detail screen for a tapped row of the nearby offers list. The row position is used
 * directly as an index into activity.nearbyStores, the list that NearbyOfferLoadTask fills and
 * hands to the list adapter. Each offer field is copied into the intent as a string extra, and the
 * images go in as one list extra.
 */
package com.obrolor;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import obrolor.co.R;

import com.obrolor.api.AppConfig;
import com.obrolor.org.utils.AppUtils;

import java.util.ArrayList;

class NearbyOfferItemClickListener implements AdapterView.OnItemClickListener
{

    final  NearbyOfferListActivity activity;

    NearbyOfferItemClickListener(final NearbyOfferListActivity nearbyofferlist)
    {
        this.activity = nearbyofferlist;
    }

    public void onItemClick(AdapterView adapterView, View view, int position, long id)
    {
        view.startAnimation(AppUtils.getClickAnimation());
        // Records this activity as the current one in the shared AppConfig field before the detail
        // screen opens.
        AppConfig.currentActivity = this.activity;
        // The image array is copied into an ArrayList so it can travel as a single extra. An empty
        // array gives an empty list.
        ArrayList imagesList = new ArrayList();
        String[] images=activity.nearbyStores.get(position).getImages();
        for(int i=0;i<images.length;i++)
            imagesList.add(images[i]);
        Intent intent = new Intent(activity, com.obrolor.NearbyOfferDetailActivity.class);
        // Calling toString on a getter that returns null throws here, and the tap then opens
        // nothing.
        intent.putExtra("name", activity.nearbyStores.get(position).getStoreName().toString());
        intent.putExtra("description", activity.nearbyStores.get(position).getDescription().toString());
        intent.putExtra("id", activity.nearbyStores.get(position).getStoreId().toString());
        intent.putExtra("distance", activity.nearbyStores.get(position).getDistance().toString());
        intent.putExtra("compain_id", activity.nearbyStores.get(position).getOfferId().toString());
        intent.putExtra("offer_sdate",activity.nearbyStores.get(position).getOfferStartDate().toString());
        intent.putExtra("offer_edate", activity.nearbyStores.get(position).getOfferEndDate().toString());
        intent.putExtra("compain_value", activity.nearbyStores.get(position).getOfferValue().toString());
        intent.putExtra("imagesList", imagesList);

        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anmi, R.anim.anmi2);

    }


}
