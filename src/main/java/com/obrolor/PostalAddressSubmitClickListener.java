/*
 * Click handler that submits the postal address using the same checks as the editor action
 * listener. The device id and the stored security hash are read first. The selected state must be
 * a real State and not the placeholder, and the city must be non-empty. Only then does
 * PostalAddressSubmitTask start, and each failed check shows a toast with nothing sent.
 */
package com.obrolor;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Toast;

import com.obrolor.model.State;

class PostalAddressSubmitClickListener implements View.OnClickListener{

        final PostalAddressActivity activity;
        PostalAddressSubmitClickListener(final PostalAddressActivity postalAddressActivity){
            this.activity = postalAddressActivity;
        }

        public void onClick(View view){
            // The device id is fetched before any check, so deviceId is refreshed even when a
            // check then fails.
            TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            // The telephony device id is kept in deviceId and sent with the address.
            activity.deviceId = telephonyManager.getDeviceId();
            SharedPreferences prefs = activity.getSharedPreferences("ObroLorUserDetails",Context.MODE_PRIVATE);
            // A hash that was never stored is sent as an empty string.
            String userSecurityHash=prefs.getString("user_security_hash", "").toString();
            try{
                // If nothing is selected, or the item is not a State (the plain "Select
                // state" string row), this lands in the outer catch, which shows the same toast.
                State selectedItem = (State)activity.stateSpinner.getSelectedItem();

                // The placeholder is recognised by its name, ignoring case.
                if(selectedItem.getName().equalsIgnoreCase("Select state")){
                    Toast.makeText(activity, "Please select state",Toast.LENGTH_LONG).show();
                } else {
                    try{
                        // A city made only of spaces has a nonzero length and passes this check.
                        if(activity.cityEdit.getText().length()==0){
                            Toast.makeText(activity,"Please enter city",Toast.LENGTH_LONG).show();
                        }else{
                            try{
                                // A new task is built on each click, so repeated clicks start
                                // repeated submissions. A null state id is sent as the text
                                // "null".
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
                    }catch(Exception e2){
                        e2.printStackTrace();
                    }
                }
            }catch(Exception e1){
                Toast.makeText(activity, "Please select state",Toast.LENGTH_LONG).show();
                e1.printStackTrace();
            }
        }
}
