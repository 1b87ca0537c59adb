/*
 * Shows the ignored-user list kept by an IgnoreManager and loads it through a mode 0
 * BackgroundTask once the view exists. The store is fetched in onAttach and must be set before
 * onCreate and onViewCreated use it. Between onViewCreated and onDestroyView the fragment sits in
 * store.pendingUsers, added and removed under that collection's lock. viewHolder is non-null only
 * for the same span, and updateList checks it before touching views.
 */
package app.entry;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pelrano.memedroid.views.widgets.BackgroundFeedbackView;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;

import app.base.BaseFragment;
import app.core.Main;
import app.ignore2.AppNavigator;
import app.ignore2.IgnoreManager;
import app.ignore2.IgnoredUser;
import app.ui.ClickHandler;
import app.ui2.EmptyStateFragment;
import com.pelrano.memedroid.R;

public class FeedFragment extends BaseFragment {
    /**
     * Final, so the same adapter outlives view recreation and is attached to each new ListView in
     * onViewCreated.
     */
    public final EntryAdapter adapter = new EntryAdapter(this);
    public IgnoreManager store;
    /**
     * Set only on first creation, from the arguments; it stays null when no term was passed.
     */
    public String searchTerm;
    public ViewHolder viewHolder;

    /**
     * Each call starts a fresh mode 0 task on the primary executor, which is cast to
     * ThreadPoolExecutor for executeOnExecutor.
     */
    public final void startLoading() {
        new BackgroundTask(this).executeOnExecutor((ThreadPoolExecutor) Main.executors.primary, new Void[0]);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        this.store = AppNavigator.getInstance(activity);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
        // Runs only on first creation, so a restored fragment neither rereads the term nor shows
        // the dialog again.
        if (bundle == null) {
            String termValue = null;
            // getArguments() must be non-null here; a missing key leaves the term null and skips
            // the match check.
            if (getArguments().containsKey("dcmz114RgvvfNu70KRlY")) {
                termValue = getArguments().getString("dcmz114RgvvfNu70KRlY");
            }
            this.searchTerm = termValue;
            if (termValue != null) {
                // Offer the dialog only when the term matches no listed user
                Set<IgnoredUser> users = this.store.getRalbeRa();
                Iterator<IgnoredUser> iterator = users.iterator();
                boolean matchFound = false;
                while (iterator.hasNext()) {
                    String username = iterator.next().username;
                    if (username != null && username.equalsIgnoreCase(termValue)) {
                        matchFound = true;
                        break;
                    }
                }
                // Example: the term "bob" with a listed user "Bob" matches case-insensitively and
                // no dialog appears. The tag lookup also prevents a duplicate dialog.
                if (!matchFound && getFragmentManager().findFragmentByTag("e6ifS3xBav5cFCsca07L") == null) {
                    String search = this.searchTerm;
                    ConfirmDeleteDialog dlg = new ConfirmDeleteDialog();
                    Bundle args = new Bundle();
                    args.putString("g1xzoLalHJwav210HqxS", search);
                    args.putInt("4rplcnOR0XpIdOwWD1To", 1);
                    dlg.setArguments(args);
                    dlg.show(getFragmentManager(), "e6ifS3xBav5cFCsca07L");
                }
            }
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_feed_info, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_entry_feed, container, false);
        this.viewHolder = new ViewHolder(0, view);
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        IgnoreManager store = this.store;
        // Removal takes the same lock as the add in onViewCreated.
        synchronized (store.pendingUsers) {
            store.pendingUsers.remove(this);
        }
        // Cleared so that a task finishing later finds null in updateList and skips the view
        // update.
        this.viewHolder = null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Other items go to the superclass. This one returns true even when a dialog with the tag
        // already exists and nothing new is shown.
        if (item.getItemId() != R.id.action_feed_info) {
            return super.onOptionsItemSelected(item);
        }

        String tag = "IkO9MgD2ghAcAz";
        if (getFragmentManager().findFragmentByTag(tag) == null) {
            Bundle args = new Bundle();
            args.putInt("p0lYO7tCY92D5C1", R.string.feed_info_title);
            args.putInt("wCV0LeCnVrjHaL6", R.string.feed_info_message);
            args.putInt("OeS2ovJRzQ9Nphq", 0);
            args.putInt("WX8wUP6msu5P5My", R.string.dialog_button_close);
            EmptyStateFragment dialog = new EmptyStateFragment();
            dialog.setArguments(args);
            dialog.show(getFragmentManager(), tag);
        }
        return true;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        IgnoreManager store = this.store;
        // Registered only while a view exists; onDestroyView undoes it.
        synchronized (store.pendingUsers) {
            store.pendingUsers.add(this);
        }
        ListView listView = (ListView) this.viewHolder.primaryView;
        listView.setAdapter(this.adapter);
        // The feedback view doubles as the list's empty view, and its action button gets
        // ClickHandler(this, 2).
        ViewHolder holder = this.viewHolder;
        ((ListView) holder.primaryView).setEmptyView((BackgroundFeedbackView) holder.secondaryView);
        ((BackgroundFeedbackView) this.viewHolder.secondaryView).setActionButtonOnClickListener(new ClickHandler(this, 2));
        // Loading starts only after the adapter and the empty view are wired, since updateList
        // writes to both.
        startLoading();
    }
}
