/*
 * Caches a filter row's checkbox, kept in the row view's tag.
 */
package com.obrolor;

import android.widget.CheckBox;

class MyFilterViewHolder {
    CheckBox checkBox;
    final MyFilterAdapter adapter;

    MyFilterViewHolder(MyFilterAdapter adapter) {
        this.adapter = adapter;
    }
}
