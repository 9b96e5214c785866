/*
 * Routes taps on the profile drawer list by row position. Rows 0 to 4 open in-app screens with the
 * anmi/anmi2 transition, rows 5 to 7 open fixed web addresses through ACTION_VIEW, and rows 8 and
 * 9 open this app's store listing. A position outside 0 to 9 matches no case, so it only closes
 * the drawer and checks the row.
 */
package com.obrolor;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import obrolor.co.R;

class ProfileMenuItemClickListener implements AdapterView.OnItemClickListener {
    final ProfileActivity activity;

    ProfileMenuItemClickListener(final ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Closes the left drawer and marks the tapped row checked before acting on it.
        activity.drawerLayout.closeDrawer(activity.leftDrawer);
        activity.drawerList.setItemChecked(position, true);
        // Declared once before the switch because all cases share one scope. Each case assigns its
        // own value before use.
        Intent i;
        String packageName;
        Intent storeIntent;

        switch (position) {
            // Row 0 plays no click animation, while rows 1 to 4 animate the tapped row before
            // starting their screen.
            case 0:
                i = new Intent(activity, CommunicationActivity.class);
                activity.startActivity(i);
                activity.overridePendingTransition(R.anim.anmi, R.anim.anmi2);

                break;

            case 1:
                view.startAnimation(com.obrolor.org.utils.AppUtils.clickAnimation());
                i = new Intent(activity, PostalAddressActivity.class);
                activity.startActivity(i);
                activity.overridePendingTransition(R.anim.anmi, R.anim.anmi2);
                break;

            case 2:
                view.startAnimation(com.obrolor.org.utils.AppUtils.clickAnimation());
                i = new Intent(activity, HelpActivity.class);
                activity.startActivity(i);
                activity.overridePendingTransition(R.anim.anmi, R.anim.anmi2);
                break;

            // Positions 3 and 4 open the same screen. Only the "name" extra differs, and its value
            // matches a key cached by ProfileTipsFetchTask.
            case 3:
                view.startAnimation(com.obrolor.org.utils.AppUtils.clickAnimation());
                i = new Intent(activity, TermandConditionActivity.class);
                i.putExtra("name", "trm_and_cond");
                activity.startActivity(i);
                activity.overridePendingTransition(R.anim.anmi, R.anim.anmi2);
                break;

            case 4:
                view.startAnimation(com.obrolor.org.utils.AppUtils.clickAnimation());
                i = new Intent(activity, TermandConditionActivity.class);
                i.putExtra("name", "code_of_conduct");
                activity.startActivity(i);
                activity.overridePendingTransition(R.anim.anmi, R.anim.anmi2);
                break;

            case 5:
                // Rows 5 to 7 hand a fixed web address to whichever app handles ACTION_VIEW and
                // apply no transition override.
                i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/example.page"));
                activity.startActivity(i);
                break;

            case 6:
                i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/example_page"));
                activity.startActivity(i);
                break;

            case 7:
                i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://plus.google.com/+Example_page"));
                activity.startActivity(i);
                break;

            case 8:
                packageName = activity.getPackageName();
                try {
                    storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                    activity.startActivity(storeIntent);
                } catch (ActivityNotFoundException anfe) {
                    storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                    activity.startActivity(storeIntent);
                }

                break;

            case 9:
                // Row 9 repeats row 8's steps exactly.
                packageName = activity.getPackageName();
                try {
                    storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                    activity.startActivity(storeIntent);
                } catch (ActivityNotFoundException anfe) {
                    storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                    activity.startActivity(storeIntent);
                }
                break;
        }
    }
}
