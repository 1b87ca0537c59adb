/*
 * About screen. It inflates fragment_about, shows an icon chosen by premium status, switches the
 * review gate off and writes the app version as "v " plus the version name. While the fragment is
 * resumed, refreshTask is posted once on a shared Handler after two seconds, and pausing removes
 * it.
 */
package app.ui.views;

import app.entry.ViewHolder;
import app.actions.IntAction;
import app.base.BaseFragment;
import app.profile2.ReviewGate;
import app.util3.AppUtils;
import app.image.ImageLoader;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.pelrano.memedroid.R;

public class AboutFragment extends BaseFragment {

    /**
     * The static Handler is bound to the looper of the thread that first loads this class, and all
     * instances share it.
     */
    public static final Handler uiHandler = new Handler();

    public ViewHolder views;
    /**
     * One IntAction per fragment, so the removeCallbacks call in onPause matches the very object
     * that onResume posted.
     */
    public final IntAction refreshTask = new IntAction(this, 23);

    @Override
    public final View onCreateView(final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        views = new ViewHolder(2, view);
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Views are dropped once the view is destroyed; the fields must not be read again until
        // onCreateView runs.
        views = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        Handler handler = uiHandler;
        handler.removeCallbacks(refreshTask);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each resume schedules one run 2000 ms later; if the fragment pauses first, onPause
        // cancels it.
        uiHandler.postDelayed(refreshTask, 2000L);
    }

    @Override
    public final void onViewCreated(final View view,
            final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewHolder views = this.views;
        // Premium users get ic_about_expand, everyone else ic_about_collapse.
        int icon = AppUtils.INSTANCE.isPremiumUser(views.context)
                ? R.drawable.ic_about_expand
                : R.drawable.ic_about_collapse;
        ImageLoader.with(views.context).load(icon).into((ImageView) views.primaryView, null);
        // Opening this screen switches the review gate for this context off.
        ReviewGate.from(view.getContext()).setEnabled(false);

        ViewHolder vh = this.views;
        TextView versionView = (TextView) vh.secondaryView;
        StringBuilder builder = new StringBuilder("v ");
        Context context = vh.context;
        String versionName;
        try {
            // If the package lookup fails, the stack trace is printed and the label reads just "v
            // ".
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "";
        }
        versionView.setText(builder.append(versionName).toString());
    }
}
