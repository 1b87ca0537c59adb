/*
 * Caches the title, icon and arrow views of a drawer subsection row (view type 2), so
 * onBindViewHolder can set text, tinted icon and click listener without further lookups.
 */
package app.drawer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.pelrano.memedroid.R;

public final class ItemViewHolder extends RecyclerView.ViewHolder {

   public final TextView title;
   public final ImageView icon;
   public final View arrow;

   public ItemViewHolder(View view) {
      super(view);
      this.title = view.findViewById(R.id.drawer_row_title);
      this.icon = view.findViewById(R.id.drawer_row_icon);
      this.arrow = view.findViewById(R.id.drawer_item_arrow);
   }
}
