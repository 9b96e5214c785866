/*
 * Runs the same empty-keyword check and loadStores call as the search button, triggered by the
 * keyboard's send action. Other editor actions pass through untouched.
 */
package com.obrolor;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

class SearchKeywordEditorActionListener implements TextView.OnEditorActionListener {
    final SearchSuggestStoreActivity activity;

    SearchKeywordEditorActionListener(final SearchSuggestStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            if (activity.searchEdit.getText().length() == 0) {
                Toast.makeText(activity, "Please enter keyword", Toast.LENGTH_SHORT).show();
            } else {
                activity.loadStores();
            }
        }
        // Returning false marks the action as unhandled, so the editor's default handling still
        // runs, including after a send.
        return false;
    }
}
