/*
 * Holds the views of a pager screen with four tab buttons. The constructor hands the root view to
 * ViewContextHolder, and initView fills the fields by looking each view up by id in the view it is
 * given.
 */
package views;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.ui6.ViewContextHolder;
import com.pelrano.memedroid.R;

public final class EmoticonPagerHolder extends ViewContextHolder {
  public ViewPager viewPager;
  public ProfileAdapter pagerAdapter;
  /**
   * These stay null until initView runs, and each stays null if its id is not in the inflated
   * layout.
   */
  public View firstTab,secondTab,thirdTab,fourthTab;

  public EmoticonPagerHolder(final View view) {
    super(view);
  }

  @Override
  public final void initView(final View view) {
    this.firstTab = view.findViewById(R.id.btnOne);
    this.secondTab = view.findViewById(R.id.btnTwo);
    this.thirdTab = view.findViewById(R.id.btnThree);
    this.viewPager = view.findViewById(R.id.vp_generic);
    this.fourthTab = view.findViewById(R.id.btnFour);
  }

}
