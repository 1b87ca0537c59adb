/*
 * Shows the offline store as a gallery, reusing AbstractGalleryUI with a position counter in the
 * subtitle. While the screen is resumed, a broadcast receiver listens for store, visited and
 * download updates; it is registered in onResume and unregistered in onPause, where the store is
 * also flushed. Menu items refill or empty the store, and the refill asks for a login first when
 * none is active. The static dialog builders check connectivity, the configured size and the login
 * state before confirming an action.
 */
package com.zalvarex.memedroid.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.zalvarex.analytics.FilterRepository;
import com.zalvarex.common.device.DeviceInfo;
import com.zalvarex.memedroid.App;
import com.zalvarex.memedroid.DownloadStore;
import com.zalvarex.memedroid.GalleryImage;
import com.zalvarex.memedroid.R;
import com.zalvarex.memedroid.services.Prefs;

public class OfflineGalleryUI extends AbstractGalleryUI {
	
	/**
	 * Created in an instance initializer, so the receiver exists before onResume first registers
	 * it.
	 */
	BroadcastReceiver offlineReceiver;
	{
		offlineReceiver= new OfflineReceiver(this);
	}
	

	@Override
	protected void onResume() {
		
		super.onResume();
		// One filter covers all three actions that the receiver handles.
		IntentFilter ifilter = new IntentFilter("com.zalvarex.memedroid.updateoffline");
		ifilter.addAction("com.zalvarex.memedroid.visitedchanged");
		ifilter.addAction("com.zalvarex.memedroid.downloadfinished");

		this.registerReceiver(offlineReceiver, ifilter);
		((TextView)findViewById(R.id.gallery_tittle)).setText(this.getString(R.string.offline_store));
		// The gallery loads on a background task, and the subtitle's loading text is replaced
		// later by the store counter.
		new LoadGalleryTask(this).execute();
		((TextView)findViewById(R.id.gallery_subtitle)).setText(this.getString(R.string.loading_message));
        this.hideVoteButtons();
	}

    @Override
	protected void onDestroy () {
		super.onDestroy();
	}
	



	
	@Override
	final public void updateImageState(GalleryImage nextImage) {
		// After the base class shows the new image, the position counter is recomputed.
		super.updateImageState(nextImage);
        this.hideVoteButtons();
	}

	
	@Override
    protected void onPause() {
        super.onPause();
        
        this.unregisterReceiver(offlineReceiver);
		DownloadStore.getInstance().flush();
         
    }


	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Items 9 and 10 are handled in onOptionsItemSelected.
		menu.add(0,9,0,this.getString(R.string.offline_refill_store)).setIcon(R.drawable.itssomething);
		menu.add(0,10,0,this.getString(R.string.offline_empty_store)).setIcon(R.drawable.tioduro);
		return super.onCreateOptionsMenu(menu);

	}
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
        this.hideVoteButtons();
		// The header is shown while the menu is open and hidden again in onOptionsMenuClosed.
		this.showHeader();

		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public void onOptionsMenuClosed (Menu menu) {
		super.onOptionsMenuClosed(menu);
		this.hideHeader();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
        switch (item.getItemId()) {
	        case 9:
	        	// When logged in, the refill runs immediately; otherwise it is handed to a login
	        	// dialog that closes on success, has no cancel button and allows registration.
	        	Runnable r = new RefillRunnable(this);
	        	if (App.getAccount().isLoggedIn()) {
	        		r.run();
	        	}
	        	else {
	        		MyAccountUI.createLoginDialog(this, r, true, false, true).show();

	        	}
	        	return true;
	        case 10: {
	        	createEmptyStoreDialog(this,new EmptyStoreRunnable(this)).show();
	        }
        }
		
		return super.onOptionsItemSelected(item);
	}
	

	
	/**
	 * Computes how many images are still missing: a size of 50 with 20 stored gives 30, which asks
	 * for confirmation. With no connection, a dialog that is already showing is returned.
	 */
	static public AlertDialog createRefillDialog(final Activity activity) {
		int visibleSize = DownloadStore.getInstance().getStoreSize();
		int size = Prefs.load().getOfflineSize();
		int toGo = size - visibleSize;
        if (!DeviceInfo.isConnected(App.context)) {
        	return new AlertDialog.Builder(activity).	    	
				setMessage(R.string.not_connected_to_internet).
				setPositiveButton(R.string.ok,null).show();
        }
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		
		if (toGo>1) {
			String message = (activity.getString(R.string.offline_download_warning_pre)+" "+toGo+" "+activity.getString(R.string.offline_download_warning_post));
				builder.setMessage(message).
				setPositiveButton(activity.getString(android.R.string.yes),new RefillConfirmListener()).
				setNegativeButton(activity.getString(R.string.no), null);
		} else {
				builder.
				setPositiveButton(activity.getString(R.string.ok),null);
	        	// A configured size of 0 adds a button that opens the settings; otherwise the
	        	// store is reported as full.
	        	if (size == 0) {
					builder.
					setMessage(activity.getString(R.string.offline_store_size_0)).
					setNegativeButton(activity.getString(R.string.account_settings_tittle),new OpenSettingsListener(activity));

	        	} else {
				builder.
				setMessage(activity.getString(R.string.offline_store_already_full));
	        	}
		}
		Runnable r = new ShowDialogRunnable(builder);
		// Logged-in users get the dialog directly; otherwise a login dialog is returned that holds
		// a runnable built from this builder.
		if (App.getAccount().isLoggedIn()) {
			return builder.create();
		}
		else {
			return MyAccountUI.createLoginDialog(activity, r, true, false, false);
		}
	}

	static AlertDialog createEmptyStoreDialog(final Activity activity, Runnable emptyStoreRunnable) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			
		return builder.
				setTitle(R.string.offline_empty_warning_title)
				.setMessage(R.string.offline_empty_warning_message).
				setPositiveButton(R.string.yes, new EmptyStoreConfirmListener(emptyStoreRunnable, activity)).
				setNegativeButton(R.string.no,null).create();

	}
	



	
	
    
	final void hideVoteButtons() {
		// The index is 0-based, so one is added, and it is capped at the total: index 4 with 3
		// images shows "3/3".
		int index = DownloadStore.getInstance().getCurrentIndex()+1;
		int size = DownloadStore.getInstance().getTotalCount();
		((TextView)findViewById(R.id.gallery_subtitle)).setText(Math.min(index, size)+"/"+size);
	}


	protected static int showImageUnavailable() {
		return 5;
	}




	@Override
	protected final int pickTrollImage() {
		// nextInt(100) minus one is negative only for 0, so about one call in a hundred picks the
		// drawable; all other calls return -1.
		return (random.nextInt(100) -1 < 0 ?R.drawable.foreveralone:-1);
	}




	@Override
	protected final void trackEvent() {
		FilterRepository.getInstance().logEvent(1310, 1,true,true,false);
	}





}
