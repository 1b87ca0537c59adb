package app.attrs;

public abstract class StyleAttrs {

   /**
    * These are attribute id arrays, and each value's index is the position used when reading it.
    */
   public static final int[] styleableMain = new int[] {
      2130969001, 2130969320, 2130969323, 2130969327
   };
   public static final int[] styleableIcon = new int[] {
      2130969019
   };
   public static final int[] styleableTint = new int[] {
      2130969186
   };

}
