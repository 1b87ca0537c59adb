/*
 * Handles two upload-screen actions: picking source media through the system document picker, and
 * sending the chosen image to the crop screen with a fresh temporary output file. Results come
 * back to the fragment's onActivityResult under request codes 2 and 4.
 */
package app.upload2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import achievements.ActivityAnalytics;

import app.feed.PageLoadCallback;
import app.media3.PhotoMetadataHelper;

import com.pelrano.memedroid.views.crop.CropImageActivity;

import crop.MultiListener;

import java.io.File;
import java.io.IOException;

public final class UploadClickListener implements View.OnClickListener {
    // 0 opens the media picker, anything else opens the crop screen.
    public final int action;
    public final UploadFragment fragment;

    public UploadClickListener(UploadFragment uploadFragment, int i) {
        this.action = i;
        this.fragment = uploadFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                MultiListener host = this.fragment.views.host;
                // getClass only throws if the holder's host is null. The picker is then started
                // from host.target, which must be the UploadFragment.
                host.getClass();
                Intent pickIntent = new Intent("android.intent.action.OPEN_DOCUMENT");
                pickIntent.addCategory("android.intent.category.OPENABLE");
                pickIntent.setType("image/*");
                pickIntent.putExtra("android.intent.extra.MIME_TYPES", new String[]{"image/*", "video/*"});
                ((UploadFragment) host.target).startActivityForResult(pickIntent, 2);
                return;
            default:
                UploadFragment uploadFragment = this.fragment;
                Uri uri = uploadFragment.uploadState.uri;
                // Without a selected URI there is nothing to crop, and the click is ignored.
                if (uri != null) {
                    PageLoadCallback pageLoadCallback = uploadFragment.imageFileHelper;
                    Context context = uploadFragment.appContext;
                    pageLoadCallback.getClass();
                    try {
                        File file = (File) pageLoadCallback.waiter;
                        // The previous temporary crop file, kept in waiter, is deleted before a
                        // new crop_*.jpg replaces it in the cache directory.
                        if (file != null) {
                            file.delete();
                        }
                        pageLoadCallback.waiter = File.createTempFile("crop_", ".jpg", ActivityAnalytics.getCacheDirectory((Context) pageLoadCallback.context));
                        Uri fromFile = Uri.fromFile((File) pageLoadCallback.waiter);
                        // refreshing is set from PhotoMetadataHelper.hasSourceKeyword for the
                        // source URI before the crop screen starts.
                        pageLoadCallback.refreshing = PhotoMetadataHelper.hasSourceKeyword(context, uri);
                        Intent intent = new Intent();
                        intent.setData(uri);
                        intent.putExtra("output", fromFile);
                        intent.setClass(context, CropImageActivity.class);
                        uploadFragment.startActivityForResult(intent, 4);
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                }
                return;
        }
    }
}
