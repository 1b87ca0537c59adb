/*
 * Message input bar with an emoticon panel: it inflates view_msg_keyboard, wires the emoticon
 * icon, the text field and the submit icon to KeyboardClickListener variants 0 to 2, and builds an
 * EmoticonPanel from an AppCoordinator holding the activity, this view and a MultiListener. It
 * then inflates the tabbed emoticon pager, hides the first tab, opens it on page 1, starts a
 * background load into it and installs it as the popup content. On detach, any entries in
 * pendingEmoticons are copied and handed to a NotificationTask on the primary executor.
 */
package com.pelrano.memedroid.views.widgets;

import app.core.AppCoordinator;
import app.concurrent.AppExecutors;
import app.emoticon.EmoticonSpanner;
import app.entry.BackgroundTask;
import app.feed.SearchTextWatcher;
import android.os.AsyncTask;
import app.notification2.NotificationTask;
import views.KeyboardClickListener;
import views.EmoticonPagerHolder;
import views.EmoticonPanel;
import views.EmoticonTextWatcher;
import views.PagerTabClickListener;
import views.TabPageChangeListener;
import views.BaseEmoticonKeyboard;
import views.ProfileAdapter;

import crop.MultiListener;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.pelrano.memedroid.R;
import com.pelrano.memedroid.framework.App;

import java.util.HashSet;
import java.util.concurrent.ThreadPoolExecutor;

public class EmoticonKeyboard extends BaseEmoticonKeyboard {
    public static final int DEFAULT_STATE = 0;
    public final HashSet pendingEmoticons;
    public final EmoticonSpanner emoticonStore;
    public View container;

    public EmoticonKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        minTextLength = 1;
        MultiListener listener = new MultiListener(this, 1);
        LayoutInflater.from(getContext()).inflate(R.layout.view_msg_keyboard, this, true);
        keyboardIcon = findViewById(R.id.view_comment_keyboard_emoticon);
        submitIcon = findViewById(R.id.view_comment_keyboard_switch_keyboard);
        container = findViewById(R.id.view_comment_keyboard);
        editText = findViewById(R.id.view_comment_keyboard_text);
        // The cast requires the view to be inflated with an Activity context; any other context
        // throws ClassCastException.
        Activity activity = (Activity) getContext();
        AppCoordinator coordinator = new AppCoordinator();
        coordinator.secondary = activity;
        coordinator.primary = this;
        coordinator.tertiary = listener;
        popup = new EmoticonPanel(coordinator, editText);
        keyboardIcon.setOnClickListener(new KeyboardClickListener(this, 0));
        editText.setOnClickListener(new KeyboardClickListener(this, 1));
        editText.addTextChangedListener(new SearchTextWatcher(this, 1));
        // Sets only the starting state: empty text leaves submit disabled.
        submitIcon.setEnabled(editText.getText().length() > 0);
        submitIcon.setOnClickListener(new KeyboardClickListener(this, 2));
        pendingEmoticons = new HashSet();
        emoticonStore = ((App) getContext().getApplicationContext()).appComponent.createNetworkClient();
        getEditText().addTextChangedListener(new EmoticonTextWatcher(this));

        // Inflated with no parent, so layout_* attributes on the layout's root are not applied;
        // the view is installed through setPopupContentView at the end.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_emoticon_panel, null);
        EmoticonPagerHolder holder = new EmoticonPagerHolder(view);
        holder.fourthTab.setOnClickListener(new KeyboardClickListener(this, 3));
        holder.viewPager.setOnPageChangeListener(new TabPageChangeListener(holder));
        ProfileAdapter adapter = holder.pagerAdapter = new ProfileAdapter(this, this);
        holder.viewPager.setAdapter(adapter);
        holder.firstTab.setVisibility(GONE);
        // Passing false jumps straight to page index 1 with no scroll animation.
        holder.viewPager.setCurrentItem(1, false);
        holder.secondTab.setOnClickListener(new PagerTabClickListener(holder, 0));
        holder.thirdTab.setOnClickListener(new PagerTabClickListener(holder, 1));

        getContext();
        // The AsyncTask runs on the primary pool, keeping the emoticon load off the main thread.
        AsyncTask refreshTask = new BackgroundTask(emoticonStore, holder);
        refreshTask.executeOnExecutor((ThreadPoolExecutor) AppExecutors.executors.primary, new Void[0]);
        setPopupContentView(view);
    }

    @Override
    public int getShowSystemKeyboardIconResource() {
        return R.drawable.ic_keyboard_white_24dp;
    }

    @Override
    public int getShowEmoticonKeyboardIconResource() {
        return R.drawable.ic_emoticon_happy;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!pendingEmoticons.isEmpty()) {
            // The task receives a snapshot copy, so later changes to the live set do not affect
            // it.
            HashSet copy = new HashSet<>(pendingEmoticons);
            NotificationTask action = new NotificationTask(12, this, copy);
            AppExecutors.executors.executePrimary(action);
        }
    }
}
