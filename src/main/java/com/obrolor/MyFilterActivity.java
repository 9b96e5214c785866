/*
 * Filter screen with category, offer and distance sections, where the chosen values live in static
 * AppConfig fields and so outlive this activity. onCreate sets the distance seek bar from
 * AppConfig.filterDistanceKm and gives each section and button a listener class built with this
 * activity. The category list comes from AppConfig.categoryFilterItems when it holds items;
 * otherwise loadCategories clears the shared lists and starts FilterCategoriesLoadTask. The find
 * button is wired last, on both paths.
 */
package com.obrolor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import obrolor.co.R;

import com.obrolor.api.AppConfig;

import java.util.ArrayList;

public class MyFilterActivity extends Activity {
	
	/**
	 * Assigned only on the cached path in onCreate; offerTypeAdapter is not assigned in this
	 * class.
	 */
	MyFilterAdapter categoryAdapter = null;
	OfferFilterAdapter offerTypeAdapter = null;
	
	LinearLayout categoryLayout,offersLayout,distanceLayout,seekBarLayout;
	TextView categoryText,offerText,distanceText;
	
	String response;
	
	
		
	@Override 
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_myfilter);
	    
	    categoryLayout=(LinearLayout)findViewById(R.id.mfilter_category_la);
	    offersLayout=(LinearLayout)findViewById(R.id.mfilter_offers_la);	    
	    distanceLayout=(LinearLayout)findViewById(R.id.mfilter_distance_la);
	    
	    categoryText=(TextView)findViewById(R.id.mfilter_category_tv);
	    offerText=(TextView)findViewById(R.id.mfilter_offer_tv);	    
	    distanceText=(TextView)findViewById(R.id.mfilter_distance_tv);
	    
	    seekBarLayout=(LinearLayout)findViewById(R.id.mFilter_seekBar_layout);
	    
	    Button clearFilter=(Button)findViewById(R.id.clear_filter);
	    clearFilter.setOnClickListener(new ClearFilterClickListener(MyFilterActivity.this));
	    
	    SeekBar seekBar = (SeekBar)findViewById(R.id.mFilter_seekBar);
	    TextView nametext=(TextView)findViewById(R.id.seekbar_text);
	    
	    // The seek bar and its label both start from the shared AppConfig.filterDistanceKm.
	    seekBar.setProgress(AppConfig.filterDistanceKm);
	    nametext.setText(String.valueOf(AppConfig.filterDistanceKm)+" Km.");
	    
	    // The listener gets the label view so it can rewrite the "Km." text as the bar moves.
	    seekBar.setOnSeekBarChangeListener(new DistanceSeekBarListener(MyFilterActivity.this,nametext));
	   
	    distanceLayout.setOnClickListener(new ShowDistanceTabListener(MyFilterActivity.this));
	    
	    categoryLayout.setOnClickListener(new ShowCategoryTabListener(MyFilterActivity.this));
		offersLayout.setOnClickListener(new ShowNearbyOfferTabListener(MyFilterActivity.this));

		LinearLayout rootLinearLayout = (LinearLayout) findViewById(R.id.linear_lay);
		// A tap on the root layout goes to MyFilterFinishListener.
		rootLinearLayout.setOnClickListener(new MyFilterFinishListener(
				MyFilterActivity.this));
		
		
	    
	   try {
		   // The cached AppConfig.categoryFilterItems is reused when it is not empty, and an empty list
		   // triggers a reload. A null list throws here and is reloaded in the catch.
		   if(AppConfig.categoryFilterItems.size()==0){
			   loadCategories();
		   }else{
	    	
				categoryAdapter =new MyFilterAdapter(MyFilterActivity.this,
						MyFilterActivity.this, R.layout.list_myfilter,
						AppConfig.categoryFilterItems);
		    	
		    	
			   
			    final ListView listView = (ListView) findViewById(R.id.listView1);
			    
				listView.setAdapter(categoryAdapter);
				listView.setOnItemClickListener(new MyFilterItemClickListener(MyFilterActivity.this));
			    
	    	}
	    }catch(Exception e){
	    	// Also covers a null AppConfig.categoryFilterItems, since loadCategories replaces it
	    	// with a new list.
	    	loadCategories();
	    	e.printStackTrace();
	    }
	    
	    setupFindButton();

	}
	
	private void setupFindButton () {
		Button findButton = (Button) findViewById(R.id.findSelected);
		findButton.setOnClickListener(new MyFilterSaveListener(MyFilterActivity.this));
	}
	
	/**
	 * Both shared lists are replaced before the task starts, so the task fills empty lists and any
	 * earlier store selection is dropped. The dialog is created here and handed to
	 * FilterCategoriesLoadTask.
	 */
	private void loadCategories () {
		 final ProgressDialog progressDialog = AnimatedProgressDialog.create(MyFilterActivity.this, R.style.CustomAlertDialogStyle);
		 
		 		Log.e("", "in getNearbyStore ");
		 
		 		AppConfig.categoryFilterItems=new ArrayList<>();
		 AppConfig.selectedStoreList = new ArrayList<>();
		 		new FilterCategoriesLoadTask(MyFilterActivity.this, progressDialog).execute();
	}
	

}
