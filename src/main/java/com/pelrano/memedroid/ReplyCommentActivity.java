/*
 * Lets the user reply to a single comment in a dimmed activity. The comment taken from the
 * launching intent is passed to CommentsFragment as JSON, and the activity ends with a result. A
 * selected item is returned as JSON with RESULT_OK, and onRefresh cancels the activity instead.
 */
package com.pelrano.memedroid;

import app.comments3.CommentActionListener;
import app.comments3.CommentsFragment;
import app.model.TreeNode;
import app.screens.DimmedActivity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

public class ReplyCommentActivity extends DimmedActivity implements CommentActionListener {

    public TreeNode comment;
    public static final int ZERO = 0;

    @Override
    public final Fragment createContentFragment() {
        TreeNode comment = this.comment;
        Fragment fragment = new CommentsFragment();
        Bundle args = new Bundle();
        // Gson serializes the whole TreeNode, so the fragment receives a JSON copy instead of the
        // object itself.
        args.putString("IkH7jMigJ3nsd", (new Gson()).toJson(comment));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the field is already set if the base class asks for
        // the content fragment while it is being created.
        this.comment = getPayloadFromIntent(this.getIntent());
        super.onCreate(savedInstanceState);
        this.setTitle(R.string.reply_to_comment);
    }

    @Override
    public final void onRefresh() {
        // ZERO equals RESULT_CANCELED, and no data intent is attached.
        this.setResult(ZERO);
        this.finish();
    }

    @Override
    public final void onItemSelected(TreeNode item) {
        Intent resultData = new Intent();
        resultData.putExtra("IOkiKUjUIKfiJgiuJgSdc", (new Gson()).toJson(item));
        // -1 is RESULT_OK, and the chosen node travels back to the caller as a JSON string extra.
        this.setResult(-1, resultData);
        this.finish();
    }
}
