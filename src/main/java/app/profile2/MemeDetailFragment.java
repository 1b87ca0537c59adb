/*
 * Shows one image, loaded from the first argument string, with an options menu whose report action
 * opens ReportUserFragment for the second argument string. The view holder is made in onCreateView
 * and used by onViewCreated and by the menu handler. It is cleared in both onDestroyView and
 * onDestroy, so the report action does nothing once the view is gone.
 */
package app.profile2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.base.BaseFragment;
import app.gallery.GalleryViews;
import app.image.ImageLoader;
import app.ui.ClickHandler;
import app.util2.AppHelper;
import app.vote.AgreementCallback;
import com.pelrano.memedroid.R;

public class MemeDetailFragment extends BaseFragment {

    public GalleryViews viewHolder;
    public String itemTitle;
    public String itemUrl;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are never invoked for
        // this fragment.
        setHasOptionsMenu(true);
        itemTitle = getArguments().getString("kmKKksad8JybRv7S-i1s");
        itemUrl = getArguments().getString("kmIkHtgTRbTgAxvv7S-i1s");
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_meme_detail, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_meme_detail, container, false);
        viewHolder = new GalleryViews(3, root);
        return root;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        ((View)viewHolder.extra).setOnClickListener(new ClickHandler(this, 20));
        viewHolder.secondaryView.setVisibility(View.GONE);
        ((ImageView)viewHolder.mainView).setVisibility(View.VISIBLE);
        ImageLoader.getInstance(viewHolder.context).load(itemTitle).into((ImageView)viewHolder.mainView, new AgreementCallback(this, 12));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_report:
                if(viewHolder != null) {
                    // Reporting needs a logged-in user, and the tag lookup keeps a second report
                    // dialog from opening while one is already shown, for example after a double
                    // tap.
                    if (AppHelper.requireLogin(viewHolder.context) && getFragmentManager().findFragmentByTag("Lo0I()RbhIkuyhf2A4v_d2") == null) {
                        String imageUrl = itemUrl;
                        ReportUserFragment fragment = new ReportUserFragment();
                        Bundle args = new Bundle();
                        // The report dialog receives itemUrl, not the string used to load the
                        // image.
                        args.putString("OkUj7h&hg:dg_dA2v", imageUrl);
                        fragment.setArguments(args);
                        fragment.show(getFragmentManager(), "Lo0I()RbhIkuyhf2A4v_d2");
                    }
                }
                // The item is treated as handled even when no dialog opens, so the parent never
                // sees action_report.
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onDestroy() {

        super.onDestroy();
        viewHolder = null;
    }

    @Override
    public final void onDestroyView() {

        super.onDestroyView();
        viewHolder = null;
    }
}
