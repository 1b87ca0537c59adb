/*
 * Gallery screen for top images over a chosen time range: codes 2, 3 and 4 stand for week, month
 * and all time, matching the menu items and the titles in updateTitles. Choosing a range stores it
 * in timeRange and starts a TopGalleryTask with it while the header and a loading indicator show.
 * The gallery ready and empty callbacks show or hide the header, and moving between images
 * refreshes the position subtitle and the range title.
 */
package com.zalvarex.memedroid.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.zalvarex.memedroid.GalleryNavigator;
import com.zalvarex.memedroid.R;

public class TopGalleryUI extends AbstractGalleryUI {

  /**
   * Holds -1 until the first load; updateTitles treats that value, and any unknown code, like the
   * weekly range.
   */
  protected int timeRange = -1;

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    loadWeeklyTop();
    ((TextView) findViewById(R.id.gallery_tittle)).setText(R.string.top_loading_top);
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  private void loadWeeklyTop() {
    this.timeRange = 2;
    loadTop(timeRange);
  }

  private void loadTop(final int category) {
    showHeader();
    showImageLoading();
    // The range code is passed as the task's only argument.
    new TopGalleryTask(this).execute(category);
  }

  @Override
  protected final void onGalleryReady() {
    super.onGalleryReady();
    showHeader();
  }

  @Override
  protected final void onGalleryEmpty() {
    super.onGalleryEmpty();
    hideHeader();
  }

  @Override
  public boolean onCreateOptionsMenu(final Menu menu) {
    menu.add(Menu.NONE, Menu.FIRST + 11, Menu.NONE, getString(R.string.top_week))
        .setIcon(R.drawable.grin);
    menu.add(Menu.NONE, Menu.FIRST + 12, Menu.NONE, getString(R.string.top_month))
        .setIcon(R.drawable.somuchwin);
    menu.add(Menu.NONE, Menu.FIRST + 13, Menu.NONE, getString(R.string.top_ever))
        .setIcon(R.drawable.granny);

    // The parent's menu items are added after the three range items.
    super.onCreateOptionsMenu(menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    final boolean result;
    switch (item.getItemId()) {
      case Menu.FIRST + 11:
        loadWeeklyTop();
        result = true;
        break;
      case Menu.FIRST + 12:
        this.timeRange = 3;
        loadTop(timeRange);
        result = true;
        break;
      case Menu.FIRST + 13:
        this.timeRange = 4;
        loadTop(timeRange);
        result = true;
        break;
      default:
        result = super.onOptionsItemSelected(item);
        break;
    }
    return result;
  }

  @Override
  public final void previousImage() {
    // super runs first so that updateTitles reads the index after the move.
    super.previousImage();
    updateTitles();
  }

  @Override
  public final void nextImage() {
    super.nextImage();
    updateTitles();
  }

  protected final void updateTitles() {
    ((TextView) findViewById(R.id.gallery_subtitle)).setText
        ("#" + (GalleryNavigator.getInstance().getCurrentIndex() + 1));
    final int stringResource;
    switch (timeRange) {
      case 2:
      default:
        stringResource = R.string.top_week;
        break;
      case 3:
        stringResource = R.string.top_month;
        break;
      case 4:
        stringResource = R.string.top_ever;
        break;
    }
    ((TextView) findViewById(R.id.gallery_tittle)).setText(getString(stringResource));
  }

  protected final int getTimeRange() {
    return timeRange;
  }
}
