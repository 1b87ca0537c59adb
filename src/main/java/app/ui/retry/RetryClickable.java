/*
 * Lets a view accept the click listener for its retry control.
 */
package app.ui.retry;

import android.view.View;

public interface RetryClickable {
   void setOnRetryClickListener(View.OnClickListener listener);
}
