/*
 * Lists per-filter statistics for a logged-in user. The list is built from the filter repository's
 * items, minus those that are hidden or inactive; when no user is logged in, it shows an empty
 * message instead. The list is rebuilt on create and again on every resume.
 */
package com.zalvarex.memedroid.ui;

import android.app.ListActivity;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.zalvarex.filters.FilterItem;
import com.zalvarex.filters.FilterRepository;
import com.zalvarex.memedroid.App;
import com.zalvarex.memedroid.R;
import com.zalvarex.memedroid.adapters.StatsListAdapter;

import java.util.ArrayList;
import java.util.Iterator;

public class StatsUI extends ListActivity {
  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.basiclistactivity);
    App.attach(getApplicationContext());
    populateList();
  }

  @Override
  protected void onPause() {
    super.onPause();
    App.detach();
  }

  @Override
  protected void onResume() {
    super.onResume();
    App.attach(getApplicationContext());
    ((TextView) findViewById(R.id.listactivity_title)).setText(R.string.account_stats);
    populateList();
    if (App.isExiting()) {
      StatsUI.this.finish();
    }
  }

  private void populateList() {
    if (App.getUser().isLoggedIn()) {
      FilterRepository.getInstance();
      ArrayList<FilterItem> myFilterItems = FilterRepository.getItems();
      // Works on a copy, so removing entries below leaves the repository's own list unchanged.
      ArrayList<FilterItem> filterItems = new ArrayList<>(myFilterItems);
      Iterator<FilterItem> it = filterItems.iterator();
      while (it.hasNext()) {
        FilterItem item = it.next();
        // An item is kept only if it is both visible and active.
        if (item.isHidden() || !item.isActive()) {
          if (App.debug) {
            Log.d("Memedroid11", "Hidden= " + item.isHidden() + "   Active=" + item.isActive());
          }
          it.remove();
        }
      }
      setListAdapter(new StatsListAdapter(this, filterItems));
    } else {
      setListAdapter(null);
      // With a null adapter the list is empty, so the emptyMessage view is shown.
      getListView().setEmptyView(findViewById(R.id.emptyMessage));
    }
  }
}
