/*
 * Meme factory screen with a grid of templates and an editor. In a two-pane layout the editor sits
 * beside the grid; otherwise it opens in MemefactoryEditorActivity. Launched with ACTION_PICK, it
 * runs in pick mode, where a finished image is returned to the caller instead of shared for
 * upload, and the drawer is disabled. Text changes arrive through onTextChanged and are written
 * into the editor's regions. An editor commit that throws IllegalStateException is kept in
 * pendingFragment and retried in onResume.
 */
package com.pelrano.memedroid;

import app.media2.TapCallback;

import app.media2.EditorFragment;

import app.media2.EditorHost;

import app.media2.GridListFragment;

import app.media2.TextInputCallback;

import app.media2.TextInputDialog;

import app.comments3.ApiResponse;

import app.base.DrawerActivity;

import app.drawer.DrawerItem;

import app.imagepicker.ImagePicker;

import app.http.Callback;

import v4.ImageRegion;

import viewitems.SortKey;

import app.util3.MemeUtils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;

public class MemefactoryActivity extends DrawerActivity implements TextInputCallback, EditorHost, TapCallback {
    public static final int defaultIndex = 0;

    /**
     * Set in onCreate when the detail pane view exists in the inflated layout.
     */
    public boolean twoPane;
    public ImagePicker imagePicker;
    /**
     * Holds an editor whose commit threw; onResume shows it again and clears this field.
     */
    public EditorFragment pendingFragment;
    public boolean pickMode = false;

    @Override
    public final Fragment createContentFragment() {
        return null;
    }

    @Override
    public final int getScreenId() {
        return 4;
    }

    @Override
    public final DrawerItem createDefaultItem() {
        return DrawerItem.MEMEFACTORY;
    }

    /**
     * The grid container always stays visible. The editor container is shown only while a fragment
     * with the editor tag exists, and layouts without content2 skip that step.
     */
    public final void updatePanes() {
        getSupportFragmentManager().findFragmentByTag("IkU7hXClFF_g2");
        View gridContainer = findViewById(R.id.content);
        Fragment editorFrag = getSupportFragmentManager().findFragmentByTag("OlXvHM-FhXKKr4");
        View editorContainer = findViewById(R.id.content2);

        if (editorFrag != null) {
            gridContainer.setVisibility(View.VISIBLE);
            if (editorContainer != null) {
                editorContainer.setVisibility(View.VISIBLE);
            }
        } else {
            gridContainer.setVisibility(View.VISIBLE);
            if (editorContainer != null) {
                editorContainer.setVisibility(View.GONE);
            }
        }
    }

    public final void showEditor(EditorFragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // In two-pane mode the editor goes into content2 beside the grid; in single-pane mode it
        // replaces the grid.
        transaction.replace(twoPane ? R.id.content2 : R.id.content, fragment, "OlXvHM-FhXKKr4");
        try {
            transaction.commit();
            // Runs at once so updatePanes below already sees the new editor.
            getSupportFragmentManager().executePendingTransactions();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            // commit throws IllegalStateException after state is saved, so the fragment is kept
            // for onResume.
            pendingFragment = fragment;
        }
        updatePanes();
    }

    public final void openMeme(SortKey key) {
        if (twoPane) {
            showEditor(EditorFragment.newInstance(key, pickMode));
            return;
        }
        // In single-pane mode the key travels as a parcelable with the pick flag, and
        // onActivityResult answers request 201.
        boolean z = pickMode;
        Intent intent = new Intent(this, MemefactoryEditorActivity.class);
        ApiResponse dVar = new ApiResponse(14);
        intent.putExtra("XgmHXVbSAgAcG2", dVar.toParcelable(key));
        intent.putExtra("kIjuyNg8vX-D", z);
        startActivityForResult(intent, 201);
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
    }

    @Override
    public final void onTextChanged(int textElementId, String text) {
        Fragment editorFrag = getSupportFragmentManager().findFragmentByTag("OlXvHM-FhXKKr4");
        EditorFragment editor = null;
        if (editorFrag instanceof EditorFragment) {
            editor = (EditorFragment) editorFrag;
        }
        if (editor != null) {
            List elements = editor.presenter.items;
            // Ids at or past the end of the list are ignored, but the view is still refreshed.
            if (textElementId < elements.size()) {
                ((ImageRegion) elements.get(textElementId)).text = text;
            }
            editor.updateView();
        }
    }

    @Override
    public final void onImageClicked(SortKey key, ApiResponse image) {
        Uri uri = (Uri) image.uri;
        if (pickMode) {
            Intent intent = new Intent();
            // A missing uri shows a toast and keeps the activity open.
            if (uri == null) {
                Toast.makeText(this, R.string.error_try_again, Toast.LENGTH_SHORT).show();
            } else {
                MemeUtils.putPostExtras(intent, key);
                intent.setDataAndType(uri, "image/jpeg");
                // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, so the caller can read the uri; -1 is
                // RESULT_OK.
                intent.addFlags(1);
                setResult(-1, intent);
                finish();
            }
        } else {
            try {
                UploadActivity.start(this, MemeUtils.createShareIntent(this, key, uri));
            } catch (IOException e) {
                Toast.makeText(this, R.string.error_try_again, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onRegionSelected(ImageRegion item, int itemPosition, String overlayPosition) {
        Fragment existingFragment = getSupportFragmentManager().findFragmentByTag("LoKJTr65FcB-Dg");
        // The tag check stops a second dialog from stacking up on repeated taps.
        if (existingFragment == null) {
            TextInputDialog.newInstance(itemPosition, item.text, overlayPosition).show(getSupportFragmentManager(), "LoKJTr65FcB-Dg");
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 200:
                // Request 200 belongs to the image picker.
                imagePicker.handleResult(resultCode, data);
                return;
            case 201:
                // An OK result from the editor activity is passed straight back to this activity's
                // caller, and the activity finishes. Other results leave it open.
                if (resultCode == -1) {
                    setResult(resultCode, data);
                    finish();
                    return;
                }
                return;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTitle(R.string.drawer_memefactory);

        // The literal is the receiver, so a null action gives false and a plain launch is not pick
        // mode.
        pickMode = "android.intent.action.PICK".equalsIgnoreCase(getIntent().getAction());
        if (bundle == null) {
            // Runs only on first creation, since after recreation the fragment manager restores
            // the grid.
            replaceFragment(new GridListFragment(), "IkU7hXClFF_g2", false, null, 0, 0, 0, 0);
        }

        ImagePicker picker = new ImagePicker(this, new Callback(this, 18), null);
        picker.cameraEnabled = true;
        picker.galleryEnabled = true;

        HashSet excluded = (HashSet) picker.excludedPackages;
        excluded.add("com.zalvarex.memedroid");
        excluded.add("com.zalvarex.memedroidpro");

        imagePicker = picker;

        // twoPane must be set before updatePanes and before any openMeme call.
        twoPane = findViewById(R.id.memefactory_detail_pane) != null;
        updatePanes();
        drawerView.setDrawerEnabled(!pickMode);
    }

    @Override
    public final void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // Restores the picker's image uri that onSaveInstanceState stored under the same key.
        imagePicker.imageUri = (Uri) bundle.getParcelable("imp_aAzbOWj1UYNbzw96J3BYZkvZlWhsGZ1biM9DfJvL");
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (pendingFragment != null) {
            showEditor(pendingFragment);
            pendingFragment = null;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putParcelable("imp_aAzbOWj1UYNbzw96J3BYZkvZlWhsGZ1biM9DfJvL", (Uri) imagePicker.imageUri);
    }
}
