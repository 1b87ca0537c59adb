/*
 * Shows the comments for one image in a list and lets an online, logged-in user post a new one.
 * Each onResume reads the "imageid" extra, registers the vote-update receiver and starts a
 * LoadCommentsTask for that id, and the Update menu item starts the same reload. showComments puts
 * a given list on screen through a CommentAdapter. The comment button leads to showCommentDialog,
 * which allows at most one post per minute and refills the text box with any pendingText. The
 * receiver registered in onResume is unregistered in onPause, so the two calls must stay paired.
 */
package com.zalvarex.memedroid.ui;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zalvarex.display.DisplayUtils;
import com.zalvarex.memedroid.App;
import com.zalvarex.memedroid.R;
import com.zalvarex.memedroid.adapters.CommentAdapter;
import com.zalvarex.network.util.NetworkUtils;

import java.util.ArrayList;
import java.util.Date;

public class CommentExplorerUI extends ListActivity implements DialogInterface.OnCancelListener {
	ProgressDialog progressDialog;
	/**
	 * Set by onCancel just before the activity finishes.
	 */
	boolean cancelled = false;
	private Date lastCommentTime = null; // Prevent from commenting faster than 1 per minute.
	/**
	 * Draft text shown once in the next comment dialog, then cleared.
	 */
	String pendingText = null;
	ArrayList comments = new ArrayList();
	/**
	 * -1 means no image; onResume finishes the activity when the extra is missing.
	 */
	long imageId = -1;
	
	/**
	 * Built with a reference to this activity, so it can reach the activity's fields.
	 */
	android.os.Handler handler = new CommentsHandler(this);
	
	BroadcastReceiver updateReceiver = new CommentVotesReceiver(this);
	   	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comments);
		
		App.init(getApplicationContext());
		
		findViewById(R.id.comments_comment_button).setOnClickListener(new CommentClickListener(this));
		// Starts with no draft, so the first dialog opens empty.
		pendingText = null;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setContentView(R.layout.comments);
		// setContentView builds a new button, so the click listener must be attached again or the
		// button would do nothing.
		findViewById(R.id.comments_comment_button).setOnClickListener(new RecreatedCommentClickListener(this));
	}

	public final void showCommentDialog() {
		// Both conditions must hold. The else branch checks login first, so a user who is both
		// offline and logged out gets the login dialog rather than the offline toast.
		if(NetworkUtils.isOnline(App.context) && App.getAccount().isLoggedIn()){
			// Worked example: a last post 45,000 ms ago gives 45,000 <= 60,000, so the wait toast
			// shows. At 61,000 ms the dialog opens.
			if(lastCommentTime != null && (new Date()).getTime() - lastCommentTime.getTime()  <= 60 * 1000){
				Toast.makeText(this,getString(R.string.comment_must_wait),Toast.LENGTH_SHORT).show();
			}else{
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
				
				EditText commentText = new EditText(this);
				// The draft is used only once, so later dialogs start empty unless pendingText is
				// set again.
				if(pendingText != null){
					commentText.setText(pendingText);
					pendingText = null;
				}
				commentText.setGravity(Gravity.RIGHT);
				commentText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				commentText.setMinHeight((int) DisplayUtils.dpToPx(150));
				
				LinearLayout dialogLayout = new LinearLayout(this);
				int padding =(int)  DisplayUtils.dpToPx(16);
				dialogLayout.setPadding((int)  DisplayUtils.dpToPx(16), padding, padding, padding);
				dialogLayout.addView(commentText);
				dialogLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				
				dialogBuilder.setTitle(getString(R.string.comment_enter_your_comment));
				dialogBuilder.setView(dialogLayout);
				// The listener receives the EditText so it can read the typed text when Send is
				// pressed.
				dialogBuilder.setPositiveButton(getString(R.string.send), new SendCommentListener(this, commentText));
				dialogBuilder.setNegativeButton(getString(R.string.cancel), new CancelCommentListener(this));				
				dialogBuilder.show();			
			}
		}else{
			if(!App.getAccount().isLoggedIn()){
				MyAccountUI.createLoginDialog(this, new CommentLoginListener(this), false , false, false).show();
			}else{
				Toast.makeText(this,getString(R.string.comment_error_comment_offline),Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	public void onResume(){
		super.onResume();
		App.init(getApplicationContext());
		// The receiver is registered on every resume and removed in onPause, so it only gets
		// broadcasts while the screen is in front.
		registerReceiver(updateReceiver, new IntentFilter("com.zalvarex.memedroid.updatecommentvotes")); 

		// The id is read again on each resume, so the list reloads every time the activity comes
		// back to the front.
		imageId = getIntent().getLongExtra("imageid", -1);
		if(App.debug)
			Log.d("Memedroid", "OnResume");
		if(imageId == -1)
			finish();
		else{
			// LoadCommentsTask.execute takes varargs, so the single id is wrapped in a Long array.
			final Long[] tempArray = {imageId}; 
			LoadCommentsTask task = new LoadCommentsTask(this);
			task.execute(tempArray);
		}
		// This check runs after the load has been started, so a load may already be in flight when
		// the activity finishes.
		if(App.isExiting())
			finish();
	}
	
	protected void onPause(){
		super.onPause();
		unregisterReceiver(updateReceiver);
		App.onActivityPaused();
	}
	
	protected final void showComments(ArrayList commentList){
		// A new adapter on each call replaces the whole list shown before.
		setListAdapter(new CommentAdapter(this, commentList));
	}

	@Override
	public void onCancel(DialogInterface arg0) {
		// Any dialog that uses this activity as its cancel listener closes the whole screen when
		// cancelled.
		cancelled = true;
		finish();
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The factory is installed before the menu is built, so it can handle the views the
		// inflater creates.
		getLayoutInflater().setFactory(new CommentMenuInflaterFactory(this));
		
		// Item id 1 is handled in onOptionsItemSelected as a reload.
		MenuItem item = menu.add(0, 1, 0,getString(R.string.update));
		item.setIcon( R.drawable.updatecomments);

		return true;
	}
	
	/**
	 * Inflates through a CommentMenuViewParser that writes into result. An InflateException is
	 * caught and ignored, which leaves result as it was.
	 */
	static void inflateSafely(String name, AttributeSet attrs, LayoutInflater inflater, View[] result)
			 {
		try {
			inflater.inflate(new CommentMenuViewParser(result, inflater, name, attrs), null, false);
		}catch(InflateException e) {
		}
	}
	
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean resultado = true;

		switch(item.getItemId()) {
			case 1:
				// With no image there is nothing to reload, so the list is emptied and the screen
				// closes. Otherwise this starts the same load as onResume.
				if(imageId == -1){
					comments = new ArrayList();
					finish();
				}else{
					final Long[] tempArray = {imageId}; 
					LoadCommentsTask task = new LoadCommentsTask(this);
					task.execute(tempArray);
				}
				break;
			
			default:
				// Returning false lets other handlers process ids this method does not know.
				resultado = false;
				break;
		}
		return resultado;
	}
}
