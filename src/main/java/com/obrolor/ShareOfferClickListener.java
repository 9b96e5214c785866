/*
 * Shares the shown offer as plain text through the system chooser. The message is built from the
 * detail screen's heading, description and points views, plus the description extra of the intent
 * that opened the screen.
 */
package com.obrolor;

import android.content.Intent;
import android.view.View;

class ShareOfferClickListener implements View.OnClickListener {
    final NearbyOfferDetailActivity activity;

    ShareOfferClickListener(NearbyOfferDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBodyText = "";
        // If the opening intent has no description extra, getStringExtra returns null and the
        // message ends in "Details:-null".
        shareBodyText = "Offer:- "
                + activity.offerHeadingText.getText().toString()
                + "\n\nOffer Description:- "
                + activity.offerDescText.getText().toString()
                + "\n\nPoint:-"
                + activity.pointsText.getText().toString()
                + "\n\nDetails:-" + activity.getIntent().getStringExtra("description");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "ObroLor Offer");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
        activity.startActivity(Intent.createChooser(sharingIntent, "Share offer"));
    }
}
