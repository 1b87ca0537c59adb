package holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Base of the app's RecyclerView holders. */
public abstract class ViewHolderBase extends RecyclerView.ViewHolder {
    /**
     * RecyclerView.ViewHolder rejects a null itemView with an exception.
     */
    public ViewHolderBase(View itemView) {
        super(itemView);
    }
}
