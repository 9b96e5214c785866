/*
 * Reads the offer heading and description from the activity's text views at click time, plus one
 * extra from the intent that started the activity, and sends them as an ACTION_SEND text with a
 * fixed subject.
 */
package com.obrolor;

import android.content.Intent;
import android.view.View;

/**
 * Shares the offer as plain text through the system chooser.
 */
class StoreDetailShareClickListener implements View.OnClickListener {
    final StoreDetailActivity activity;

    StoreDetailShareClickListener(StoreDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        // A missing campaign_translation_description extra shows up as "null" in the text. The
        // Point section is always empty.
        String shareBody = ("Offer:- " + activity.offerHeadingText.getText().toString() +
                "\n\nOffer Description:- " + activity.offerDescText.getText().toString() +
                "\n\nPoint:-\n\nDetails:-" + activity.getIntent().getStringExtra("campaign_translation_description"));
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "ObroLor Offer");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        // createChooser shows the app picker every time, even if the user has set a default app
        // for sharing text.
        activity.startActivity(Intent.createChooser(sharingIntent, "Share offer"));
    }
}
