package app.chat.conversation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrano.memedroid.ChatRoomActivity;
import com.pelrano.memedroid.R;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseFragment;
import app.chat.model.Room2;
import app.concurrent.AppExecutors;
import app.dispatch.DbTask;
import app.dispatch.PageFetchTask;
import app.dispatch.ScheduledAction;
import app.notification.ItemPager;
import core.ActionHandler;
import core.StringResolver;
import mvp.ViewBinder;

/**
 * The chat tab: the signed-in user's chat rooms, newest activity first. Rooms are loaded 100 at a
 * time through a CommentListPresenter (the next page when the list is scrolled near its end); a
 * tap opens the room.
 */
public class ConversationFragment extends BaseFragment implements ConversationView {
    /** Rows left below the last visible one when the next page is requested. */
    private static final int LOAD_AHEAD = 5;

    /**
     * Lives with the fragment, not its view, so loaded rows survive view recreation.
     */
    public CommentListPresenter presenter;
    /** The screen's views (a ConversationViewHolder) while they exist, else null. */
    public ViewBinder holder;
    public final RoomAdapter adapter = new RoomAdapter(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The chat pager of the component wraps the chat database task the room pages come from.
        DbTask queue = ((ItemPager) getAppComponent().networkPolicy.get()).api;
        presenter = new CommentListPresenter(queue, new StringResolver(getActivity()));
        // Only a back reference; the screen itself is attached in onViewCreated.
        presenter.fragment = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.controller_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ConversationViewHolder views = new ConversationViewHolder(view);
        // Set before anything can call setLoading or showRooms, which do nothing while holder is
        // null.
        holder = views;
        final LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        views.recyclerView.setLayoutManager(layoutManager);
        views.recyclerView.setAdapter(adapter);
        views.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Runs on every scroll step; loadNextPage drops calls during a load or after the
                // last page. E.g. with 100 rows the request starts once row 95 is visible.
                if (layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - LOAD_AHEAD) {
                    loadNextPage();
                }
            }
        });
        views.feedbackView.setActionButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The feedback view's action button retries through the same guard as scrolling.
                loadNextPage();
            }
        });

        CommentListPresenter presenter = this.presenter;
        // The screen is set before the pending action runs, so its result can be shown here.
        presenter.view = this;
        presenter.attached = true;
        // A refresh asked for while the screen was away runs now: 1 for a known room, 2 for a new
        // one (only that one reloads the list).
        int pendingAction = presenter.pendingAction;
        // Reset first so the same request is not replayed on a later attach.
        presenter.pendingAction = 0;
        if (pendingAction != 0) {
            // true for action 1 (known room), false for 2.
            new ScheduledAction(1, presenter, pendingAction == 1).run();
        }
        // An empty list loads its first page; otherwise the presenter's kept rows are shown
        // without a request.
        if (presenter.comments.isEmpty()) {
            loadNextPage();
        } else {
            presenter.refreshList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitleRes(R.string.drawer_chat);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here the presenter stops calling this screen and keeps refresh requests in
        // pendingAction until the next onViewCreated.
        presenter.view = null;
        presenter.attached = false;
        // Dropped so late callbacks skip views that no longer exist.
        holder = null;
    }

    /** Asks for the next page of rooms unless one is loading or the last page was reached. */
    public final void loadNextPage() {
        CommentListPresenter presenter = this.presenter;
        if (presenter.loading || presenter.endReached) {
            return;
        }
        // Set before the task is queued, so scroll events during the fetch return at the guard.
        presenter.setLoading(true);
        DbTask queue = presenter.queue;
        // The page is fetched (and stored in the chat database) on a worker thread; the answer
        // comes back through the queue to the presenter (merge and show) or, on failure, to its
        // error display.
        AppExecutors.executors.executeBackground(new PageFetchTask(queue, presenter.nextPage, 0L, new ActionHandler(presenter, 14)));
    }

    @Override
    public void showRooms(List<CommentEntry> rooms) {
        adapter.setRooms(rooms);
        // A page that came back empty ends the progress too (no rooms yet).
        if (holder != null && (!rooms.isEmpty() || !presenter.loading)) {
            ((ConversationViewHolder) holder).feedbackView.hideAll();
        }
    }

    @Override
    public void setLoading(boolean loading) {
        if (holder == null) {
            return;
        }
        ConversationViewHolder views = (ConversationViewHolder) holder;
        // The progress covers the list only while it is still empty; later pages load silently.
        if (loading && adapter.getItemCount() == 0) {
            views.feedbackView.showProgress();
        } else if (!loading && adapter.getItemCount() > 0) {
            views.feedbackView.hideAll();
        }
    }

    /** Shows an error over a list that already has rooms. */
    public final void showError(String message) {
        // Null once the fragment is detached from its activity; the error is then not shown.
        Context context = getActivity();
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /** Rows of the room list: the room name and the text of its last message. */
    public static final class RoomAdapter extends RecyclerView.Adapter<RoomAdapter.RowHolder> {
        public final ConversationFragment fragment;
        public final ArrayList<CommentEntry> rooms = new ArrayList<>();

        public RoomAdapter(ConversationFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * Copies the entries, so later merges in the presenter change the rows only on the next
         * setRooms.
         */
        public final void setRooms(List<CommentEntry> entries) {
            rooms.clear();
            rooms.addAll(entries);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return rooms.size();
        }

        @Override
        public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_2, parent, false);
            return new RowHolder(row);
        }

        @Override
        public void onBindViewHolder(RowHolder rowHolder, int position) {
            final Room2 room = rooms.get(position).room;
            rowHolder.title.setText(room.name);
            // A room without messages shows an empty subtitle, since setText(null) shows no text.
            rowHolder.subtitle.setText(room.lastMessage != null ? room.lastMessage.body : null);
            // Set on every bind because recycled rows move between rooms; the listener captures
            // the room of this position.
            rowHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = v.getContext();
                    context.startActivity(ChatRoomActivity.createIntent(room.id, room.name, context));
                }
            });
        }

        public static final class RowHolder extends RecyclerView.ViewHolder {
            public final TextView title;
            public final TextView subtitle;

            public RowHolder(View itemView) {
                super(itemView);
                // Ids of android.R.layout.simple_list_item_2, the row layout inflated above.
                this.title = itemView.findViewById(android.R.id.text1);
                this.subtitle = itemView.findViewById(android.R.id.text2);
            }
        }
    }
}
