package com.pelrano.memedroid.views.widgets;

import app.core.AppCoordinator;
import app.concurrent.AppExecutors;
import app.emoticon.EmoticonSpanner;
import app.entry.BackgroundTask;
import app.feed.SearchTextWatcher;
import app.async.TaskRunner;
import app.notification2.NotificationTask;
import app.ui.controls.EmoticonClickListener;
import views.EmoticonPagerHolder;
import views.EmoticonPanel;
import views.EmoticonTextWatcher;
import app.ui.controls.PagerButtonListener;
import app.ui.controls.PagerChangeListener;
import app.ui.controls.PopupKeyboardView;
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

/**
 * Message input that switches between the system keyboard and a popup emoticon panel, and records
 * the emoticons used.
 */
public class EmoticonKeyboard extends PopupKeyboardView {
    public static final int DEFAULT_STATE = 0;
    public final HashSet pendingEmoticons;
    public final EmoticonSpanner emoticonStore;

    public EmoticonKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        mode = 1;
        MultiListener listener = new MultiListener(this, 1);
        LayoutInflater.from(getContext()).inflate(R.layout.view_msg_keyboard, this, true);
        emoticonButton = (ImageView) findViewById(R.id.view_comment_keyboard_emoticon);
        keyboardButton = (ImageView) findViewById(R.id.view_comment_keyboard_switch_keyboard);
        container = findViewById(R.id.view_comment_keyboard);
        editText = (EditText) findViewById(R.id.view_comment_keyboard_text);
        Activity activity = (Activity) getContext();
        AppCoordinator coordinator = new AppCoordinator();
        // The activity context is required: the cast fails for any other context.
        coordinator.scheduler = activity;
        coordinator.target = this;
        coordinator.notifier = listener;
        emoticonPanel = new EmoticonPanel(coordinator, editText);
        emoticonButton.setOnClickListener(new EmoticonClickListener(this, 0));
        editText.setOnClickListener(new EmoticonClickListener(this, 1));
        editText.addTextChangedListener(new SearchTextWatcher(this, 1));
        // Disabled while the text is empty, and the text watcher changes it afterwards.
        keyboardButton.setEnabled(editText.getText().length() > 0);
        keyboardButton.setOnClickListener(new EmoticonClickListener(this, 2));
        pendingEmoticons = new HashSet();
        emoticonStore = ((App) getContext().getApplicationContext()).appComponent.createNetworkClient();
        getEditText().addTextChangedListener(new EmoticonTextWatcher(this));

        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_emoticon_panel, null);
        EmoticonPagerHolder holder = new EmoticonPagerHolder(view);
        holder.backButton.setOnClickListener(new EmoticonClickListener(this, 3));
        holder.pager.setOnPageChangeListener(new PagerChangeListener(holder));
        ProfileAdapter adapter = holder.adapter = new ProfileAdapter(this, this);
        holder.pager.setAdapter(adapter);
        // The tabs are hidden and the pager starts on page 1 without animation.
        holder.tabs.setVisibility(GONE);
        holder.pager.setCurrentItem(1, false);
        holder.previousButton.setOnClickListener(new PagerButtonListener(holder, 0));
        holder.nextButton.setOnClickListener(new PagerButtonListener(holder, 1));

        getContext();
        // Emoticon data loads in the background and fills the pager holder once ready.
        TaskRunner refreshTask = new BackgroundTask(emoticonStore, holder);
        refreshTask.executeOnExecutor((ThreadPoolExecutor) AppExecutors.primaryScheduler.target, new Void[0]);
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
        // A copy of the pending set is handed to the background task, so later changes to the
        // field cannot affect the saved batch.
        if (!pendingEmoticons.isEmpty()) {
            HashSet copy = new HashSet<>(pendingEmoticons);
            NotificationTask action = new NotificationTask(12, this, copy);
            AppExecutors.primaryScheduler.execute(action);
        }
    }
}
