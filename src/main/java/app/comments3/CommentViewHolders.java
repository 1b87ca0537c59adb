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

/**
 * Field meanings depend on type: the same slots hold different widgets per layout, and for type 0
 * titleView and the menu items are filled later by the fragment.
 */
public final class CommentViewHolders extends ViewContextHolder {
    public View loadingView;
    public Object recyclerView;
    public View contentView;
    public View feedbackView;
    public Object titleView;
    public Object firstMenuItem;
    public Object secondMenuItem;
    public final int type;

    public CommentViewHolders(int i, View view) {
        // super(view) already calls initView, before type is set; it runs again once type is known.
        super(view);
        this.type = i;
        initView(view);
    }

    @Override // app.ui6.ViewContextHolder
    public final void initView(View view) {
        int i = this.type;
        switch (i) {
            case 0:
                // Type 0 leaves titleView, firstMenuItem and secondMenuItem null;
                // CommentsFragment2 assigns a layout manager and menu items to them afterwards.
                this.recyclerView = (EmptyRecyclerView) view.findViewById(16908298);
                this.loadingView = view.findViewById(2131296491);
                this.contentView = (ViewGroup) view.findViewById(2131296492);
                this.feedbackView = (BackgroundFeedbackView) view.findViewById(2131296489);
                break;
            case 1:
                this.loadingView = view.findViewById(2131296344);
                this.recyclerView = view.findViewById(2131296347);
                this.contentView = view.findViewById(2131296343);
                this.feedbackView = view.findViewById(2131296358);
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view.findViewById(2131296349);
                DrawerMyAccountInfo drawerMyAccountInfo = (DrawerMyAccountInfo) view.findViewById(2131296357);
                this.titleView = (TextView) view.findViewById(2131296271);
                this.firstMenuItem = (RecyclerView) view.findViewById(2131296356);
                this.secondMenuItem = (TextView) view.findViewById(2131296353);
                break;
            case 2:
                this.contentView = (TextView) view.findViewById(2131296982);
                this.loadingView = view.findViewById(2131296981);
                this.titleView = view.findViewById(2131296980);
                this.feedbackView = view.findViewById(2131296983);
                this.secondMenuItem = (EditText) view.findViewById(2131296979);
                this.firstMenuItem = (Spinner) view.findViewById(2131296984);
                // Types 2 and default return instead of break; nothing follows the switch, so the
                // effect is the same.
                return;
            default:
                this.loadingView = view.findViewById(2131296443);
                this.firstMenuItem = view.findViewById(2131296448);
                this.contentView = (EditText) view.findViewById(2131296447);
                this.feedbackView = (EditText) view.findViewById(2131296445);
                this.titleView = (EditText) view.findViewById(2131296446);
                this.secondMenuItem = view.findViewById(2131296444);
                return;
        }
    }
}
