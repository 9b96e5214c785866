/*
 * FilterCategoriesLoadTask installs this listener on the category list. On a row tap it casts the
 * item at that position to FilterItem and toasts its label, taking the context from the task's
 * activity.
 */
package com.obrolor;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.obrolor.model.FilterItem;

/**
 * Shows a toast with the tapped category's name, taken from the label, where the load task stores
 * it.
 */
class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Kept only to reach task.activity for the toast's context.
     */
    final FilterCategoriesLoadTask task;

    CategoryItemClickListener(FilterCategoriesLoadTask task) {
        this.task = task;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // When clicked, show a toast with the row's text
        FilterItem item = (FilterItem) parent.getItemAtPosition(position);
        Toast.makeText(task.activity.getApplicationContext(), "Clicked on Row: " + item.getLabel(), Toast.LENGTH_LONG).show();
    }
}
