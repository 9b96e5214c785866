/*
 * Submits the postal address when the keyboard's done action fires in a field this listener is set
 * on. It reads the device id and the stored user security hash, checks that a real state is
 * selected and that the city is not empty, and then starts PostalAddressSubmitTask with the three
 * address lines, the city and the state id. A failed check shows a toast instead of sending.
 * PostalAddressSubmitClickListener runs the same steps on a button click.
 */
package com.obrolor;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.obrolor.model.State;

class PostalAddressEditorActionListener implements TextView.OnEditorActionListener
{
    final PostalAddressActivity activity;
    PostalAddressEditorActionListener(final PostalAddressActivity postaladdressactivity)
    {
        this.activity = postaladdressactivity;
    }
    /**
     * Only IME_ACTION_DONE is consumed, and it returns true even when a check fails. Other actions
     * return false so the default handling runs.
     */
    public  boolean onEditorAction(TextView textview, int i, KeyEvent keyevent){
        if(i== EditorInfo.IME_ACTION_DONE){
            TelephonyManager telephonymanager = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
            // The telephony device id is kept in deviceId and sent with the address.
            activity.deviceId = telephonymanager.getDeviceId();
            SharedPreferences prefs = activity.getSharedPreferences("ObroLorUserDetails",Context.MODE_PRIVATE);
            // A hash that was never stored is sent as an empty string.
            String userSecurityHash=prefs.getString("user_security_hash", "").toString();
            try{
                // If nothing is selected, or the item is not a State (the plain "Select
                // state" string row), this falls to the outer catch, which shows the state toast.
                State selectedItem = (State)activity.stateSpinner.getSelectedItem();
                // The placeholder is recognised by its name, ignoring case.
                if(selectedItem.getName().equalsIgnoreCase("Select state")){
                    Toast.makeText(activity, "Please select state", Toast.LENGTH_LONG).show();
                }else{
                    try{
                        // A city made only of spaces has a nonzero length and passes this check.
                        if(activity.cityEdit.getText().length()==0){
                            Toast.makeText(activity,"Please enter city",Toast.LENGTH_LONG).show();
                        }else{
                            try{
                                // The city and state id pass through an empty-string append, so a
                                // null state id is sent as the text "null".
                                new PostalAddressSubmitTask(this.activity,
                                        userSecurityHash,
                                        activity.deviceId,
                                        activity.addressOneEdit.getText().toString(),
                                        activity.addressTwoEdit.getText().toString(),
                                        activity.addressThreeEdit.getText().toString(),
                                        (new StringBuilder())
                                                .append("")
                                                .append(activity.cityEdit.getText().toString())
                                                .toString(),
                                        (new StringBuilder())
                                                .append("")
                                                .append(selectedItem.getId())
                                                .toString()).execute(new Void[0]);
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }catch(Exception e1){
                Toast.makeText(activity,"Please select state",Toast.LENGTH_LONG).show();
                e1.printStackTrace();
            }
            return true;
        }
        return false;
    }
}
