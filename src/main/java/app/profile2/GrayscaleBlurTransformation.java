/*
 * Turns a bitmap into a darkened, lightly blurred grayscale copy for Picasso. context must be set
 * before transform runs, because RenderScript is created from it.
 */
package app.profile2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.squareup.picasso.Transformation;

public final class GrayscaleBlurTransformation implements Transformation {

	public Context context;

	@Override
	public String key ( ) {
		// Picasso caches by this key, which reads "…-1-true-0.7"; it has to change whenever the
		// blur radius or overlay strength change.
		return GrayscaleBlurTransformation.class.getCanonicalName() + "-1-" + true + "-" + 0.7;
	}

	@Override
	public Bitmap transform ( Bitmap bitmap ) {

		Bitmap result = Bitmap.createBitmap(bitmap.getWidth(),
											bitmap.getHeight(),
											Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(result);

		Paint paint = new Paint();
		ColorMatrix colorMatrix = new ColorMatrix();

		colorMatrix.setSaturation(0);

		ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
		paint.setColorFilter(filter);

		canvas.drawBitmap(bitmap, 0, 0, paint);
		// The overlay alpha is (int)(0.7 * 255) = 178 out of 255, drawn over the grayscale image.
		canvas.drawColor(Color.argb((int) ( 0.7 * 255 ), 0, 0, 0));

		// The source is recycled once drawn, as Picasso expects when a transformation returns a
		// new bitmap; it must not be used after this line.
		bitmap.recycle();

		RenderScript script = RenderScript.create(context);

		Allocation input = Allocation.createFromBitmap(script,
													   result,
													   Allocation.MipmapControl.MIPMAP_NONE,
													   Allocation.USAGE_SCRIPT);

		Allocation output = Allocation.createTyped(script, input.getType());

		ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(script, Element.U8_4(script));
		blur.setRadius(1);
		blur.setInput(input);
		blur.forEach(output);
		output.copyTo(result);

		input.destroy();
		output.destroy();
		blur.destroy();
		script.destroy();

		return result;
	}
}
