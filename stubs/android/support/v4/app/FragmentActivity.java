// Stand-in: Glide 3 checks `context instanceof FragmentActivity` of the old support library; the app
// uses androidx, so this empty class only lets that check run (it is always false here).
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
