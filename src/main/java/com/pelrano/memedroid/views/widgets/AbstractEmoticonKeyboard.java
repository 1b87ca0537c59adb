/*
 * Provides a text input bar with a button that switches between the system soft keyboard and a
 * custom emoticon panel, which subclasses supply and which is shown in a PopupWindow pinned to the
 * bottom of the root view. Each layout pass estimates the system keyboard height from the root
 * view height, the status bar, the stable bottom inset and the visible display frame, and passes
 * it to onKeyboardHeightChanged. That method saves heights above 100dp per orientation in default
 * SharedPreferences, so the panel opens at the keyboard's size. While the system keyboard is down,
 * bottom padding equal to the panel height lifts the bar above the panel. Keyboard status changes
 * and submitted text go to a single listener.
 */
package com.pelrano.memedroid.views.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.zalvarex.memedroid.R;

import java.lang.reflect.Field;

public abstract class AbstractEmoticonKeyboard extends FrameLayout {

    private View loadingView;
    protected ImageView emoticonButton;
    protected ImageView submitButton;
    private EditText editText;
    private PopupWindow popupWindow;
    /**
     * Panel height in pixels; it stays 0 until the first panel creation or a measured keyboard
     * height above 100dp fills it in.
     */
    private int keyboardHeight;
    /**
     * True when the last layout pass measured a positive keyboard height.
     */
    private boolean systemKeyboardShown;
    /**
     * Starts at Integer.MIN_VALUE so the first measured height, even 0, is never treated as a
     * repeat and is always processed.
     */
    private int lastKeyboardOffset = Integer.MIN_VALUE;

    private Rect visibleDisplayFrame = new Rect();

    private AbstractEmoticonKeyboard.OnEmoticonKeyboardListener listener;
    private KeyboardStatus keyboardStatus = KeyboardStatus.UNKNOWN;
    private int minTextLength = 0;

    private boolean sendButtonEnabled;
    private boolean loading;

    //region Lifecycle and State
    public AbstractEmoticonKeyboard(Context context) {
        super(context);
        initViews();
    }

    public AbstractEmoticonKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AbstractEmoticonKeyboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Only real transitions reach the listener, because this is also called from every layout pass
     * through updateKeyboardStatus.
     */
    private void setKeyboardStatus(KeyboardStatus status) {
        if (keyboardStatus == status) {
            return;
        }
        keyboardStatus = status;
        if (listener != null) {
            listener.onKeyboardStatusChanged(keyboardStatus);
        }
    }

