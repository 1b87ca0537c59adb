/*
 * Shows the favorite images in a grid, with a long-press menu to delete one. onCreate wires item
 * clicks and the context menu and starts a FavoriteGridThread. Each onResume builds a new adapter
 * over FavoritesManager.getFavorites(), with cells 200dp wide and 200dp tall. The Delete item
 * removes the image at the pressed position from FavoritesManager, then tells the grid adapter to
 * redraw.
 */
package com.zalvarex.memedroid.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zalvarex.display.DisplayUtils;
import com.zalvarex.memedroid.App;
import com.zalvarex.memedroid.FavoritesManager;
import com.zalvarex.memedroid.GalleryImage;
import com.zalvarex.memedroid.R;
import com.zalvarex.memedroid.adapters.FavoriteGridAdapter;

import java.util.ArrayList;

public class FavoriteGridGalleryUI extends Activity{
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favoritesgrid);
		
		App.init(getApplicationContext());
	
		GridView gridview = findViewById(R.id.favorites_gridview);
		gridview.setOnItemClickListener(new FavoriteClickListener(this));
		
		// Without this, a long press on the grid would show no context menu.
		registerForContextMenu(gridview);
		(new FavoriteGridThread(this)).start();		
	}
	
	public void onCreateContextMenu(ContextMenu  menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		// Id 1 matches the Delete case in onContextItemSelected.
		menu.add(0,1,0,R.string.delete);
	}
	
	public boolean onContextItemSelected(MenuItem item) {
		boolean returnValue = false;
	
		switch(item.getItemId()){
			case 1: //Delete
				// For AdapterView context menus the menu info holds the adapter position of the
				// pressed cell.
				AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
				GridView gridview = findViewById(R.id.favorites_gridview);
				
				if(App.debug)
					Log.d("Memedroid14","Delete selected for item " + info.position);
				if(App.debug)
					Log.d("Memedroid14","Image id=" + ((GalleryImage) gridview.getAdapter().getItem(info.position)).getId());
				
				// The image is looked up through the current adapter, so the position refers to
				// the list built in the last onResume.
				FavoritesManager.getInstance().remove(((GalleryImage) gridview.getAdapter().getItem(info.position)));
				((FavoriteGridAdapter) gridview.getAdapter()).notifyDataSetChanged();
				
				returnValue = true;
				break;
		
		default:
			// Other ids go to the default Activity handling.
			returnValue = super.onContextItemSelected(item);
			break;
		}
		
		return returnValue;
	}
	
	public void onResume(){
		super.onResume();
		App.init(getApplicationContext());
		
		GridView gridview = findViewById(R.id.favorites_gridview);
		ArrayList favorites = FavoritesManager.getInstance().getFavorites();
		// The adapter is rebuilt on every resume, so the grid shows the manager's current
		// favorites when the screen returns.
		FavoriteGridAdapter adapter = new FavoriteGridAdapter(this, favorites,  (int) DisplayUtils.dpToPx(200), (int) DisplayUtils.dpToPx(200));
		gridview.setAdapter(adapter);
	
		if(App.isExiting())
			finish();
	}
	
	public void onPause() {
		super.onPause();
		// Pairs with the App.init call in onResume.
		App.onActivityPaused();
	}	
}
