/*
 * Holds the crop rectangle in image coordinates, the matrix that places the image on screen, the
 * paints and the style options of the crop view. The constructor reads those options from the
 * theme's crop style, and getMappedRect turns the rectangle into whole screen pixels through the
 * matrix.
 */
package crop;

import com.pelrano.memedroid.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;

import enums.EnumValues;
import styleable.Styleables;

public final class CropOverlay {
    public RectF cropRect;
    public Rect drawRect;
    public Matrix matrix;
    public RectF displayRect;
    public boolean focused;
    public float aspectRatio;
    public float lastX;
    public float lastY;
    public boolean hidden;
    public final Paint focusPaint = new Paint();
    public final Paint outlinePaint = new Paint();
    public final Paint handlePaint = new Paint();
    public int mode = 1;
    public int handleMode;
    public final View view;
    public final boolean lockAspect;
    public final boolean showGuides;
    public final int guideColor;

    public CropOverlay(View view) {
        this.handleMode = 1;
        this.view = view;
        Context context = view.getContext();
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.cropImageStyle, typedValue, true);
        // The attributes come from the style resource the theme points at; the TypedArray is
        // recycled in finally even if a read throws.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(typedValue.resourceId, Styleables.CROP_IMAGE);
        try {
            this.lockAspect = obtainStyledAttributes.getBoolean(3, false);
            this.showGuides = obtainStyledAttributes.getBoolean(1, false);
            this.guideColor = obtainStyledAttributes.getColor(0, -13388315);
            // The stored int is used as an index into the array from EnumValues.ordinals(3), with
            // index 1 when the attribute is absent.
            this.handleMode = EnumValues.ordinals(3)[obtainStyledAttributes.getInt(2, 1)];
        } finally {
            obtainStyledAttributes.recycle();
        }
    }

    public final Rect getMappedRect() {
        RectF cropRect = this.cropRect;
        // A copy is mapped because mapRect overwrites its argument, and cropRect must stay in
        // image coordinates.
        RectF rect = new RectF(cropRect.left, cropRect.top, cropRect.right, cropRect.bottom);
        this.matrix.mapRect(rect);
        int round = Math.round(rect.left);
        int round2 = Math.round(rect.top);
        int round3 = Math.round(rect.right);
        return new Rect(round, round2, round3, Math.round(rect.bottom));
    }
}
