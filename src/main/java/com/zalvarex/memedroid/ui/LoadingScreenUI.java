/*
 * Startup screen. onCreate shows the loading layout, sets App.context and calls
 * AppSetup.initialize(). Each onResume marks the screen as resumed, logs the screen-size bucket in
 * debug builds and starts a new StartupTask. onPause clears the resumed flag. loadingMessage is
 * static, so it is shared by every instance and is changed only through the two static methods.
 */
package com.zalvarex.memedroid.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.zalvarex.memedroid.App;
import com.zalvarex.memedroid.R;
import com.zalvarex.setup.AppSetup;

public class LoadingScreenUI extends Activity {
	/**
	 * True between onResume and onPause.
	 */
	boolean resumed;
	android.os.Handler handler;
	static String loadingMessage =null;
	
	public LoadingScreenUI() {
		super();
		// Created in the constructor, so the handler exists before onCreate runs.
		handler = new LoadingHandler(this);
	}
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading);
		App.context = getApplicationContext();
		AppSetup.initialize();
	}

	@Override
	public void onResume() {
		super.onResume();
		resumed = true;
		if(App.debug){
			// The mask keeps only the size bits of screenLayout, leaving out the other layout
			// flags.
			switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) { 
				case Configuration.SCREENLAYOUT_SIZE_SMALL: 
					Log.d("Memedroid","size= Small");
					break; 
				case Configuration.SCREENLAYOUT_SIZE_NORMAL: 
					Log.d("Memedroid","size= Normal");
					break;
				case Configuration.SCREENLAYOUT_SIZE_LARGE: 
					Log.d("Memedroid","size= Large");
					break;
				default:
					Log.d("Memedroid","size= Default " +(getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) );
			}
		}
		
		// An AsyncTask instance can run only once, so each resume builds a new one.
		StartupTask async = new StartupTask(this);
		async.execute();
		
		if(App.isExiting())
			finish();
	}

	@Override
	public void onPause() {
		super.onPause();
		resumed = false;
	}
	
	static void clearLoadingMessage(){
		loadingMessage = null;
	}
	
	public static void setLoadingMessage(String message){
		LoadingScreenUI.loadingMessage = message; 
	}	
}
