package app.comments3;

import android.view.View;
import android.widget.TextView;

import com.pelrano.memedroid.R;

/**
 * Views of a small screen part, looked up once; kind says which layout root is given:
 * <ul>
 * <li>1: account header of the navigation drawer (account info, signed-out prompt, name, status
 *     text, avatar, header background).</li>
 * <li>2: new-password form (both password fields, submit button with its label and progress).</li>
 * <li>3: comment report dialog (reason spinner in footerView, description EditText in textView,
 *     send button in actionView, progress in iconView).</li>
 * <li>4: comment editor header (item container in contentView, text shown until the comment is
 *     there in emptyView, cancel button in actionView).</li>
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
    public View emptyView;

    public ItemViews(int kind, View root) {
        this.kind = kind;
        this.root = root;
        // Only the fields of the given kind are looked up and all others stay null, so code for
        // one kind must not read another kind's fields.
        switch (kind) {
            case 1:
                // In kind 1, actionView is the signed-in block and contentView the signed-out
                // prompt; only one of them is meant to be visible.
                this.actionView = root.findViewById(R.id.drawer_account_signed_in);
                this.contentView = root.findViewById(R.id.drawer_account_signed_out);
                // Kept as Object, so users cast it to the view type they expect.
                this.titleView = root.findViewById(R.id.drawer_account_name);
                this.textView = root.findViewById(R.id.drawer_account_status);
                this.iconView = root.findViewById(R.id.drawer_account_avatar);
                this.footerView = root.findViewById(R.id.drawer_account_background);
                break;
            case 2:
                this.newPasswordField = root.findViewById(R.id.reset_password_new);
                this.confirmField = root.findViewById(R.id.reset_password_confirm);
                // Here the names do not match the roles: contentView is the submit button,
                // iconView its label and actionView the progress.
                this.contentView = root.findViewById(R.id.reset_password_submit);
                this.iconView = root.findViewById(R.id.reset_password_submit_label);
                this.actionView = root.findViewById(R.id.reset_password_progress);
                break;
            case 3:
                // In kind 3, footerView holds the reason spinner and textView the description
                // EditText.
                this.footerView = root.findViewById(R.id.report_comment_reason);
                this.textView = root.findViewById(R.id.report_comment_description);
                this.actionView = root.findViewById(R.id.report_comment_send);
                this.iconView = root.findViewById(R.id.report_comment_progress);
                break;
            case 4:
                this.contentView = root.findViewById(R.id.comment_editor_item);
                this.emptyView = root.findViewById(R.id.comment_editor_empty);
                this.actionView = root.findViewById(R.id.comment_editor_cancel);
                break;
            default:
                // Any other kind fails at construction rather than leaving every view null.
                throw new IllegalArgumentException("unknown kind " + kind);
        }
    }
}
