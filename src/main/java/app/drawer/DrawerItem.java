/*
 * Drawer destinations; toSection and navigateTo map them by declaration order, so reordering
 * changes both mappings.
 */
package app.drawer;

public enum DrawerItem {

   TEST,
   UPLOAD,
   MAIN_GALLERY,
   TOP_DAY,
   TOP_WEEK,
   TOP_MONTH,
   TOP_EVER,
   RANDOM_GALLERY,
   MY_SUBSCRIPTIONS,
   FAVORITES,
   MODERATION,
   RANKING,
   CHAT,
   STORE,
   UPLOAD_ZONE,
   MEMEFACTORY,
   MY_ACCOUNT,
   NOTIFICATIONS,
   FIND_USER,
   SETTINGS;

}
