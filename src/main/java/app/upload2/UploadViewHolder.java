/*
 * Holds the upload screen's views, looked up by id in initView, together with a shake animation
 * and two helpers. UploadTask reads the title input, progress container, shake animation and error
 * provider from it, and UploadClickListener reads host.
 */
package app.upload2;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import app.ui6.ViewContextHolder;

import com.pelrano.memedroid.R;

import crop.MultiListener;

public final class UploadViewHolder extends ViewContextHolder {
    public View categoryContainer;
    public View descriptionInput;
    public Spinner categorySpinner;
    public TextView errorLabel;
    public ViewGroup progressContainer;
    public ImageView previewImage;
    public View previewContainer;
    public UploadErrorMessageProvider errorProvider;
    public View submitContainer;
    public View cancelButton;
    public EditText titleInput;
    public Animation shakeAnimation;
    public MultiListener host;
    public View uploadButton;
    public View tagsInput;

    public UploadViewHolder(View view) {
        super(view);
    }

    @Override // app.ui6.ViewContextHolder
    public final void initView(View view) {
        this.titleInput = view.findViewById(R.id.title_input);
        this.previewImage = view.findViewById(R.id.preview_image);
        // Both fields refer to the same view.
        this.categoryContainer = this.descriptionInput = view.findViewById(R.id.category_container);
        this.uploadButton = view.findViewById(R.id.upload_button);
        this.progressContainer = view.findViewById(R.id.progress_container);
        this.categorySpinner = view.findViewById(R.id.category_spinner);
        this.tagsInput = view.findViewById(R.id.tags_input);
        // The animation is loaded with the holder's context and shared, so both shake calls in
        // UploadTask start the same Animation object.
        this.shakeAnimation = AnimationUtils.loadAnimation(this.context, R.anim.shake);
        this.previewContainer = view.findViewById(R.id.preview_container);
        this.submitContainer = view.findViewById(R.id.upload_submit_container);
        this.errorLabel = view.findViewById(R.id.error_label);
        this.cancelButton = view.findViewById(R.id.cancel_button);
    }
}
