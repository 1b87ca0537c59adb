/*
 * Hosts the meme upload fragment, which is built from JSON data in the launching intent. It reuses
 * an existing instance when started again: onNewIntent rebuilds the fragment from the new intent
 * and swaps it in under a fixed tag. onPermissionsResult finds the fragment by that same tag and
 * forwards results to it. Slide animations are applied when the screen opens and closes.
 */
package com.pelrano.memedroid;

import app.base.BaseActivity2;
import app.upload2.UploadFragment;
import app.upload2.UploadHost;
import upload.UploadScreen;

import intents.JsonHelper;

import ui.ItemsFragment;
import ui.PermissionCallback;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class UploadActivity extends BaseActivity2 implements UploadScreen, UploadHost, PermissionCallback {

	/**
	 * A caller's intent is reused and retargeted at this class, so any extras on it reach the
	 * fragment; a null intent gets a new one with no extras.
	 */
	public static void start(FragmentActivity activity, Intent intent) {
		if(intent == null) {
			intent = new Intent(activity, UploadActivity.class);
		} else {
			intent.setClass(activity, UploadActivity.class);
		}

		// 67108864 is FLAG_ACTIVITY_CLEAR_TOP, which clears the activities above an existing
		// UploadActivity in the task, so there is no second upload screen on the stack.
		intent.addFlags(67108864);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	@Override
	public final Fragment createContentFragment() {
		synchronized (this) {
			return UploadFragment.newInstance(JsonHelper.fromIntent(this.getIntent()));
		}
	}

	@Override
	public final void injectDependencies() {
		// Window feature 5 is FEATURE_INDETERMINATE_PROGRESS.
		this.supportRequestWindowFeature(5);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitle(R.string.upload_meme);
	}

	@Override
	public final void finish() {
		super.finish();
		this.overridePendingTransition(R.anim.slide_popin, R.anim.slide_out_right);
	}

	@Override
	public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls, such as in createContentFragment on recreation,
		// see the newest upload data instead of the first intent.
		this.setIntent(intent);
		UploadFragment fragment;
		synchronized (this) {
			fragment = UploadFragment.newInstance(JsonHelper.fromIntent(intent));
		}
		// The fragment is placed under the same tag that onPermissionsResult looks up.
		this.replaceFragment(fragment, "OkiKugmKbDgnDAxAd2", false, null, 0, 0, 0, 0);
	}

	@Override
	public final void onPermissionsResult(ItemsFragment itemsFragment, String[] permissions, int grantResults) {
		// Results are dropped when no fragment exists under the tag or when it does not implement
		// PermissionCallback.
		Fragment fragment = this.getSupportFragmentManager().findFragmentByTag("OkiKugmKbDgnDAxAd2");
		if(fragment instanceof PermissionCallback) {
			((PermissionCallback)fragment).onPermissionsResult(itemsFragment, permissions, grantResults);
		}

	}
}
