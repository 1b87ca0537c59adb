/*
 * Click handler created for each bound drawer row; it keeps the adapter and the row's section and
 * calls navigateTo with that section. Both mode values lead to the same navigateTo call.
 */
package app.drawer;

import android.view.View;

public final class DrawerClickListener implements View.OnClickListener {

   public final DrawerAdapter adapter;
   public final DrawerItemType section;
   /**
    * 0 for subsection rows and 1 for section rows, as onBindViewHolder sets it.
    */
   public final int mode;

   public DrawerClickListener(DrawerAdapter adapter, DrawerItemType section, int position, int mode) {
      this.mode = mode;
      this.adapter = adapter;
      this.section = section;
   }

   @Override
   public final void onClick(View view) {
      switch (this.mode) {
         case 0: {
            DrawerItemType section = this.section;
            this.adapter.navigateTo(section);
            break;
         }
         default: {
            DrawerItemType section = this.section;
            this.adapter.navigateTo(section);
            break;
         }
      }
   }
}
