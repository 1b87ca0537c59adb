package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pelrano.memedroid.R;

/**
 * A screen with a toolbar, a content area that holds the screen's main fragment and a banner
 * area below it. Subclasses say which fragment to show (createContentFragment), may add an extra
 * layout (getExtraLayoutId) and may replace the toolbar (getToolbar).
 */
public class BaseActivity2 extends BaseActivity {
    /** Tag of the fragment created by createContentFragment. */
    public static final String CONTENT_TAG = "OkiKugmKbDgnDAxAd2";

    /** False while the toolbar actions are disabled, e.g. during a load. */
    public boolean actionsEnabled = true;

    /** Called before the content is created; the place for window features. */
    public void injectDependencies() {
    }

    /** The screen's main fragment, or null when the subclass fills the content itself. */
    public Fragment createContentFragment() {
        return null;
    }

    /** Identifies the screen (analytics, ads); 0 for screens without one. */
    public int getScreenId() {
        return 0;
    }

    public int getLayoutId() {
        return R.layout.activity_base;
    }

    /** A layout added to the extra area of the screen, or 0 for none. */
    public int getExtraLayoutId() {
        return 0;
    }

    /** The header area above the content. */
    public View getHeaderView() {
        return findViewById(R.id.base_header);
    }

    public Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.base_toolbar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        injectDependencies();
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        int extraLayoutId = getExtraLayoutId();
        if (extraLayoutId != 0) {
            ViewGroup extraArea = findViewById(R.id.extra_container);
            LayoutInflater.from(this).inflate(extraLayoutId, extraArea, true);
        }
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        // On recreation the fragment manager restores the content fragment itself.
        if (savedInstanceState == null) {
            Fragment content = createContentFragment();
            if (content != null) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content_frame, content, CONTENT_TAG)
                        .commit();
            }
        }
    }

    /** Shows the toolbar's home button as an up arrow. */
    public void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /** Lets the content draw under a translucent status bar. */
    public void setTranslucentStatus() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /** Enables or disables every toolbar action. */
    public void setActionsEnabled(boolean enabled) {
        if (this.actionsEnabled != enabled) {
            this.actionsEnabled = enabled;
            invalidateOptionsMenu();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean result = super.onPrepareOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            item.setEnabled(this.actionsEnabled);
        }
        return result;
    }

    /** Shows or hides the banner area. */
    public void setBannerShown(boolean shown) {
        View banner = findViewById(R.id.banner_container);
        if (banner != null) {
            banner.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Replaces the content with fragment under tag, with the given transition animations;
     * addToBackStack puts the transaction on the back stack under backStackName.
     */
    public void replaceFragment(Fragment fragment, String tag, boolean addToBackStack, String backStackName,
            int enter, int exit, int popEnter, int popExit) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(enter, exit, popEnter, popExit);
        transaction.replace(R.id.content_frame, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(backStackName);
        }
        transaction.commit();
    }
}
