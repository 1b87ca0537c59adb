package app.drawer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SectionViewHolder extends RecyclerView.ViewHolder {

   public final TextView title;
   public final ImageView icon;
   public final View arrow;
   public final View badge;

   /**
    * This holder shares its title and icon ids with ItemViewHolder. It has a different arrow id
    * and adds a badge view.
    */
   public SectionViewHolder(View view) {
      super(view);
      this.title = view.findViewById(2131297000);
      this.icon = view.findViewById(2131296999);
      this.arrow = view.findViewById(2131296997);
      this.badge = view.findViewById(2131296996);
   }
}