    private void initViews() {
        // Inflates with attach set to true, so the layout's views become children of this view;
        // the lookups below rely on ids from that layout.
        LayoutInflater.from(getContext()).inflate(R.layout.keyboard_emoticons_input, this, true);
        emoticonButton = findViewById(R.id.keyboard_emoticons_button_switch_keyboard);
        submitButton = findViewById(R.id.keyboard_emoticons_button_submit);
        loadingView = findViewById(R.id.keyboard_emoticons_progress_loading);
        editText = findViewById(R.id.keyboard_emoticons_input_text);

        emoticonButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is created lazily on the first show, so null means the panel has never
                // been shown.
                if (popupWindow == null) {
                    setEmoticonPopupVisible(true);
                } else {
                    setEmoticonPopupVisible(!popupWindow.isShowing());
                }
            }
        });

        editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the field while the panel is showing closes it, so the panel closes when
                // the user returns to typing in the field.
                if (popupWindow != null && popupWindow.isShowing()) {
                    setEmoticonPopupVisible(false);
                }
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The new text length is the old length minus the replaced characters plus the
                // inserted ones.
                boolean isEnabled = s.length() - count + after >= minTextLength;
                // Example: with text "abcd" and minTextLength 4, deleting one character gives 4 -
                // 1 + 0 = 3, which disables submit. Clickability is set separately, later, by the
                // posted applyViewStates.
                submitButton.setEnabled(isEnabled);
                updateSendButton();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // This initial state only checks for non-empty text; minTextLength first applies on the
        // next edit or through setMinTextLengthSubmitEnabled.
        submitButton.setEnabled(editText.getText().length() > 0);
        submitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSubmit(editText.getText().toString());
                }
            }
        });
    }
    //endregion

    //region Small logic
    private void createPopupWindow() {
        View keyboardView = createPopupContent();

        // A non-positive height means nothing has been measured yet, so the saved height for the
        // current orientation is used, or 230dp when none is saved.
        if (keyboardHeight <= 0) {
            keyboardHeight = getDefaultKeyboardHeight();
        }

        // The last argument makes the popup non-focusable, so key input stays with the window
        // holding the edit text.
        popupWindow = new PopupWindow(keyboardView, ViewGroup.LayoutParams.MATCH_PARENT, keyboardHeight, false);
    }

    private int getDefaultKeyboardHeight() {
        return PreferenceManager.getDefaultSharedPreferences(getContext()).getInt(getSPKeyForCurrentOrientation(), DisplayUtils.dpToPx(getContext(), 230.0f));
    }

    private void saveKeyboardHeight(int keyboardHeight) {
        // commit() writes to disk synchronously, on the calling (layout) thread.
        PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putInt(getSPKeyForCurrentOrientation(), keyboardHeight).commit();
    }

    /**
     * Rotations 90 and 270 use the landscape key; every other rotation, and a missing window
     * manager or display, use the portrait key, so each orientation keeps its own height.
     */
    private String getSPKeyForCurrentOrientation() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        String key = "";

        if (wm == null || wm.getDefaultDisplay() == null) {
            key = "nJ192C3rLpWMWjhbB4hD";
        } else {
            int rotation = wm.getDefaultDisplay().getRotation();

            if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
                key = "JsIUuQpKZYmVt0k88OfE";
            } else {
                //Portrait
                key = "nJ192C3rLpWMWjhbB4hD";
            }
        }

        return key;
    }

    private void setEmoticonPopupVisible(boolean visible) {
        if (visible) {
            showEmoticonKeyboard();
        } else {
            hideEmoticonKeyboard();
        }

        // After showing or hiding, the status is recomputed from the popup state and
        // systemKeyboardShown rather than from the requested visibility.
        updateKeyboardStatus();
    }

    private void updateKeyboardStatus() {
        if (popupWindow != null && popupWindow.isShowing()) {
            setKeyboardStatus(KeyboardStatus.SHOWING_EMOTICON_KEYBOARD);
        } else if (systemKeyboardShown) {
            setKeyboardStatus(KeyboardStatus.SHOWING_SYSTEM_KEYBOARD);
        } else {
            setKeyboardStatus(KeyboardStatus.HIDDEN);
        }
    }

    private void showEmoticonKeyboard() {
        if (popupWindow == null) {
            createPopupWindow();
        }
        int heightAnimEnd = keyboardHeight;
        // The height is reapplied on each show because keyboardHeight may have changed since the
        // popup was created.
        popupWindow.setHeight(keyboardHeight);
        popupWindow.showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
        // With the system keyboard up, the panel overlays it and no padding is added; otherwise
        // padding equal to the panel height keeps the bar above the panel.
        if(systemKeyboardShown) {
            emoticonButton.setImageResource(getShowSystemKeyboardIconResource());
        } else {
            setPadding(0, 0, 0, heightAnimEnd);
            emoticonButton.setImageResource(getHideEmoticonKeyboardIconResource());
        }

        requestFocus();
    }

    private void hideEmoticonKeyboard() {
        emoticonButton.setImageResource(getShowEmoticonKeyboardIconResource());

        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        // The padding reset is posted, so it runs after the current event finishes on the UI
        // thread.
        post(new Runnable() {
            @Override
            public void run() {
                setPadding(0, 0, 0, 0);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Closing the panel on detach also recomputes the status, so the listener can see HIDDEN.
        dismissEmoticonPopup();
    }

    private void onKeyboardHeightChanged(int height) {

        // The height is recomputed on every layout, so unchanged values return early before
        // touching preferences or status.
        if (lastKeyboardOffset == height) {
            return;
        }
        lastKeyboardOffset = height;

        // Only heights above 100dp are saved. For example, at density 2.0 the threshold is 200px,
        // so a measured 150px still marks the keyboard as shown but leaves keyboardHeight
        // unchanged.
        if (height > DisplayUtils.dpToPx(getContext(), 100f)) {
            keyboardHeight = height;
            saveKeyboardHeight(keyboardHeight);
        }

        if (popupWindow != null && popupWindow.isShowing()) {
            resizePopup(keyboardHeight);
        }

        boolean wasShowingSystemKeyboard = systemKeyboardShown;
        systemKeyboardShown = height > 0;

        // If the keyboard appears while padding still reserves room for the panel, the panel is
        // closed. If the keyboard has just gone away while the panel is showing, the panel is
        // closed as well.
        if (systemKeyboardShown && getPaddingBottom() > 0) {
            setEmoticonPopupVisible(false);
        } else if (!systemKeyboardShown) {
            if (systemKeyboardShown != wasShowingSystemKeyboard && popupWindow != null && popupWindow.isShowing()) {
                setEmoticonPopupVisible(false);
            }
        }

        updateKeyboardStatus();
    }

    private void resizePopup(final int height) {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // The new height goes through the content view's layout params; if updateViewLayout
        // throws, the popup keeps its previous size.
        ViewGroup.LayoutParams params = popupWindow.getContentView().getLayoutParams();
        params.height = height;
        try {
            wm.updateViewLayout(popupWindow.getContentView(), params);
        } catch (Exception e) {
            //ignore
        }

        // Padding is only added when the system keyboard is hidden, the same rule
        // showEmoticonKeyboard follows.
        if (!systemKeyboardShown) {
            post(new Runnable() {
                @Override
                public void run() {
                    setPadding(0, 0, 0, height);
                    requestLayout();
                }
            });
        }
    }
    //endregion

    //region API
    public boolean dismissEmoticonPopup() {
        // Returns true only when a showing panel was actually closed, so callers such as the back
        // key handling know the event was used.
        if (popupWindow != null && popupWindow.isShowing()) {
            setEmoticonPopupVisible(false);
            return true;
        }
        return false;
    }

    public void setEmoticonKeyboardListener(OnEmoticonKeyboardListener listener) {
        this.listener = listener;
    }

    public void setSubmitIcon(int resId) {
        submitButton.setImageResource(resId);
    }

    public EditText getEditText() {
        return editText;
    }

    public void setLoadingStatus(boolean loading) {
        this.loading = loading;
        submitButton.setClickable(!loading);
        // INVISIBLE keeps the submit button's space in the layout, so the bar does not shift while
        // the progress view is shown.
        submitButton.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        if(!loading){
            requestFocus();
        }
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Back closes the panel only while the system keyboard is hidden; when the keyboard is up,
        // the event passes on so the keyboard can handle it first.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && (!systemKeyboardShown && dismissEmoticonPopup())){
            return true;
        }
        return super.dispatchKeyEventPreIme(event);
    }

    public void setMinTextLengthSubmitEnabled(int length) {
        minTextLength = length;
        updateSubmitEnabled();
    }

    protected void updateSubmitEnabled() {
        String text = editText.getText().toString();
        // Unlike the posted applyViewStates, this sets enabled immediately and ignores
        // sendButtonEnabled and loading.
        submitButton.setEnabled(text.length() >= getMinTextLengthSubmitEnabled());
    }

    public int getMinTextLengthSubmitEnabled() {
        return minTextLength;
    }

    public void setSendButtonEnabled(boolean enabled) {
        this.sendButtonEnabled = enabled;
        updateSendButton();
    }

    public void setLoading(boolean loading) {
        // Unlike setLoadingStatus, this applies its visibility changes through the posted
        // applyViewStates.
        this.loading = loading;
        updateSendButton();
        if (!this.loading) {
            requestFocus();
        }
    }

    private void updateSendButton() {
        post(new Runnable() {
            @Override
            public void run() {
                applyViewStates();
            }
        });
    }

    private void applyViewStates() {
        // All three conditions must hold. For example, with sendButtonEnabled true, a 2-character
        // text and minTextLength 3, the button is not clickable. sendButtonEnabled starts as
        // false, so it has to be set before the button becomes clickable.
        final boolean isEnabled = sendButtonEnabled && getEditText().getText().length() >= minTextLength && !loading;

        setVisibilityIfChanged(submitButton, loading ? View.INVISIBLE : View.VISIBLE);
        setVisibilityIfChanged(loadingView, loading ? View.VISIBLE : View.GONE);
        submitButton.setClickable(isEnabled);
    }

    private void setVisibilityIfChanged(View view, int visibility) {
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
    //endregion

    //region abstract
    protected abstract View createPopupContent();

    protected abstract int getShowEmoticonKeyboardIconResource();

    protected abstract int getHideEmoticonKeyboardIconResource();

    protected abstract int getShowSystemKeyboardIconResource();
    //endregion

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The part of the usable height not covered by the visible frame is taken as the system keyboard height
        View rootView = getRootView();
        // Example: root height 2000, status bar 60, stable bottom inset 120 gives 1820 usable. A
        // visible frame 1000 tall yields a keyboard height of 820; with no keyboard, the frame
        // spans 1820 and the result is 0.
        int usableViewHeight = rootView.getHeight() - DisplayUtils.getStatusBarHeight(getContext()) - DisplayUtils.getStableInsetsBottom(rootView);
        getRootView().getWindowVisibleDisplayFrame(visibleDisplayFrame);
        onKeyboardHeightChanged(usableViewHeight - (visibleDisplayFrame.bottom - visibleDisplayFrame.top));
    }

    public interface OnEmoticonKeyboardListener {
        public void onSubmit(String text);

        void onKeyboardStatusChanged(KeyboardStatus keyboardStatus);
    }

    public enum KeyboardStatus {
        UNKNOWN, HIDDEN, SHOWING_SYSTEM_KEYBOARD, SHOWING_EMOTICON_KEYBOARD
    }

    private static class DisplayUtils {
        /**
         * The value -1 means not yet read; the result is cached in a static field shared by every
         * instance.
         */
        private static int statusBarHeight = -1;

        public static int getStatusBarHeight(Context context) {
            if (statusBarHeight == -1) {
                // Looks up the platform dimen by name; if it is not found, 0 is cached.
                int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
                } else {
                    statusBarHeight = 0;
                }
            }
            return statusBarHeight;
        }

        // Reads the hidden View.mAttachInfo.mStableInsets through reflection
        public static int getStableInsetsBottom(View rootView) {
            // Returns 0 for a null root and before Lollipop.
            if (rootView == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return 0;
            }

            try {
                Field privateStableInsetsField = View.class.getDeclaredField("mAttachInfo");
                privateStableInsetsField.setAccessible(true);
                Object privateStableInsetsObject = privateStableInsetsField.get(rootView);
                // mAttachInfo is null while the view is detached, which also yields 0, as does any
                // reflection failure caught below.
                if (privateStableInsetsObject != null) {
                    Field stableRectField = privateStableInsetsObject.getClass().getDeclaredField("mStableInsets");
                    stableRectField.setAccessible(true);
                    Rect stableInsets = (Rect) stableRectField.get(privateStableInsetsObject);
                    return stableInsets.bottom;
                }
            } catch (Exception e) {
                // ignore
            }
            return 0;
        }

        public static int dpToPx(Context context, float dp) {
            // Rounds up. For example, density 2.75 × 230dp = 632.5, which becomes 633px.
            return (int) Math.ceil(context.getResources().getDisplayMetrics().density * dp);
        }
    }
}
