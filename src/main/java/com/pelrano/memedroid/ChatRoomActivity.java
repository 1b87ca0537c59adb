/*
 * Opens a single chat room. createIntent packs the title and chat id into extras, and onCreate
 * shows that title and hides the header view. createContentFragment copies both values into the
 * arguments of a new RalbeRaFragment under different key names.
 */
package com.pelrano.memedroid;

import app.ralbera.RalbeRaFragment;

import app.base.BaseActivity2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public class ChatRoomActivity extends BaseActivity2 {

    public static Intent createIntent(long chatId, String title, Context ctx) {
        final Intent intent = new Intent(ctx, ChatRoomActivity.class);
        intent.putExtra("w6eHbAy4eQBCEYknAIwm", title);
        intent.putExtra("xgM3z6lsP7d89AFYarRL", chatId);
        return intent;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is prefixed with two spaces; a missing title extra becomes the text "  null"
        // through string concatenation.
        setTitle("  " + getIntent().getStringExtra("w6eHbAy4eQBCEYknAIwm"));
        super.getHeaderView().setVisibility(View.GONE);
    }

    @Override
    public final Fragment createContentFragment() {
        final String title = super.getIntent().getStringExtra("w6eHbAy4eQBCEYknAIwm");
        final long chatId = super.getIntent().getLongExtra("xgM3z6lsP7d89AFYarRL", 0);
        final RalbeRaFragment fragment = new RalbeRaFragment();
        final Bundle args = new Bundle();
        args.putString("rxzkXypSswvqlXsQ6kC5", title);
        args.putLong("eaFmRRI1IyhazGl92Dk4", chatId);
        fragment.setArguments(args);
        return fragment;
    }
}
