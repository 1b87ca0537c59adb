/*
 * Shows the signed-in user's account screen inside the drawer activity, using its own extra
 * layout: a collapsing toolbar titled with the user name, a tabbed ViewPager and, on layouts that
 * have a separate content view, a profile fragment beside it. The selected page is saved to
 * preferences in onDestroy and restored on a fresh start. Fragments are recorded by weak reference
 * as they attach, and refresh and permission results are forwarded to those that are currently
 * visible. The options item, the menu key and the back key are offered first to the
 * MenuBackHandler stored in views.contentHolder.
 */
package com.pelrano.memedroid;

import app.account2.DataLoadFragment;
import app.account2.LoginFormFragment;
import app.base.DrawerActivity;
import app.media3.BaseTask;
import app.media3.LanguagePreferences;
import app.profile2.ProfileHost;
import app.profile2.UserProfileFragment;
import app.screens.ActivityViewBinder;
import app.screens.MyAccountPagerAdapter;
import app.util2.AppHelper;
import app.util2.SessionManager;
import refresh.Refreshable;
import app.drawer.DrawerItem;
import navigation.MenuBackHandler;
import listeners.MenuActionListener;
import app.prefs.PrefsEditor;
import ui.ItemsFragment;
import ui.PermissionCallback;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class MyAccountActivity extends DrawerActivity implements MenuActionListener, PermissionCallback, Refreshable, ProfileHost {

    public static final int ZERO = 0;
    public ActivityViewBinder views;
    /**
     * Holds weak references so tracking does not keep detached fragments alive; entries are only
     * ever added, so cleared references stay in the list and getVisibleFragments skips them.
     */
    public final ArrayList attachedFragments = new ArrayList();
    /**
     * Set only on a fresh start whose intent action is ATTACH_DATA; createDataFragment passes it
     * on to the profile fragment, and otherwise it stays null.
     */
    public String dataUri;

    @Override
    public final Fragment createContentFragment() {
        // Returns no fragment, because onCreate builds this screen's content itself.
        return null;
    }

    @Override
    public final Toolbar getToolbar() {
        // Hides the base toolbar and hands back the one from the extra layout, so the collapsing
        // header owns the toolbar.
        super.getToolbar().setVisibility(View.GONE);
        return (Toolbar) findViewById(com.pelrano.memedroid.R.id.toolbar);
    }

    @Override
    public final int getExtraLayoutId() {
        return com.pelrano.memedroid.R.layout.activity_myaccount_extra;
    }

    @Override
    public final void onAction(int type) {
        // Type 1 opens RalbeRaActivity with a null argument, type 2 shows the login dialog and
        // type 3 shows the data load dialog; any other type does nothing.
        if(type == 1) {
            RalbeRaActivity.start(this, (String)null);
            return;
        }

        FragmentManager fm = this.getSupportFragmentManager();
        if(type == 2) {
            // The tag lookup keeps a second copy of the dialog from being shown while one with
            // that tag already exists, for example after a repeated tap or a restored dialog.
            if(fm.findFragmentByTag("OlIKjDllD0jDxV") == null) {
                (new LoginFormFragment()).show(fm, "OlIKjDllD0jDxV");
            }
        } else if(type == 3 && fm.findFragmentByTag("LoP0fX-_f2dAh)3") == null) {
            (new DataLoadFragment()).show(fm, "LoP0fX-_f2dAh)3");
        }

    }

    @Override
    public final void onAttachFragment(Fragment fragment) {
        // Every attached fragment is recorded, so refresh and onPermissionsResult can reach
        // fragments inside the pager as well as the profile fragment.
        this.attachedFragments.add(new WeakReference(fragment));
    }

    @Override
    public final DrawerItem createDefaultItem() {
        return DrawerItem.MY_ACCOUNT;
    }

    @Override
    public final int getScreenId() {
        return 7;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        this.loginRequirement = 2;
        super.onCreate(savedInstanceState);
        // The intent is read only on a fresh start; after recreation the profile fragment is
        // restored under its tag and createDataFragment is not called again.
        if(savedInstanceState == null) {
            Intent intent = this.getIntent();
            Uri data = intent.getData();
            if(data != null && "android.intent.action.ATTACH_DATA".equalsIgnoreCase(intent.getAction())) {
                this.dataUri = data.toString();
            }
        }

        this.setTitle(R.string.my_account);

        this.views = new ActivityViewBinder(this, 0);
        String userName = ((SessionManager)AppHelper.getInstance(this)).getSessionStore().getUserName();
        this.views.collapsingToolbar.setTitle(userName);
        // An expanded title color of 0 is fully transparent, so the user name shows only once the
        // toolbar has collapsed.
        this.views.collapsingToolbar.setExpandedTitleColor(0);
        this.views.collapsingToolbar.setContentScrimColor(this.getResources().getColor(R.color.collapsing_final_color));
        // The last argument is true when the layout has no separate content view, which tells the
        // adapter that no profile pane is shown beside the pager.
        this.views.viewPager.setAdapter(new MyAccountPagerAdapter(this, this.getSupportFragmentManager(), this.views.contentView == null));
        this.views.tabLayout.setupWithViewPager(this.views.viewPager);
        // contentHolder is replaced by a MenuBackHandler here; onOptionsItemSelected and onKeyDown
        // cast it back and depend on this assignment.
        this.views.contentHolder = new MenuBackHandler(this.views.headerView, this.views.overlayView, this, 0);
        // The profile fragment is added only on layouts that have a content view, and the tag
        // check keeps a restored fragment from being added twice.
        if(this.views.contentView != null && this.getSupportFragmentManager().findFragmentByTag("Lojk6M--LdpG3cXZ") == null) {
            FragmentManager fm = this.getSupportFragmentManager();
            Fragment dataFragment = this.createDataFragment();
            fm.beginTransaction().add(this.views.contentView.getId(), dataFragment, "Lojk6M--LdpG3cXZ").commit();
        }

        // The saved page is restored only on a fresh start, because ViewPager restores its own
        // current item on recreation; for example, if page 2 was stored, the screen reopens on tab
        // 2.
        if(savedInstanceState == null) {
            int id = BaseTask.getInstance(this).editorHolder.prefs.getInt("last_myaccount_page", 0);
            this.views.viewPager.setCurrentItem(id);
        }

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(com.pelrano.memedroid.R.menu.myaccount, menu);
        return true;
    }

    /**
     * Both branches build a UserProfileFragment; they differ only in whether the arguments carry
     * dataUri.
     */
    public final UserProfileFragment createDataFragment() {
        Object dataFragment;
        if(this.dataUri != null) {
            dataFragment = new UserProfileFragment();
            Bundle args = new Bundle();
            args.putString("OkUhjyt73_KK", this.dataUri);
            ((Fragment)dataFragment).setArguments(args);
        } else {
            dataFragment = new UserProfileFragment();
        }

        return (UserProfileFragment)dataFragment;
    }

    @Override
    public final void refresh() {
        // Only visible fragments that implement Refreshable are refreshed, in the order they
        // attached.
        Iterator i$ = this.getVisibleFragments().iterator();

        while(i$.hasNext()) {
            Fragment fragment = (Fragment)i$.next();
            if(fragment instanceof Refreshable) {
                ((Refreshable)fragment).refresh();
            }
        }

    }

    @Override
    public final void onPermissionsResult(ItemsFragment itemsFragment, String[] permissions, int grantResults) {
        // Permission results are passed unchanged to every visible fragment that implements
        // PermissionCallback.
        Iterator i$ = this.getVisibleFragments().iterator();

        while(i$.hasNext()) {
            Fragment fragment = (Fragment)i$.next();
            if(fragment instanceof PermissionCallback) {
                ((PermissionCallback)fragment).onPermissionsResult(itemsFragment, permissions, grantResults);
            }
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        LanguagePreferences preferences = BaseTask.getInstance(this);
        // views is not cleared in this class, so the pager can still be read after
        // super.onDestroy.
        int currentPage = this.views.viewPager.getCurrentItem();
        PrefsEditor prefsEditor = preferences.editorHolder;
        SharedPreferences.Editor editor = (SharedPreferences.Editor)prefsEditor.editor;
        // Write into an already open edit session, otherwise open and close one here
        if(editor != null) {
            // When an edit session is already open, the value joins that session and is committed
            // by whoever opened it.
            editor.putInt("last_myaccount_page", currentPage);
        } else {
            // With no open session, one is opened, written and committed here so the page number
            // is stored straight away.
            prefsEditor.beginEdit();
            ((SharedPreferences.Editor)prefsEditor.editor).putInt("last_myaccount_page", currentPage);
            prefsEditor.commitEdit();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.menu_options_id) {
            // The menu is offered to the handler first and falls back to its back handling; the
            // item is reported as consumed in every case.
            if(!((MenuBackHandler) this.views.contentHolder).handleMenu()) {
                ((MenuBackHandler) this.views.contentHolder).handleBack();
            }

            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 82 is KEYCODE_MENU and 4 is KEYCODE_BACK. The menu key tries menu handling and
        // then back handling, while the back key tries back handling only; anything left unhandled
        // goes to the superclass.
        if(keyCode == 82) {
            if(((MenuBackHandler) this.views.contentHolder).handleMenu()) {
                return true;
            }

            if(((MenuBackHandler) this.views.contentHolder).handleBack()) {
                return true;
            }
        } else if(keyCode == 4 && ((MenuBackHandler) this.views.contentHolder).handleBack()) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds a new list on each call, skipping references that have been cleared and fragments
     * that are not visible, so callers may change the result without affecting attachedFragments.
     */
    public final ArrayList getVisibleFragments() {
        ArrayList fragments = new ArrayList();
        Iterator i$ = this.attachedFragments.iterator();

        while(i$.hasNext()) {
            WeakReference weakReference = (WeakReference)i$.next();
            Fragment fragment = (Fragment)weakReference.get();
            if(fragment != null && fragment.isVisible()) {
                fragments.add(fragment);
            }
        }

        return fragments;
    }


}
