/*
 * Detects the soft keyboard from the bottom window inset on each insets dispatch and drives an
 * EmoticonPanel. An inset above 50dp marks the keyboard open and sizes the popup to it; anything
 * smaller marks it closed and dismisses the popup. The insets are then passed on to the decor
 * view's own handling.
 */
package views;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowInsets;

import app.actions.IntAction;

public final class KeyboardInsetsListener implements View.OnApplyWindowInsetsListener {
  /**
   * The bottom inset from the previous dispatch, used to skip a repeated non-zero value.
   */
  public int lastBottomInset;
  public final EmoticonPanel controller;
  
  public KeyboardInsetsListener(final EmoticonPanel controller) {
    this.controller = controller;
  }
  
  public final WindowInsets onApplyWindowInsets(final View view, final WindowInsets windowInsets) {
    int systemWindowInsetBottom;
    // The keyboard height is the system inset minus the stable inset. If the system inset is the
    // smaller of the two, it is used as is. For example, a system inset of 900 with a stable inset
    // of 126 gives 774, and 0 with 126 gives 0.
    if (windowInsets.getSystemWindowInsetBottom() < windowInsets.getStableInsetBottom()) {
      systemWindowInsetBottom = windowInsets.getSystemWindowInsetBottom();
    }
    else {
      systemWindowInsetBottom = windowInsets.getSystemWindowInsetBottom() - windowInsets.getStableInsetBottom();
    }
    // A repeated non-zero height changes nothing and is passed straight on. A repeated zero still
    // runs the closed branch.
    if (systemWindowInsetBottom == this.lastBottomInset) {
      if (systemWindowInsetBottom != 0) {
        return this.controller.activity.getWindow().getDecorView().onApplyWindowInsets(windowInsets);
      }
    }
    this.lastBottomInset = systemWindowInsetBottom;
    // The dp threshold is converted to pixels and rounded up by adding 0.5. At a density of 3,
    // 50dp is 150px, and Math.round(150.5) makes the threshold 151.
    final EmoticonPanel controller = this.controller;
    // insets above 50dp are treated as an open soft keyboard
    if (systemWindowInsetBottom > Math.round(TypedValue.applyDimension(1, 50.0f, controller.activity.getResources().getDisplayMetrics()) + 0.5f)) {
      if (controller.popupWindow.getHeight() != systemWindowInsetBottom) {
        controller.popupWindow.setHeight(systemWindowInsetBottom);
      }
      // A new height gives a pending open a 250 ms delay. A height already seen needs no delay.
      if (controller.lastKeyboardHeight != systemWindowInsetBottom) {
        controller.lastKeyboardHeight = systemWindowInsetBottom;
        controller.delayMillis = 250;
      }
      else {
        controller.delayMillis = 0;
      }
      // In portrait (orientation 1) the popup width is the right edge of the visible frame.
      // Otherwise it is screenWidthDp converted to pixels with the same rounding up.
      final Rect outRect = new Rect();
      controller.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
      int width;
      if (controller.activity.getResources().getConfiguration().orientation == 1) {
        width = outRect.right;
      }
      else {
        width = Math.round(TypedValue.applyDimension(1, controller.activity.getResources().getConfiguration().screenWidthDp, controller.activity.getResources().getDisplayMetrics()) + 0.5f);
      }
      if (controller.popupWindow.getWidth() != width) {
        controller.popupWindow.setWidth(width);
      }
      if (!controller.keyboardOpen) {
        controller.keyboardOpen = true;
      }
      // A pending open is used up here, and its action is posted on the EditText after
      // delayMillis.
      if (controller.pendingOpen) {
        controller.pendingOpen = false;
        controller.editText.postDelayed((Runnable)new IntAction(controller, 19), (long)controller.delayMillis);
      }
      controller.updateButtonIcon();
    }
    else {
      // With the keyboard gone or too small the popup cannot stay; dismissPopup also refreshes the
      // icon state.
      controller.keyboardOpen = false;
      if (controller.popupWindow.isShowing()) {
        controller.dismissPopup();
      }
      controller.updateButtonIcon();
    }
    // Setting a listener replaces the view's own inset handling, so the insets are handed back to
    // the decor view to keep its default behaviour.
    return controller.activity.getWindow().getDecorView().onApplyWindowInsets(windowInsets);
  }
}
