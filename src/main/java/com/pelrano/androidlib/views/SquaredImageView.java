/*
 * Lets ImageView measure itself first. When the parent fixes exactly one dimension, it resizes the
 * other so the padded content area is square. If both or neither dimension is fixed, or there is
 * no drawable, the standard measurement stands.
 */
package com.pelrano.androidlib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquaredImageView extends ImageView {
    
    public SquaredImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquaredImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    } 
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = MeasureSpec.getMode(widthMeasureSpec);
        int h = MeasureSpec.getMode(heightMeasureSpec);
        
        // Without a drawable, the size computed by ImageView is kept.
        if (getDrawable() == null) return;
        
        boolean wFree = w != MeasureSpec.EXACTLY;
        boolean hFree = h != MeasureSpec.EXACTLY;
        
        int pl = getPaddingLeft();
        int pr = getPaddingRight();
        int pb = getPaddingBottom();
        int pt = getPaddingTop();
        
        float ratio = 1f;

        int newH = getMeasuredHeight();
        int newW = getMeasuredWidth();
        
        // Only the dimension that is not fixed by the parent is adjusted
        if (wFree && !hFree) {
            newH = getMeasuredHeight(); 
            // Example: a measured height of 100 with top and bottom padding of 10 each and side
            // padding of 5 each gives content 80 and width 90.
            newW = (int) (ratio*(newH - pt - pb))+pl+pr;
            setMeasuredDimension(newW, newH);
        } else if (hFree && !wFree) {
            newW = getMeasuredWidth();
            newH = (int) ((newW - pl - pr) / ratio) + pt + pb;
            setMeasuredDimension(newW, newH);
        }
    }
    
}
