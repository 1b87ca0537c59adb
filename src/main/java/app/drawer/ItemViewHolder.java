package app.drawer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {

   public final TextView title;
   public final ImageView icon;
   public final View arrow;

   /**
    * Used for the top subsection rows (view type 2). They have no badge, so binding never sets a
    * badge on them.
    */
   public ItemViewHolder(View view) {
      super(view);
      this.title = view.findViewById(2131297000);
      this.icon = view.findViewById(2131296999);
      this.arrow = view.findViewById(2131296998);
   }
}
