/*
 * Groups theme attribute ids into arrays for styled-attribute lookups; each array's order fixes
 * the index used to read its value.
 */
package app.attrs;

import com.pelrano.memedroid.R;

public abstract class StyleAttrs {

   public static final int[] styleableMain = new int[] {
      R.attr.styleMain0, R.attr.styleMain1, R.attr.styleMain2, R.attr.styleMain3
   };
   public static final int[] styleableIcon = new int[] {
      R.attr.styleIcon
   };
   public static final int[] styleableTint = new int[] {
      R.attr.styleTint
   };

}
