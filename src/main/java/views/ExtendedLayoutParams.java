/*
 * Layout params that add four margin fields to the base width and height. Each constructor only
 * forwards to the matching ViewGroup.LayoutParams constructor, so every margin starts at zero.
 */
package views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ExtendedLayoutParams extends ViewGroup.LayoutParams {
  public int marginBottom;
  public int marginLeft;
  public int marginRight;
  public int marginTop;
  
  public ExtendedLayoutParams(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  
  public ExtendedLayoutParams(int width, int height) {
    super(width, height);
  }
  
  public ExtendedLayoutParams(ViewGroup.LayoutParams source) {
    super(source);
  }
}
