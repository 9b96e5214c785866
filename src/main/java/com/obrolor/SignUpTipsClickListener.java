package com.obrolor;

import android.view.View;

import com.obrolor.org.utils.AppUtils;

class SignUpTipsClickListener implements View.OnClickListener {
    final SignUpActivity activity;

    SignUpTipsClickListener(final SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(AppUtils.clickAnimation());
        // Unlike the other tip buttons, this text is fixed here instead of read from the cached
        // tips, even though ProfileTipsFetchTask caches a "sign_up" key.
        AppUtils.showTip(activity, "lorem ipsum is a filler text commonly used to demonstrate the graphic elements of a document or visual presentation. Replacing meaningful content with placeholder text allows viewers to focus on graphic aspects such as font, typography, and page layout without being distracted by the content. It also reduces the need for the designer to come up with meaningful text, as they can instead use quickly-generated lorem ipsum.\n\nThe lorem ipsum text is typically a scrambled section of De finibus bonorum et malorum, a 1st-century BC Latin text by Cicero, with words altered, added, and removed to make it nonsensical, improper Latin.");
    }
}
