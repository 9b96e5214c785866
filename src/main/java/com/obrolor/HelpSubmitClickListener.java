/*
 * Checks the help form's subject and then its message. The first empty one gets a short toast
 * naming it; when both have text, the two strings go to activity.sendMessage.
 */
package com.obrolor;

import android.view.View;
import android.widget.Toast;

class HelpSubmitClickListener implements View.OnClickListener {
    final HelpActivity activity;

    HelpSubmitClickListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only a zero length counts as empty, so input made of spaces passes both checks.
        if (activity.subjectInput.getText().length() == 0)
            Toast.makeText(activity, "Please enter subject",
                    Toast.LENGTH_SHORT).show();
        else if (activity.messageInput.getText().length() == 0)
            Toast.makeText(activity, "Please enter message",
                    Toast.LENGTH_SHORT).show();
        else
            activity.sendMessage(activity.subjectInput.getText().toString(),
                    activity.messageInput.getText().toString());
    }
}
