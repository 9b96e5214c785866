/*
 * Validates the add-store form on click. It checks store name, state, city and address in that
 * order, and the first empty field gets a long toast and ends the check. Only when all four have
 * text does it call submitStore on the activity.
 */
package com.obrolor;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

class AddStoreSubmitListener implements View.OnClickListener {
	
	final AddStoreActivity addStoreActivity;
	
	AddStoreSubmitListener(AddStoreActivity activity) {
		this.addStoreActivity = activity;
	}
	
    @Override
    public void onClick(View v) {
    	
    	Log.e("", "...="+addStoreActivity.storeNameEdit.getText().length());
    	
         // Only a length of zero counts as missing, so a field holding just spaces passes.
         if(addStoreActivity.storeNameEdit.getText().length() == 0){
        	 Toast.makeText(addStoreActivity, "Please enter store name", Toast.LENGTH_LONG).show();
         }
         else if(addStoreActivity.stateEdit.getText().length() == 0){
        	 Toast.makeText(addStoreActivity, "Please enter state", Toast.LENGTH_LONG).show();
         }
         else if(addStoreActivity.cityEdit.getText().length() == 0){
        	 Toast.makeText(addStoreActivity, "Please enter city", Toast.LENGTH_LONG).show();
         }
         else if(addStoreActivity.addressEdit.getText().length() == 0){
        	 Toast.makeText(addStoreActivity, "Please enter address", Toast.LENGTH_LONG).show();
         }
         else{
        	addStoreActivity.submitStore(); 
         }
      }
    }
