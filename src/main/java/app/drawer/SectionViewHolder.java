/*
 * Caches the views of a top-level drawer section row (view type 1): title and icon, the arrow that
 * rotates on the SECTION_TOP row, and the badge shown for sections in badgedSections.
 */
package app.drawer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.pelrano.memedroid.R;

public final class SectionViewHolder extends RecyclerView.ViewHolder {

   public final TextView title;
   public final ImageView icon;
   public final View arrow;
   public final View badge;

   public SectionViewHolder(View view) {
      super(view);
      this.title = view.findViewById(R.id.drawer_row_title);
      this.icon = view.findViewById(R.id.drawer_row_icon);
      this.arrow = view.findViewById(R.id.drawer_section_arrow);
      this.badge = view.findViewById(R.id.drawer_section_badge);
   }
}
