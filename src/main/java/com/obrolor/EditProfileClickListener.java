/*
 * Opens EditProfileActivity from the profile screen after animating the tap, passing the profile
 * name currently shown as the "name" extra.
 */
package com.obrolor;

import android.content.Intent;
import android.view.View;

import obrolor.co.R;

import com.obrolor.org.utils.AppUtils;

class EditProfileClickListener implements View.OnClickListener {
    final ProfileActivity activity;

    EditProfileClickListener(final ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        v.startAnimation(AppUtils.clickAnimation());
        final Intent intent = new Intent(activity, EditProfileActivity.class);
        // The shown name is trimmed first, so "  Ana " is sent as "Ana" and an empty label sends
        // "".
        intent.putExtra("name", "" + activity.profileNameText.getText().toString().trim());
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anmi, R.anim.anmi2);

    }
}
