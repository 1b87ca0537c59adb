/*
 * Shows a user's avatar at full size by copying the avatar URL and username extras from the
 * intent, under the same keys, into the arguments of a new MemeDetailFragment; the URL is also
 * kept in the avatarUrl field.
 */
package com.pelrano.memedroid;

import app.base.BaseActivity2;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.profile2.MemeDetailFragment;

public class FullSizeAvatarActivity extends BaseActivity2 {

    public static final int defaultId = 0;

    public String avatarUrl;

    @Override
    public final Fragment createContentFragment() {
        this.avatarUrl = getIntent().getStringExtra("kmKKksad8JybRv7S-i1s");
        final String username = getIntent().getStringExtra("kmIkHtgTRbTgAxvv7S-i1s");
        final Bundle args = new Bundle();
        args.putString("kmKKksad8JybRv7S-i1s", this.avatarUrl);
        args.putString("kmIkHtgTRbTgAxvv7S-i1s", username);
        final MemeDetailFragment fragment = new MemeDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

}
