/*
 * Hosts the comment thread for one item. createContentFragment reads the item id and chat id from
 * the intent, keeps the item id in a field, and passes both to a retained ChatContainerFragment;
 * LoadingListener callbacks switch the screen's actions on and off.
 */
package com.pelrano.memedroid;

import app.ui.fragment.ChatContainerFragment;

import app.comments3.LoadingListener;

import app.base.BaseActivity2;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class CommentsActivity extends BaseActivity2 implements LoadingListener {

    public static final int defaultId = 0;

    public long itemId;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_comments);
    }

    @Override
    public final Fragment createContentFragment() {
        // Missing extras default to 0 for both ids.
        this.itemId = getIntent().getLongExtra("OkIumVmg8Ym_3dG", 0);
        final long chatId = getIntent().getLongExtra("OkJjmgODlgK3f9", 0);
        final long itemId = this.itemId;
        final ChatContainerFragment fragment = new ChatContainerFragment();
        final Bundle args = new Bundle();
        args.putLong("cBWOwuBaXJy4tIJHSVew", itemId);
        args.putLong("4oFpp13ZtJucRCBj6tQW", chatId);
        fragment.setArguments(args);
        // Retaining the fragment keeps the same instance across configuration changes such as
        // rotation instead of recreating it.
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Override
    public final int getScreenId() {
        return 5;
    }

    @Override
    public final void finish() {
        super.finish();
        // The exit animation is set after super.finish so that it replaces the default closing
        // transition.
        this.overridePendingTransition(R.anim.hold, R.anim.slide_out_right);
    }

    @Override
    public final void onLoadingChanged(final boolean loading) {
        // Actions are disabled while loading is true and enabled again once it turns false.
        if (loading) {
            setActionsEnabled(false);
        } else {
            setActionsEnabled(true);
        }
    }
}
