/*
 * Holds a list row's label, found under the platform text1 id, and its divider view, each looked
 * up once.
 */
package app.ui3;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrano.memedroid.R;

public final class LabelViewHolder extends RecyclerView.ViewHolder {

    public final TextView label;
    public final View divider;

    public LabelViewHolder(View itemView) {
        super(itemView);
        this.label = itemView.findViewById(android.R.id.text1);
        this.divider = itemView.findViewById(R.id.line);
    }
}
