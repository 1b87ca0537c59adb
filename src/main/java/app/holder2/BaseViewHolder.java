/*
 * Abstract RecyclerView view holder that only passes its row view on.
 */
package app.holder2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

   public BaseViewHolder(View view) {
      super(view);
   }
}
