/*
 * Measures like ImageView first. When the parent fixes exactly one dimension, it derives the other
 * from the drawable's intrinsic width-to-height ratio plus padding, so the image fills the fixed
 * side without distortion. Otherwise the standard measurement stands.
 */
package com.pelrano.androidlib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class StretchyImageView extends ImageView {
    
    public StretchyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StretchyImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    } 

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = MeasureSpec.getMode(widthMeasureSpec);
        int h = MeasureSpec.getMode(heightMeasureSpec);
        
        if (getDrawable() == null) return;
        
        int iw = getDrawable().getIntrinsicWidth();
        int ih = getDrawable().getIntrinsicHeight();
        
        // Intrinsic sizes can be -1 or 0 for drawables with no natural size; clamping them to 1
        // keeps the ratio finite and nonzero.
        iw = (iw > 0) ? iw : 1;
        ih = (ih > 0) ? ih : 1;
        
        boolean wFree = w != MeasureSpec.EXACTLY;
        boolean hFree = h != MeasureSpec.EXACTLY;
        
        int pl = getPaddingLeft();
        int pr = getPaddingRight();
        int pb = getPaddingBottom();
        int pt = getPaddingTop();
        
        float ratio = (float)iw/(float)ih;

        int newH = getMeasuredHeight();
        int newW = getMeasuredWidth();
        
        // Keep the drawable's aspect ratio along the dimension not fixed by the parent
        if (wFree && !hFree) {
        	newH = getMeasuredHeight(); 
        	newW = (int) (ratio*(newH - pt - pb))+pl+pr;
        	setMeasuredDimension(newW, newH);
        } else if (hFree && !wFree) {
        	newW = getMeasuredWidth();
        	// Example: a 200x100 drawable gives ratio 2. An exact width of 320 with 10 padding on
        	// each side leaves 300, so the height is 150 plus vertical padding.
        	newH = (int) ((newW - pl - pr) / ratio) + pt + pb;
        	setMeasuredDimension(newW, newH);
        }
    }
    
}
