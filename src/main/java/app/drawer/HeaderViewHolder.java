/*
 * Holds the title view of a drawer header row, looked up once so that binding only sets its text.
 */
package app.drawer;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.pelrano.memedroid.R;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {

   public final TextView title;

   public HeaderViewHolder(View view) {
      super(view);
      this.title = view.findViewById(R.id.drawer_header_title);
   }
}
