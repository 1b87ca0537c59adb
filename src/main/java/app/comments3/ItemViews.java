package app.comments3;

import android.view.View;
import android.widget.TextView;

import com.pelrano.memedroid.R;

/**
 * Views of a small screen part, looked up once; kind says which layout root is given:
 * <ul>
 * <li>1: account header of the navigation drawer (signed-out prompt, account info, name, status
 *     text, avatar, header background).</li>
 * <li>2: new-password form (both password fields, submit button with its label and progress).</li>
 * </ul>
 * titleView is untyped: the password form keeps its error presenter there.
 */
public final class ItemViews {
    public final int kind;
    public final View root;

    public View actionView;
    public View contentView;
    public Object titleView;
    public TextView textView;
    public View iconView;
    public View footerView;
    public View newPasswordField;
    public View confirmField;

    public ItemViews(int kind, View root) {
        this.kind = kind;
        this.root = root;
        switch (kind) {
            case 1:
                this.actionView = root.findViewById(R.id.drawer_account_signed_out);
                this.contentView = root.findViewById(R.id.drawer_account_signed_in);
                this.titleView = root.findViewById(R.id.drawer_account_name);
                this.textView = (TextView) root.findViewById(R.id.drawer_account_status);
                this.iconView = root.findViewById(R.id.drawer_account_avatar);
                this.footerView = root.findViewById(R.id.drawer_account_background);
                break;
            case 2:
                this.newPasswordField = root.findViewById(R.id.reset_password_new);
                this.confirmField = root.findViewById(R.id.reset_password_confirm);
                this.contentView = root.findViewById(R.id.reset_password_submit);
                this.iconView = root.findViewById(R.id.reset_password_submit_label);
                this.actionView = root.findViewById(R.id.reset_password_progress);
                break;
            default:
                throw new IllegalArgumentException("unknown kind " + kind);
        }
    }
}
