package app.chat.conversation;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.pelrano.memedroid.ByTagGalleryActivity;
import com.pelrano.memedroid.R;
import com.pelrano.memedroid.views.widgets.EmoticonKeyboard;
import com.pelrano.memedroid.views.widgets.MemeVideoView;

import app.feed4.VideoFeedAdapter;
import app.feedback.PlaybackHost;
import app.feed4.VideoViewHolder;
import app.feed5.VideoItemBinder;
import app.feed5.VideoItemViewHolder;
import app.media4.CaseInsensitiveKey;

import items.AdTarget;

/**
 * Click listener of the feed items and the emoticon panel, chosen by kind:
 * <ul>
 * <li>1: an emoticon of the comment keyboard's panel (owner is the panel's
 * {@link app.comments3.ImageListAdapter}, holder the {@link app.emoticon.EmoticonData}): its
 * ":key:" goes in at the cursor of the comment text, drawn as the emoticon, and its use is counted
 * when the keyboard goes;</li>
 * <li>2: a tag of an item (holder is the {@link CaseInsensitiveKey}): opens the gallery of that
 * tag;</li>
 * <li>3: the sound toggle of a {@link VideoFeedAdapter} item ({@link VideoViewHolder});</li>
 * <li>6: the mute button of a {@link VideoItemBinder} item ({@link VideoItemViewHolder});</li>
 * <li>7: the image of an {@link app.feed5.ImageItemBinder} item (owner is the {@link PlaybackHost} of the
 * list, holder the item): opens that item alone in the gallery.</li>
 * </ul>
 * Kinds 3 and 6 switch the item's video between muted and with sound and keep the choice as the
 * starting state of the next videos (the same preference the binders read).
 */
public final class ClickHandler implements View.OnClickListener {
    /** True when videos start with sound; read by the video binders when they bind an item. */
    private static final String SOUND_ON_KEY = "idpm_kaesV3XiFi1NtRaROAFwqndIBo8laO3w3gClUjFP";

    public final int kind;
    public final Object owner;
    public final Object holder;

    public ClickHandler(int kind, Object owner, Object holder) {
        // Only the kinds onClick handles are accepted, so the default branch is reached by kind 6
        // only.
        if (kind != 1 && kind != 2 && kind != 3 && kind != 6 && kind != 7) {
            throw new IllegalArgumentException("Unknown kind " + kind);
        }
        this.kind = kind;
        this.owner = owner;
        this.holder = holder;
    }

    /** Kind 2 for a tag shown on a feed item. */
    public ClickHandler(PlaybackHost host, AdTarget item, CaseInsensitiveKey tag) {
        this(2, host, tag);
    }

    /** Kind 7 for the image of an image item; the position is not kept. */
    public ClickHandler(PlaybackHost host, items.ImageFeedItem item, int position) {
        this(7, host, item);
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1: {
                EmoticonKeyboard keyboard = (EmoticonKeyboard) ((views.ProfileAdapter)
                        ((app.comments3.ImageListAdapter) owner).bitmapCache.target).keyboard;
                String key = ((app.emoticon.EmoticonData) holder).key;
                EditText editText = keyboard.getEditText();
                // Selection ends may come in either order and are -1 without a selection; min, max
                // and the clamp to 0 give a valid range.
                int start = Math.max(0, Math.min(editText.getSelectionStart(), editText.getSelectionEnd()));
                int end = Math.max(0, Math.max(editText.getSelectionStart(), editText.getSelectionEnd()));
                // Replaces a selected range, or inserts at the cursor when start equals end.
                keyboard.emoticonStore.setEmoticonText(editText, editText.getText().replace(start, end, ":" + key + ":"));
                // Cursor after the inserted text, the key plus two colons: key "lol" at 4 puts it
                // at 9.
                editText.setSelection(start + key.length() + 2);
                // Counted when the keyboard goes, not per tap.
                keyboard.pendingEmoticons.add(key);
                return;
            }
            case 7: {
                // A detached list has no activity, and the tap is dropped.
                android.app.Activity activity = ((app.feed4.PlaybackSession) ((PlaybackHost) owner).target).getActivity();
                if (activity != null) {
                    PlaybackHost.openItemGallery(activity, ((items.ImageFeedItem) holder).id, false);
                }
                return;
            }
            case 2: {
                Context context = view.getContext();
                Intent intent = new Intent(context, ByTagGalleryActivity.class);
                intent.putExtra("btga_Ki_f-PlgAd2TsaA_f4", ((CaseInsensitiveKey) holder).value);
                // An open tag gallery on the back stack is reused rather than stacked again.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                return;
            }
            case 3: {
                VideoViewHolder videoHolder = (VideoViewHolder) holder;
                toggleSound(((VideoFeedAdapter) owner).settings.prefs, videoHolder.videoView, videoHolder.soundToggle);
                return;
            }
            case 6:
            // Also the default, which the constructor limits to kind 6.
            default: {
                VideoItemViewHolder videoHolder = (VideoItemViewHolder) holder;
                toggleSound(((VideoItemBinder) owner).preferences.prefs, videoHolder.videoView, videoHolder.muteButton);
                return;
            }
        }
    }

    /** A muted video gets its sound, one with sound is muted; the button shows the new state. */
    private static void toggleSound(SharedPreferences prefs, MemeVideoView video, ImageView button) {
        // The state before the tap: a muted video (true) now gets sound, so true is stored and the
        // volume-on icon shown.
        boolean soundOn = video.muted;
        // apply writes to disk in the background, but readers of prefs see the new value at once,
        // so the next bound video starts in this state.
        prefs.edit().putBoolean(SOUND_ON_KEY, soundOn).apply();
        video.setMuteSound(!soundOn);
        button.setImageResource(soundOn ? R.drawable.ic_volume_on : R.drawable.ic_volume_off);
    }
}
