/*
 * Ties the panel's window-insets listener to the attach state of the keyboard root view. Attaching
 * installs the insets listener. Detaching dismisses the popup, clears the insets and dismiss
 * listeners and unregisters this listener, so a later attach does not reinstall anything.
 */
package views;

import android.view.View;

public final class PopupAttachListener implements View.OnAttachStateChangeListener {
  public final EmoticonPanel popupController;
  
  public PopupAttachListener(final EmoticonPanel popupController) {
    this.popupController = popupController;
  }
  
  public final void onViewAttachedToWindow(final View view) {
    this.popupController.installInsetsListener();
  }
  
  public final void onViewDetachedFromWindow(final View view) {
    final EmoticonPanel popupController = this.popupController;
    popupController.dismissPopup();
    popupController.activity.getWindow().getDecorView().setOnApplyWindowInsetsListener((View.OnApplyWindowInsetsListener)null);
    popupController.popupWindow.setOnDismissListener(null);
    popupController.rootView.removeOnAttachStateChangeListener(this);
  }
}
