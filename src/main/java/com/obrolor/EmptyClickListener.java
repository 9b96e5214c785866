package com.obrolor;

import android.view.View;

class EmptyClickListener implements android.view.View.OnClickListener {
    final StoreListActivity activity;

    EmptyClickListener(StoreListActivity activity) {
        this.activity = activity;
    }

    /**
     * Consumes the click with no effect.
     */
    @Override
    public void onClick(View view) {
    }

}
