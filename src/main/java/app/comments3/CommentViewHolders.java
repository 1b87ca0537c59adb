/*
 * Holds view references for four layouts in one set of shared fields, and the constructor's type
 * decides which ids initView looks up. Type 0 is the layout CommentsFragment2 inflates; the other
 * types fill the same fields from other ids, so what loadingView or contentView points at depends
 * on type. Several fields are typed Object because callers later store non-View values in them,
 * such as menu items and a layout manager.
 */
package app.comments3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ui6.ViewContextHolder;

import com.pelrano.memedroid.views.widgets.BackgroundFeedbackView;
import com.pelrano.memedroid.views.widgets.DrawerMyAccountInfo;
import com.pelrano.memedroid.views.widgets.EmptyRecyclerView;
import com.pelrano.memedroid.R;

public final class CommentViewHolders extends ViewContextHolder {
    public View loadingView;
    /**
     * For type 0, CommentsFragment2 casts this to EmptyRecyclerView; other types store other views
     * here.
     */
    public Object recyclerView;
    public View contentView;
    public View feedbackView;
    /**
     * CommentsFragment2 replaces this lookup with its LinearLayoutManager, which
     * EndlessScrollListener reads back.
     */
    public Object titleView;
    /**
     * CommentsFragment2 overwrites both menu fields with MenuItems in onCreateOptionsMenu.
     */
    public Object firstMenuItem;
    public Object secondMenuItem;
    public final int type;

    public CommentViewHolders(int i, View view) {
        // super(view) already calls initView, before type is set; it runs again once type is known.
        super(view);
        // During the super call this final field still reads 0, so that first pass runs the case 0
        // lookups; any field a later branch doesn't assign keeps what that pass found.
        this.type = i;
        initView(view);
    }

    @Override // app.ui6.ViewContextHolder
    public final void initView(View view) {
        int i = this.type;
        switch (i) {
            case 0:
                this.recyclerView = view.findViewById(16908298);
                this.loadingView = view.findViewById(R.id.comments_loading);
                this.contentView = view.findViewById(R.id.comments_content);
                this.feedbackView = view.findViewById(R.id.comments_feedback);
                break;
            case 1:
                this.loadingView = view.findViewById(R.id.drawer_notifications);
                this.recyclerView = view.findViewById(R.id.view_context_menu_header_account_name);
                this.contentView = view.findViewById(R.id.drawer_find_user);
                this.feedbackView = view.findViewById(R.id.drawer_upload);
                CoordinatorLayout coordinatorLayout = view.findViewById(R.id.drawer_coordinator);
                DrawerMyAccountInfo drawerMyAccountInfo = view.findViewById(R.id.drawer_account_info);
                this.titleView = view.findViewById(R.id.drawer_title);
                this.firstMenuItem = view.findViewById(R.id.drawer_menu_list);
                this.secondMenuItem = view.findViewById(R.id.drawer_footer_text);
                break;
            case 2:
                this.contentView = view.findViewById(R.id.report_title);
                this.loadingView = view.findViewById(R.id.report_loading);
                this.titleView = view.findViewById(R.id.report_subtitle);
                this.feedbackView = view.findViewById(R.id.report_feedback);
                this.secondMenuItem = view.findViewById(R.id.report_comment);
                this.firstMenuItem = view.findViewById(R.id.report_reason_spinner);
                return;
            default:
                this.loadingView = view.findViewById(R.id.login_form_submit);
                this.firstMenuItem = view.findViewById(R.id.login_form_progress);
                this.contentView = view.findViewById(R.id.login_form_email);
                this.feedbackView = view.findViewById(R.id.login_form_password);
                this.titleView = view.findViewById(R.id.login_form_confirm_password);
                this.secondMenuItem = view.findViewById(R.id.login_form_error_text);
                return;
        }
    }
}
