/*
 * Edits one comment in a dimmed screen. onCreate takes the comment from the intent payload before
 * the superclass setup, and createContentFragment passes it to a PostFragment as JSON. The
 * CommentActionListener callbacks then close the screen with a result.
 */
package com.pelrano.memedroid;

import app.model.TreeNode;

import app.screens.DimmedActivity;

import app.comments3.CommentActionListener;
import app.comments3.PostFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

public class EditCommentActivity extends DimmedActivity implements CommentActionListener {

    public static final int defaultId = 0;

    public TreeNode comment;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        this.comment = DimmedActivity.getPayloadFromIntent(super.getIntent());
        super.onCreate(savedInstanceState);
        setTitle(R.string.edit_comment);
    }

    @Override
    public final void onRefresh() {
        // A refresh callback ends editing as a cancel, so the caller gets RESULT_CANCELED and no
        // data.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public final Fragment createContentFragment() {
        final TreeNode comment = this.comment;
        final Fragment fragment = new PostFragment();
        final Bundle args = new Bundle();
        args.putString("IkH7jMigJ3nsd", new Gson().toJson(comment));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onItemSelected(final TreeNode item) {
        final Intent i = new Intent();
        // The chosen comment goes back to the caller as Gson JSON under the result extra, together
        // with RESULT_OK.
        final String json = new Gson().toJson(item);
        i.putExtra("IOkiKUjUIKfiJgiuJgSdc", json);
        setResult(Activity.RESULT_OK, i);
        finish();
    }
}
