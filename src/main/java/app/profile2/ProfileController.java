/*
 * Shows one user's profile screen and handles its actions. onCreate reads the user name argument
 * and gets the session manager. onViewCreated builds a ProfileHolder, shows the feedback view,
 * hides the stats view, attaches ProfileClickListener instances and starts an AsyncLoadTask on the
 * primary executor. Once profile is set, bindActions and updateButtons render the counts and the
 * follow state from it. onPositionSelected sends positions 1 to 4 to reporting, a background job,
 * sharing the profile link and opening a chat.
 */
package app.profile2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.comments3.ApiResponse;
import app.concurrent.AppExecutors;
import app.emoticon.EmoticonSpanner;
import app.base.BaseFragment;
import app.ui.animation.PositionListener;
import session.AccountService;
import app.util2.AppHelper;
import task.BackgroundTask;
import text.StringUtils;
import app.core.AppCoordinator;
import app.ui.views.AsyncLoadTask;

import com.pelrano.memedroid.ChatRoomActivity;
import com.pelrano.memedroid.R;

import java.util.concurrent.ThreadPoolExecutor;

public class ProfileController extends BaseFragment implements PositionListener {

    public String userName;
    public EmoticonSpanner settings;
    public UserInfo2 profile;
    public ProfileHolder holder;
    public SessionManager profileManager;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        settings = this.getAppComponent().createNetworkClient();
        // Lets this fragment add items to the options menu.
        setHasOptionsMenu(true);

        Bundle arguments = getArguments();
        userName = arguments.getString("OkIu75BjhxvLkDx");
        profileManager = ReviewGate.getSessionManager(getActivity());
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.controller_profile, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        holder = null;
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Unlike BaseListFragment, this class builds the holder here, so holder is null between
        // onCreateView and this call.
        holder = new ProfileHolder(view);
        holder.callback = new ApiResponse(getActivity(), 11);

        // Lets the status text scroll inside its own bounds.
        holder.bodyView.setMovementMethod(new ScrollingMovementMethod());
        holder.feedbackView.setVisibility(View.VISIBLE);
        holder.statsView.setVisibility(View.GONE);
        holder.feedbackView.setActionButtonOnClickListener(new ProfileClickListener(this, 0));
        holder.moderatorIcon.setOnClickListener(new ProfileClickListener(this, 1));
        holder.infoLayout.setOnClickListener(new ProfileClickListener(this, 2));

        BackgroundTask asyncLoad = new AsyncLoadTask(this, 2);
        asyncLoad.execute((ThreadPoolExecutor) AppExecutors.executors.primary, new Void[0]);
    }

    /**
     * Needs both profile and holder to be set. Writes both counts and attaches the follow and
     * message listeners (ids 3 and 4).
     */
    public final void bindActions() {
        holder.followedCountText.setText(String.valueOf(profile.followedCount));
        holder.followButton.setOnClickListener(new ProfileClickListener(this, 3));
        holder.messageButton.setOnClickListener(new ProfileClickListener(this, 4));

        holder.followersCountText.setText(String.valueOf(profile.followersCount));
    }

    public final void updateButtons() {
        Context context = holder.context;
        // The profile counts as the viewer's own when the user name equals the stored login token,
        // ignoring case; for example "Bob" matches "bob". A null userName is never counted as own.
        boolean isMine = userName != null && userName.equalsIgnoreCase(
                ((AccountService) AppHelper.getInstance(context)).getSessionStore().getLoginToken()
        );

        // The follow area is hidden on the viewer's own profile and shown on every other profile.
        if (isMine) {
            holder.infoLayout.setVisibility(View.GONE);
        } else {
            holder.infoLayout.setVisibility(View.VISIBLE);
        }

        // Follow state sets the icon, background and accessibility label. When followed, the view
        // shows a done icon, the follow background colour and an unfollow label; otherwise it
        // shows an add icon, the divider background and a follow label.
        if (profile.followed) {
            holder.avatarView.setImageResource(R.drawable.ic_done_white_36dp);
            holder.infoLayout.setBackgroundColor(holder.context.getResources()
                    .getColor(R.color.webbrowser_follow_background));

            holder.avatarView
                    .setContentDescription(holder.context.getString(R.string.profile_unfollow));
        } else {
            holder.infoLayout.setBackgroundResource(R.drawable.divider_location);
            holder.avatarView.setImageResource(R.drawable.ic_add_white_24dp);
            holder.avatarView
                    .setContentDescription(holder.context.getString(R.string.profile_follow));
        }
    }

    /**
     * Position 1 opens the report dialog, 2 runs a background job if a user name is set, 3 shares
     * the profile link and 4 opens a chat; any other position does nothing. Positions 1 and 4 stop
     * early when requireLogin returns false.
     */
    @Override
    public final void onPositionSelected(int position) {
        switch (position) {
            case 1:
                if (!AppHelper.requireLogin(getActivity())) {
                    return;
                }
                FragmentManager fm = getFragmentManager();
                // The tag lookup keeps repeated taps from opening a second report dialog on top of
                // the first.
                Fragment f = fm.findFragmentByTag("Lo0I()j8JbSdgA4v_d2");

                if (f == null) {
                    ReportUserFragment dialog = new ReportUserFragment();

                    Bundle args = new Bundle();
                    // The dialog gets the reported user's name through its arguments.
                    args.putString("OkUj7h&hg:dg_dA2v", userName);
                    dialog.setArguments(args);

                    dialog.show(getFragmentManager(), "Lo0I()j8JbSdgA4v_d2");
                }
                break;
            case 2:
                if (userName != null) {
                    final Context context = holder.context;
                    AppCoordinator io = AppExecutors.executors;
                    // Runs off the main thread with this fragment and the holder's context.
                    io.executeBackground(new com.facebook.appevents.b_2(14, this, context));
                }
                break;
            case 3: {
                Context context = holder.context;

                // This local copy shadows the field and is joined between a fixed prefix and the
                // "/profile" suffix.
                String userName = this.userName;

                String title = context.getString(R.string.subject_share);
                String message =
                        StringUtils.concatThree2("https://www.funnypics.example/user/", userName, "/profile");

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // Extras are added only when they are non-null, and the chooser lets the user pick
                // the target app.
                if (title != null) {
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                }
                if (message != null) {
                    sendIntent.putExtra(Intent.EXTRA_TEXT, message);
                }
                startActivity(Intent.createChooser(sendIntent, getString(R.string.action_share)));
                break;
            }
            case 4: {
                if (!AppHelper.requireLogin(getActivity())) {
                    return;
                }

                FragmentActivity activity = getActivity();
                // getActivity returns null once the fragment is detached; in that case no chat is
                // started.
                if (activity == null) {
                    return;
                }

                Intent chatRoomIntent = ChatRoomActivity.createIntent(0L, userName, activity);
                startActivity(chatRoomIntent);
                break;
            }
            default:
                break;
        }
    }
}
