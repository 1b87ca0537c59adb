/*
 * ImageView whose image matrix is moved by one-finger drag and two-finger pinch. The view does not
 * route touches itself: callers must pass MotionEvents to handleTouch. A gesture stores a snapshot
 * in savedMatrix, plus the start point or the pinch midpoint and distance. Each move rebuilds the
 * matrix from that snapshot, so steps do not add up. After every event, on measure and on small
 * size changes, clampMatrix pulls the image back toward the view edges and widens it when it is
 * narrower than the view. A large width change refits the image instead.
 */
package com.zalvarex.memedroid.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.zalvarex.memedroid.App;

public class MultiTouchImageView extends ImageView {
	/**
	 * One of NONE, DRAG or ZOOM, set by handleTouch.
	 */
	protected int mode = NONE;

	protected PointF startPoint = new PointF();
	protected PointF midPoint = new PointF();
	protected Matrix matrix = new Matrix();
	/**
	 * Matrix at the start of the current gesture.
	 */
	protected Matrix savedMatrix = new Matrix();

	/**
	 * Finger distance when the pinch began; the zoom scale is measured against it.
	 */
	protected float oldDist = 1f;

	// We can be in one of these 3 states
	protected static final int NONE = 0;
	protected static final int DRAG = 1;
	protected static final int ZOOM = 2;

	public MultiTouchImageView(Context c, AttributeSet attrs)
	{
		super(c, attrs);
	}

	public MultiTouchImageView(Context c, AttributeSet attrs, int defStyle)
	{
		super(c, attrs, defStyle);
	}

	protected void onMeasure(int measureWidth, int measureHeight) {
		super.onMeasure(measureWidth, measureHeight);
		// Clamping after measuring keeps the matrix matched to the view's current size.
		clampMatrix();
	}

	protected void onDraw(Canvas c)
	{
		super.onDraw(c);
	}

	public void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		if(App.debug)
			Log.d("Memedroid2", "Size Changed");

		// Worked example: w=1080 and oldw=1050 differ by 30 <= 108, so the matrix is only clamped.
		// w=1080 and oldw=1920 differ by 840, so the image is refitted. On the first layout oldw
		// is 0, which also refits.
		if((0.1 * w) >= Math.abs(w-oldw))
			clampMatrix();
		else
		{
			if(App.debug)
				Log.d("Memedroid2", "Orientation changed");
			fitImage();
		}
	}

	protected final void fitImage()
	{
		Drawable d = getDrawable();

		if(d != null)
		{
			// Worked example: a 1080-wide view and a 600-wide image give 1.8, so the image is
			// scaled up. A 400-wide view gives about 0.67, so the image stays at its natural size.
			float scale = ((float) getWidth()) / d.getIntrinsicWidth();
			// Refitting throws away any pan or zoom made before.
			matrix.reset();

			if(scale > 0.8f)
			{
				matrix.postScale(scale, scale, 0f, 0f);
			}
		}
		clampMatrix();
	}

	private void clampMatrix()
	{
		RectF viewRect = new RectF(0, 0, getWidth(), getHeight());
		Drawable d = getDrawable();

		if(d != null)
		{
			RectF imageRect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			RectF original = new RectF(imageRect);
			// imageRect now holds the image's bounds in view coordinates.
			matrix.mapRect(imageRect);

			// A negative dTop means a gap above the image, and a positive dBottom means a gap
			// below it. Worked example: top 0, bottom 500, view bottom 800 gives dTop 0 and
			// dBottom 300. min is 0, so a short image stays at the top.
			float dTop = viewRect.top - imageRect.top;
			float dBottom = viewRect.bottom - imageRect.bottom;
			float dLeft = viewRect.left - imageRect.left;
			float dRight = viewRect.right - imageRect.right;

			// Pull the image back inside the view bounds, then scale it up if it is narrower than the view.

			if(dTop < 0)
			{
				matrix.postTranslate(0, dTop);
			}
			else if(dBottom > 0)
			{
				matrix.postTranslate(0, Math.min(dBottom, dTop));
			}

			if(dLeft < 0)
			{
				matrix.postTranslate(dLeft, 0);
			}
			else if(dRight > 0)
			{
				matrix.postTranslate(Math.min(dRight, dLeft), 0);
			}

			// Maps the untouched image bounds through the adjusted matrix to test its width.
			matrix.mapRect(original);

			if(original.right < viewRect.right)
			{
				// Worked example: a 1080-wide view and a 540-wide mapped image give s=2, scaled
				// from the origin.
				float s = (viewRect.right - viewRect.left) / (original.right - original.left);
				matrix.postScale(s, s, 0f, 0f);
			}
		}
		setImageMatrix(matrix);
	}

	public final boolean handleTouch(MotionEvent event)
	{
		// handle touch events here
		switch (event.getAction() & MotionEvent.ACTION_MASK)
		{

		case MotionEvent.ACTION_DOWN:
			// Stores the matrix and the touch point so each move is measured from where the drag
			// began.
			savedMatrix.set(matrix);
			startPoint.set(event.getX(), event.getY());
			if(App.debug)
				Log.d("Memedroid", "mode=DRAG" );
			mode = DRAG;
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			oldDist = spacing(event);
			if(App.debug)
				Log.d("Memedroid", "oldDist=" + oldDist);
			// A pinch only starts when the fingers are more than 10 px apart. A lone pointer gives
			// 0, so it never starts zoom.
			if(oldDist > 10f)
			{
				savedMatrix.set(matrix);
				// Zoom is centred halfway between the first two pointers.
				midPoint.set( (event.getX(0) + event.getX(1))/2, (event.getY(0) + event.getY(1))/2 );
				mode = ZOOM;
				if(App.debug)
					Log.d("Memedroid", "mode=ZOOM" );
			}
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			mode = NONE;
			if(App.debug)
				Log.d("Memedroid", "mode=NONE" );
			break;

		case MotionEvent.ACTION_MOVE:
			if(mode == DRAG)
			{
				// dx and dy are measured from the drag start, so the drag is rebuilt from the
				// snapshot rather than added to the last position.
				matrix.set(savedMatrix);
				// create the transformation in the matrix of points
				float dx = event.getX() - startPoint.x;
				float dy = event.getY() - startPoint.y;
				if(App.debug)
					Log.d("Memedroid", "dx=" + dx + "dy" + dy );
				matrix.postTranslate(dx, dy);
			}
			else if(mode == ZOOM)
			{
				// pinch zooming
				float newDist = spacing(event);
				if(App.debug)
					Log.d("Memedroid", "newDist=" + newDist );
				if(newDist > 10f)
				{
					matrix.set(savedMatrix);
					// Worked example: fingers moving from 200 px to 300 px apart give 1.5 around
					// the midpoint.
					float scale = newDist / oldDist;    
					if(App.debug)
						Log.d("Memedroid", "Scale=" + scale +" midx=" + midPoint.x +" midy=" + midPoint.y );
					matrix.postScale(scale, scale, midPoint.x, midPoint.y);
				}
			}
			break;
		}

		// Runs after every event, including up events.
		clampMatrix();

		// Always true, so every event passed in counts as consumed.
		return true;
	}

	// Determine the space between the first two fingers
	private static float spacing(MotionEvent event)
	{
		if(App.debug)
			Log.d("Memedroid", "" + event.getPointerCount() );

		// With a single pointer there is no second pointer to measure against, so the distance is
		// 0.
		if(event.getPointerCount() == 1)
			return 0;
		
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}
}
