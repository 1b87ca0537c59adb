// Stand-in: Glide 3's RequestManager overloads name the old support library's Fragment; the app uses
// androidx, so this empty class only lets those overloads link. Nothing in the app extends it.
package android.support.v4.app;

public class Fragment {
}
