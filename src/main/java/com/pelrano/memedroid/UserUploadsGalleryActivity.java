/*
 * Hosts a user's uploads gallery. createContentFragment copies three extras from the launching
 * intent (username, a URL and an upload id) into a new UserUploadsFragment's arguments under the
 * fragment's own keys. There is no default drawer item, and closing plays a slide-out-left over a
 * held screen.
 */
package com.pelrano.memedroid;

import app.gallery.UserUploadsFragment;

import app.screens.CommentHostActivity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.drawer.DrawerItem;

public class UserUploadsGalleryActivity extends CommentHostActivity
{
    @Override
    public final DrawerItem createDefaultItem() {
        return null;
    }

    @Override
    public final void finish() {
        super.finish();
        overridePendingTransition(R.anim.hold, R.anim.slide_out_left);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
    }

    @Override
    public final Fragment createContentFragment() {
        String username = getIntent().getStringExtra("Ljk2JfKgMImiXvMghWgdOp_d");
        String url = getIntent().getStringExtra("IkJuJNynUYjG(jFbGljjm<bnh");
        // A missing upload id becomes 0, and missing strings become null; both are passed on
        // unchanged.
        long uploadId = getIntent().getLongExtra("Ljk2JfKOjYbY2_pJgdOp_d", 0);
        Fragment fragment = new UserUploadsFragment();
        Bundle arguments = new Bundle();
        arguments.putString("Oki(j7H&h98JgCbG", username);
        arguments.putString("Mtmug0m4i8nJsqDz2TW5G", url);
        arguments.putLong("irmAxljVafqrv6fIl24u", uploadId);
        fragment.setArguments(arguments);
        return fragment;
    }
}
