/*
 * Full-screen meme editor that MemefactoryActivity opens on single-pane layouts. It rebuilds the
 * meme from an intent extra into an EditorFragment and writes region text changes into it. In pick
 * mode a clicked image is returned with RESULT_OK, which MemefactoryActivity passes on to its own
 * caller; otherwise an upload starts with a share intent.
 */
package com.pelrano.memedroid;

import app.media2.TapCallback;

import app.media2.EditorFragment;

import app.media2.TextInputCallback;

import app.media2.TextInputDialog;

import app.comments3.ApiResponse;

import app.base.BaseActivity2;

import app.mapping.EntityMapper;

import crop.MultiListener;

import o4.MemeParser;

import app.prefs.PrefsEditor;

import v4.ImageRegion;

import viewitems.SortKey;

import app.util3.MemeUtils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.util.List;

public class MemefactoryEditorActivity extends BaseActivity2 implements TapCallback, TextInputCallback {
    public boolean pickMode;

    @Override
    public final Fragment createContentFragment() {
        // Reads the pick flag from the intent directly, because the field is only set after
        // super.onCreate returns.
        boolean pickMode = getIntent().getBooleanExtra("kIjuyNg8vX-D", false);
        MemeParser parser = new MemeParser(null);
        MultiListener converter = new MultiListener(new EntityMapper(), new EntityMapper());
        new PrefsEditor(13);
        // MemeParser parses the extra, and MultiListener converts the result into the key the
        // editor fragment takes.
        return EditorFragment.newInstance(converter.toViewItem(parser.parse(getIntent().getStringExtra("XgmHXVbSAgAcG2"))), pickMode);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_memefactory_editor;
    }

    @Override
    public final void onTextChanged(int textElementId, String text) {
        // The editor is looked up under this tag, not the editor tag MemefactoryActivity uses for
        // its inline editor.
        Fragment editorFrag = getSupportFragmentManager().findFragmentByTag("OkiKugmKbDgnDAxAd2");
        EditorFragment editor = null;
        if (editorFrag instanceof EditorFragment) {
            editor = (EditorFragment) editorFrag;
        }
        if (editor != null) {
            List elements = editor.presenter.items;
            if (textElementId < elements.size()) {
                ((ImageRegion) elements.get(textElementId)).text = text;
            }
            editor.updateView();
        }
    }

    @Override
    public final void finish() {
        super.finish();
        // The exit animation mirrors the slide-in set by openMeme and runs on every finish,
        // including after a pick.
        overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
    }

    @Override
    public final void onImageClicked(SortKey key, ApiResponse image) {
        Uri uri = (Uri) image.uri;
        if (pickMode) {
            Intent intent = new Intent();
            if (uri == null) {
                Toast.makeText(this, R.string.error_try_again, Toast.LENGTH_SHORT).show();
            } else {
                MemeUtils.putPostExtras(intent, key);
                intent.setDataAndType(uri, "image/jpeg");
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
        if (existingFragment == null) {
            TextInputDialog.newInstance(itemPosition, item.text, overlayPosition).show(getSupportFragmentManager(), "LoKJTr65FcB-Dg");
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Used by onImageClicked to choose between returning the image and uploading it.
        pickMode = getIntent().getBooleanExtra("kIjuyNg8vX-D", false);
    }
}
