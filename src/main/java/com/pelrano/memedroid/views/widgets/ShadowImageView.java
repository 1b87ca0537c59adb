package com.pelrano.memedroid.views.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * Shows an image fitted inside the view with a soft shadow drawn around it. The margins report
 * how far the drawn image is from the view's edges, so touch positions can be mapped onto the
 * image.
 */
public class ShadowImageView extends ImageView {
    private static final float SHADOW_DP = 6f;

    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF imageRect = new RectF();
    private final float shadowRadius;

    public ShadowImageView(Context context) {
        this(context, null);
    }

    public ShadowImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadowRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SHADOW_DP,
                context.getResources().getDisplayMetrics());
        // The padding equals the shadow radius, so the shadow drawn around the image stays inside
        // the view. For example, 6dp at density 2 is 12px on every side.
        int pad = Math.round(shadowRadius);
        setPadding(pad, pad, pad, pad);
        setScaleType(ScaleType.FIT_CENTER);
        shadowPaint.setColor(Color.WHITE);
        // The shadow falls downward by a third of its radius, in black at alpha 0x66.
        shadowPaint.setShadowLayer(shadowRadius, 0f, shadowRadius / 3f, 0x66000000);
        // Shadow layers need software rendering.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /** The drawn image's bounds in view coordinates; empty when there is no image. */
    private boolean computeImageRect() {
        Drawable d = getDrawable();
        // Drawables without a positive intrinsic size can't be placed, so they count as no image.
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            imageRect.setEmpty();
            return false;
        }
        imageRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // The image matrix maps into the content area, which begins after the padding, so the
        // padding is added to get view coordinates.
        getImageMatrix().mapRect(imageRect);
        imageRect.offset(getPaddingLeft(), getPaddingTop());
        return true;
    }

    /** Distance from the left (and right) edge of the view to the drawn image. */
    public int getHorizontalMargin() {
        if (!computeImageRect()) {
            return getPaddingLeft();
        }
        // FIT_CENTER centres the image and the padding is equal on both sides, so the right margin
        // equals the left.
        return Math.round(imageRect.left);
    }

    /** Distance from the top (and bottom) edge of the view to the drawn image. */
    public int getVerticalMargin() {
        if (!computeImageRect()) {
            return getPaddingTop();
        }
        return Math.round(imageRect.top);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (computeImageRect()) {
            // The white rect is drawn before super.onDraw, so the image covers it and only its
            // shadow shows around the edges.
            canvas.drawRect(imageRect, shadowPaint);
        }
        super.onDraw(canvas);
    }
}
