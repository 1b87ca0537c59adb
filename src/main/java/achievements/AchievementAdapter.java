/*
 * Shows achievement progress rows in a RecyclerView. setItems filters the AchievementProgress
 * entries and replaces the whole list. onBindViewHolder then picks one of three layouts for each
 * row: completed, in progress toward a linked achievement, or in progress with no link. Row views
 * come from AchievementViewHolder, cup badges from AchievementType.iconFor, and images are loaded
 * through ImageLoader.
 */
package achievements;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrano.memedroid.R;

import app.image.ImageLoader;
import app.progress.AchievementProgress;
import app.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collection;

public final class AchievementAdapter extends RecyclerView.Adapter
{
    /**
     * setItems replaces this list as a whole instead of editing it in place.
     */
    public ArrayList<AchievementProgress> items = new ArrayList<AchievementProgress>();
    
    public final void setItems(final Collection<AchievementProgress> achievements)
    {
        // Built fresh and swapped in at the end, so the old list stays intact until the new one is
        // complete.
        final ArrayList<AchievementProgress> items = new ArrayList<AchievementProgress>();
        for(final AchievementProgress currentAchiev : achievements)
        {
            // An entry whose linked achievement is completed takes that entry's place.
            // ArrayList.remove drops the linked one by equals, if it was added earlier in this
            // loop, and the current one is appended. An entry with an unfinished link matches
            // neither branch and is left out.
            if(currentAchiev.linkedAchievement != null && currentAchiev.linkedAchievement.completedDate != null)
            {
                items.remove(currentAchiev.linkedAchievement);
                items.add(currentAchiev);
            }
            else if(currentAchiev.linkedAchievement == null)
            {
                items.add(currentAchiev);
            }
        }
        this.items = items;
        this.notifyDataSetChanged();
    }
    
    @Override
    public final int getItemCount()
    {
        return this.items.size();
    }
    
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
    {
        final AchievementViewHolder holder2 = (AchievementViewHolder) holder;
        final AchievementProgress success = this.items.get(position);
        // Rows are recycled, so click state is cleared on every bind.
        holder2.itemView.setClickable(false);
        holder2.itemView.setOnClickListener(null);
        // A set completedDate is the only test for a finished achievement.
        final boolean completed = success.completedDate != null;

        if(completed)
        {
            // Completed rows show the entry's own texts and hide the progress info block.
            holder2.titleView.setText(success.stepsLow);
            holder2.descriptionView.setText(success.requiredSteps);
            holder2.infoView.setVisibility(View.GONE);
            holder2.badgeView.setImageDrawable(AchievementType.iconFor(holder2.itemView.getContext().getResources(), success));
            ImageLoader.with(holder2.iconView.getContext()).load(success.currentSteps).into(holder2.iconView, null);
        }
        else
        {
            // Not completed but linked: the title, description, badge and icon come from the
            // linked achievement, while the bar and value text show this entry's own progress.
            final AchievementProgress linkedAchiev = success.linkedAchievement;
            if(linkedAchiev != null)
            {
                holder2.titleView.setText(linkedAchiev.stepsLow);
                holder2.descriptionView.setText(linkedAchiev.requiredSteps);
                // The fraction is capped at 1.0 before scaling, so 0.456 gives 45 and 1.3 gives
                // 100.
                final float fraction = completed ? 1.0f : Math.min(success.fraction, 1.0f);
                holder2.progressBar.setProgress((int) (fraction * 100.0f));
                holder2.infoView.setVisibility(View.VISIBLE);
                holder2.progressContainer.setVisibility(View.VISIBLE);
                holder2.valueView.setVisibility(View.VISIBLE);
                holder2.valueView.setText(success.stepsHigh);
                holder2.badgeView.setImageDrawable(AchievementType.iconFor(holder2.itemView.getContext().getResources(), linkedAchiev));
                ImageLoader.with(holder2.iconView.getContext()).load(linkedAchiev.currentSteps).into(holder2.iconView, null);
            }
            else
            {
                // With no link, the percentage is also shown as text (0.5 gives "50%"), the
                // progress container is hidden, the badge is cleared and a locked cup is shown.
                final float fraction = completed ? 1.0f : Math.min(success.fraction, 1.0f);
                final int valuePercentage = (int) (fraction * 100.0f);
                holder2.titleView.setText(success.stepsLow);
                holder2.descriptionView.setText(success.requiredSteps);
                holder2.progressBar.setProgress(valuePercentage);
                holder2.infoView.setVisibility(View.VISIBLE);
                holder2.progressContainer.setVisibility(View.GONE);
                holder2.valueView.setText(valuePercentage + "%");
                holder2.badgeView.setImageDrawable(null);
                // A known type and an unknown id both end with the locked cup icon.
                final AchievementType achievementType = AchievementType.typeForId(success.achievementId);
                if(achievementType != null)
                {
                    switch(achievementType)
                    {
                        default:
                            ImageLoader.with(holder2.iconView.getContext()).load(R.drawable.achievement_cup_locked).into(holder2.iconView, null);
                            break;
                    }
                }
                else
                {
                    ImageLoader.with(holder2.iconView.getContext()).load(R.drawable.achievement_cup_locked).into(holder2.iconView, null);
                }
            }
        }
    }
    
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int position)
    {
        // One inflated row per item, wrapped in an AchievementViewHolder that looks up its views
        // once.
        final View v = CommonUtils.inflateLayout(parent, R.layout.recyclable_achievement, parent, false);
        return new AchievementViewHolder(v);
    }
}
