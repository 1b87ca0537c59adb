/*
 * Finds and keeps the views of the uploaded-items layout in initView: the gallery, the title, the
 * button container with its save, dismiss and share buttons, and a pop-in animation loaded from
 * the view's context. textPresenter is set later by the fragment, and pendingView starts null.
 */
package app.uploads.ui;

import com.pelrano.memedroid.R;

import app.comments3.ApiResponse;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.pelrano.memedroid.views.widgets.BackgroundFeedbackGalleryView;

import app.ui6.ViewContextHolder;

public final class FeedbackViewHolder extends ViewContextHolder {
    public View dismissButton;
    public Animation enterAnimation;
    public BackgroundFeedbackGalleryView galleryView;
    public View pendingView;
    public ApiResponse textPresenter;
    public TextView titleView;
    public View saveButton;
    public ViewGroup buttonContainer;
    public View shareButton;

    public FeedbackViewHolder(View view) {
        super(view);
    }

    @Override
    public final void initView(View view) {
        dismissButton=view.findViewById(R.id.uploaded_dismiss);
        shareButton=view.findViewById(R.id.uploaded_share);
        saveButton=view.findViewById(R.id.uploaded_save);
        buttonContainer=view.findViewById(R.id.uploaded_buttons);
        enterAnimation=AnimationUtils.loadAnimation(view.getContext(), R.anim.pop_in);
        galleryView=view.findViewById(R.id.uploaded_gallery);
        titleView=view.findViewById(R.id.uploaded_title);
    }
}
