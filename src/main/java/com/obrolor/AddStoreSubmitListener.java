package com.obrolor;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

/**
 * Fields are checked in order and only the first empty one is reported. submitStore runs only when
 * all four are non-empty, and whitespace counts as non-empty.
 */
class AddStoreSubmitListener implements View.OnClickListener {
	
	final AddStoreActivity addStoreActivity;
	
	AddStoreSubmitListener(AddStoreActivity activity) {
		this.addStoreActivity = activity;
	}
	
    @Override
    public void onClick(View v) {
    	
    	Log.e("", "...="+addStoreActivity.storeNameInput.getText().length());
    	
         if(addStoreActivity.storeNameInput.getText().length() == 0){
        	 Toast.makeText(addStoreActivity, "Please enter store name", Toast.LENGTH_LONG).show();
         }
         else if(addStoreActivity.stateInput.getText().length() == 0){
        	 Toast.makeText(addStoreActivity, "Please enter state", Toast.LENGTH_LONG).show();
         }
         else if(addStoreActivity.cityInput.getText().length() == 0){
        	 Toast.makeText(addStoreActivity, "Please enter city", Toast.LENGTH_LONG).show();
         }
         else if(addStoreActivity.addressInput.getText().length() == 0){
        	 Toast.makeText(addStoreActivity, "Please enter address", Toast.LENGTH_LONG).show();
         }
         else{
        	addStoreActivity.submitStore(); 
         }
      }
    }
