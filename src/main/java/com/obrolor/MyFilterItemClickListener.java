/*
 * Receives item clicks from the filter list and ignores them; the row checkboxes change the
 * selection through their own listeners.
 */
package com.obrolor;

import android.view.View;
import android.widget.AdapterView;

class MyFilterItemClickListener implements AdapterView.OnItemClickListener {
    final MyFilterActivity activity;

    MyFilterItemClickListener(MyFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    }
}
