/*
 * Item click listener that ShowCategoryTabListener installs on the category list; onItemClick has
 * an empty body, so tapping a row triggers nothing here.
 */
package com.obrolor;

import android.view.View;
import android.widget.AdapterView;

class EmptyItemClickListener implements AdapterView.OnItemClickListener {

    final ShowCategoryTabListener parent;
    EmptyItemClickListener(ShowCategoryTabListener parent) {
        this.parent = parent;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    }
}
