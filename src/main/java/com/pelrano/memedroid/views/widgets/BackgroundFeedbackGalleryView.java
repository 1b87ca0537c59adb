/*
 * A BackgroundFeedbackView under a separate type name, with the same layout and behaviour.
 */
package com.pelrano.memedroid.views.widgets;

import android.content.Context;
import android.util.AttributeSet;

public class BackgroundFeedbackGalleryView extends BackgroundFeedbackView {

    public BackgroundFeedbackGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
