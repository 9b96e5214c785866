package com.obrolor;

import android.view.View;
import android.widget.CheckBox;

import com.obrolor.model.FilterItem;

class MyFilterCheckListener implements View.OnClickListener {
    final MyFilterAdapter adapter;

    MyFilterCheckListener(MyFilterAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Copies the checkbox state to the item that the adapter's getView tagged on it.
     */
    public void onClick(View v) {
        CheckBox cb = (CheckBox) v;
        FilterItem item = (FilterItem) cb.getTag();

        item.setSelected(cb.isChecked());
    }
}
