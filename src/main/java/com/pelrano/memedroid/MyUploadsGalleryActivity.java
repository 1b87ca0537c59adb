/*
 * Hosts a MyUploadsGalleryFragment with comment support from CommentHostActivity, with a
 * translucent status bar and the my-uploads title.
 */
package com.pelrano.memedroid;

import app.screens.CommentHostActivity;
import app.drawer.DrawerItem;
import gallery.MyUploadsGalleryFragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class MyUploadsGalleryActivity extends CommentHostActivity {


	public static final int ZERO = 0;

	@Override
	public final Fragment createContentFragment() {
		Intent intent = this.getIntent();
		// Missing extras default to 0, null and 0L; the three values are copied into the
		// fragment's arguments under the fragment's own keys.
		int intExtra = intent.getIntExtra("mugf_OkjuJ8DkfD2s_Lkd2", ZERO);
		String stringExtra = intent.getStringExtra("mugf_(ujY5TrdDfsQwa");
		long longExtra = intent.getLongExtra("mugf_POkJujhIkOk2_DsAw1", 0L);
		Fragment fragment = new MyUploadsGalleryFragment();
		Bundle args = new Bundle();
		args.putInt("mugf_UjIki82F72jfXs", intExtra);
		args.putString("mugf_IkIKo9KDgIg3SfA_", stringExtra);
		args.putLong("mugf_ikIkujY67sfCvFge_2FsA", longExtra);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public final DrawerItem createDefaultItem() {
		return null;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTranslucentStatus();
		this.setTitle(R.string.my_uploads);
	}
}
