package app.base;

/**
 * Base of the full-screen activities that host a single fragment in android.R.id.content
 * (splash, login and registration, password reset).
 */
public class BaseFragmentActivity extends BaseActivity {
}
