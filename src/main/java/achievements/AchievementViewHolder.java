/*
 * Holds the views of one achievement row, found once when the row is created, so
 * AchievementAdapter can rebind them without searching the layout again.
 */
package achievements;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrano.memedroid.R;

public final class AchievementViewHolder extends RecyclerView.ViewHolder
{
    /**
     * Each field maps to a view id in the row layout; AchievementAdapter toggles infoView and
     * progressContainer visibility to switch between the completed and in-progress layouts.
     */
    public final TextView descriptionView;
    public final TextView valueView;
    public final View progressContainer;
    public final ProgressBar progressBar;
    public TextView titleView;
    public final ImageView iconView;
    public final ImageView badgeView;
    public final View infoView;
    
    public AchievementViewHolder(final View itemView)
    {
        super(itemView);
        this.titleView = itemView.findViewById(R.id.textDescription);
        this.descriptionView = itemView.findViewById(R.id.textSubDescription);
        this.iconView = itemView.findViewById(R.id.imageIcon);
        this.badgeView = itemView.findViewById(R.id.imageBadge);
        this.titleView = itemView.findViewById(R.id.textDescription);
        this.valueView = itemView.findViewById(R.id.textProgressPercent);
        this.progressContainer = itemView.findViewById(R.id.layoutProgress);
        this.infoView = itemView.findViewById(R.id.layoutInfo);
        this.progressBar = itemView.findViewById(R.id.progressBar);
    }
}
