/*
 * Binds ranking entries to rankingrow views. Its list is a private copy that setEntries replaces
 * as a whole. Each bound row gets a click listener carrying a TabItem with that row's login, and
 * handler routes the click to the owning TabController. One adapter is created per TabController
 * and attached by TabContainer.onViewCreated.
 */
package app.tabs;

import app.feedback.FeedbackHost;
import app.gallery.ClickActionListener;
import app.ranking2.RankingEntry;
import app.tabitems.TabItem;

import com.pelrano.memedroid.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a ranking tab (layout rankingrow): position, login and score; a click on a row opens
 * that user's profile (ClickActionListener kind 8, through handler).
 */
public final class RankingAdapter extends RecyclerView.Adapter<RankingAdapter.RowHolder> {
    /** Its target is the TabController, whose fragment starts the profile screen. */
    public final FeedbackHost handler;
    public final ArrayList<RankingEntry> entries = new ArrayList<>();

    public RankingAdapter(TabController controller) {
        this.handler = new FeedbackHost(controller);
    }

    public void setEntries(List<RankingEntry> newEntries) {
        // The entries are cleared and then copied rather than the caller's list being kept, so
        // later changes to newEntries do not reach the rows. An empty list leaves the list blank.
        entries.clear();
        entries.addAll(newEntries);
        // The whole list is redrawn, since old and new entries are not compared item by item.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.rankingrow, parent, false);
        return new RowHolder(row);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        RankingEntry entry = entries.get(position);
        holder.position.setText(entry.position);
        holder.login.setText(entry.login);
        holder.score.setText(entry.score);
        // The listener is set again on every bind because a recycled holder would otherwise open
        // the profile of the row it showed before.
        holder.itemView.setOnClickListener(new ClickActionListener(8, this, new TabItem(entry.login)));
    }

    public static final class RowHolder extends RecyclerView.ViewHolder {
        public final TextView position;
        public final TextView login;
        public final TextView score;

        public RowHolder(View row) {
            super(row);
            position = row.findViewById(R.id.ranking_position);
            login = row.findViewById(R.id.ranking_login);
            score = row.findViewById(R.id.ranking_score);
        }
    }
}
