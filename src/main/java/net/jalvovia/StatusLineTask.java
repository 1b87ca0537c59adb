/*
 * One object plays three roles, chosen by kind and by which constructor made it, and reuses the
 * same fields with different types in each. As a parsed status line, payload holds the
 * HttpVersion, holder holds the message and code holds the status code. As a vote result callback,
 * payload is an AdTarget, holder is a presenter and code is the vote value. The onReady path
 * expects a WeakReference to a VideoViewHolder in payload, a VideoFeedAdapter in holder and an
 * adapter position in code, so each method's casts only succeed on an object built for its role.
 */
package net.jalvovia;

import protocol.HttpVersion;

import app.comments3.AnimationCallback;
import app.comments3.ApiResponse;
import app.error.NovaException;
import app.callback.ResultCallback2;
import app.feed4.PermissionFragment;
import app.feed4.PlaybackSession;
import app.feed4.VideoFeedAdapter;
import app.feed4.VideoViewHolder;
import app.gallery3.GalleryPresenter;
import app.gallery4.BaseGalleryPresenter;
import app.media4.MediaItem;
import app.profile2.PostViewHolder;
import app.ui3.PageViewHolder;
import core.ActionHandler;
import core.StringResolver;
import views.PlaybackState;
import views.VideoReadyCallback;

import android.view.View;
import android.view.animation.Animation;

import com.pelrano.memedroid.views.widgets.MemeVideoView;

import java.lang.ref.WeakReference;
import java.net.ProtocolException;

import items.AdTarget;
import app.display.DisplayModeResolver;
import com.pelrano.memedroid.R;

public final class StatusLineTask implements ResultCallback2, VideoReadyCallback {
   // 0: parsed status line; 1: GalleryPresenter callback; anything else: BaseGalleryPresenter callback
   public final int kind;
   /**
    * Holds the status message for a parsed line, a presenter for vote callbacks, or a
    * VideoFeedAdapter for onReady.
    */
   public final Object holder;
   /**
    * Holds an HttpVersion, an AdTarget, or a WeakReference to a VideoViewHolder, depending on the
    * role.
    */
   public final Object payload;
   public final int code;

   /**
    * The parameter order (holder, code, kind, payload) differs from the field order, so callers
    * must pass them positionally with care.
    */
   public StatusLineTask(Object holder, int code, int kind, Object payload) {
      this.kind = kind;
      this.holder = holder;
      this.payload = payload;
      this.code = code;
   }

   /**
    * Accepts "HTTP/1.0 ", "HTTP/1.1 " or "ICY " followed by a three-character code and an optional
    * space and message. For example, "HTTP/1.1 200 OK" gives HTTP_1_1, code 200 and message "OK",
    * while "ICY 200" gives HTTP_1_0, code 200 and an empty message.
    */
   public static StatusLineTask parse(String line) throws ProtocolException {
      byte start;
      HttpVersion version;
      if (line.startsWith("HTTP/1.")) {
         // Requiring a space at index 8 ensures that the minor version is exactly one character at
         // index 7.
         if (line.length() < 9 || line.charAt(8) != ' ') {
            throw new ProtocolException("Unexpected status line: ".concat(line));
         }

         // Subtracting 48, the value of '0', turns the digit character into its number; any minor
         // version other than 0 or 1 is rejected.
         int minor = line.charAt(7) - 48;
         if (minor == 0) {
            version = HttpVersion.HTTP_1_0;
         } else {
            if (minor != 1) {
               throw new ProtocolException("Unexpected status line: ".concat(line));
            }

            version = HttpVersion.HTTP_1_1;
         }

         start = 9;
      } else {
         if (!line.startsWith("ICY ")) {
            throw new ProtocolException("Unexpected status line: ".concat(line));
         }

         version = HttpVersion.HTTP_1_0;
         start = 4;
      }

      if (line.length() < start + 3) {
         throw new ProtocolException("Unexpected status line: ".concat(line));
      } else {
         int code;
         try {
            code = Integer.parseInt(line.substring(start, start + 3));
         } catch (NumberFormatException e) {
            throw new ProtocolException("Unexpected status line: ".concat(line));
         }

         // The message is empty, never null, when the line ends right after the code.
         String message = "";
         if (line.length() > start + 3) {
            // Text after the code must start with a space, so "HTTP/1.1 2000" is rejected.
            if (line.charAt(start + 3) != ' ') {
               throw new ProtocolException("Unexpected status line: ".concat(line));
            }

            message = line.substring(start + 4);
         }

         // This constructor fixes kind to 0, which is what makes toString rebuild the line.
         return new StatusLineTask(version, code, message);
      }
   }

   @Override
   public void onFailure(Object result) {
      switch(this.kind) {
         default: {
            NovaException ex = (NovaException)result;
            // Error 8010 runs the normal success bookkeeping through finish, which shows the
            // registered text, and then shows the voted text in the header.
            if (ex.hasErrorCode(8010)) {
               this.finish();
               PageViewHolder holder = ((BaseGalleryPresenter)this.holder).view.pageHolder;
               if (holder != null) {
                  ((ApiResponse)holder.headerView).showResourceText(R.string.vote_status_voted);
               }
            } else {
               AdTarget repository = (AdTarget)this.payload;
               // On any other error, voteState is set to 1 rather than the 4 that finish sets, the
               // tracker entry is refreshed, and a toast shows the text resolved for the error
               // code.
               repository.voteState = 1;
               BaseGalleryPresenter presenter = (BaseGalleryPresenter)this.holder;
               long id = repository.id;
               PlaybackSession view = presenter.view;
               view.tracker.refreshItem(id);
               PlaybackSession currentView = presenter.view;
               StringResolver resolver = presenter.settings;
               String message = resolver.loadString(ex.errorCode);
               PageViewHolder holder = currentView.pageHolder;
               if (holder != null) {
                  ((ApiResponse)holder.headerView).showToast(message);
               }
            }
            break;
         }
         // Handles the same errors for the GalleryPresenter role, but the displayed item is
         // refreshed only when the failed target is the current one.
         case 1: {
            NovaException cont = (NovaException)result;
            if (cont.hasErrorCode(8010)) {
               // Passing false makes finishWithAnimation skip the animation and the registered
               // text, leaving only the voted text shown below.
               this.finishWithAnimation(false);
               PostViewHolder holder = ((GalleryPresenter)this.holder).fragment.postHolder;
               if (holder != null) {
                  ((ApiResponse)holder.scoreView).showResourceText(R.string.vote_status_voted);
               }
            } else {
               AdTarget repository = (AdTarget)this.payload;
               repository.voteState = 1;
               GalleryPresenter presenter = (GalleryPresenter)this.holder;
               long id = repository.id;
               AdTarget current = presenter.fragment.getCurrentTarget();
               if (current != null && id == current.id) {
                  presenter.updateCurrentItem();
               }

               PermissionFragment fragment = presenter.fragment;
               StringResolver resolver = presenter.textFormatter;
               // The result parameter is reused to hold the resolved message string.
               result = resolver.loadString(cont.errorCode);
               PostViewHolder holder = fragment.postHolder;
               if (holder != null) {
                  ((ApiResponse)holder.scoreView).showToast((String)result);
               }
            }
         }
      }
   }

   @Override
   public void onSuccess(Object result) {
      // Kind 1 takes the animated path; every other kind takes finish.
      switch(this.kind) {
         default:
            this.finish();
            break;
         case 1:
            this.finishWithAnimation(true);
      }
   }

   @Override
   public void onReady() {
      // The holder is held weakly, so it may already be gone; in that case nothing happens.
      VideoViewHolder holder = (VideoViewHolder)((WeakReference)this.payload).get();
      if (holder != null) {
         holder.userPaused = true;
         holder.backgroundFeedbackView.hideAll();
         View element = holder.titleView;
         // 8 is View.GONE, 4 below is View.INVISIBLE and 0 is View.VISIBLE.
         element.setVisibility(8);
         View view = holder.videoView;
         view.setAlpha(1.0F);
         View touchArea = holder.touchArea;
         touchArea.setEnabled(true);
         View muteIcon = holder.muteIcon;
         muteIcon.setVisibility(4);
         int currentPosition = ((VideoFeedAdapter)this.holder).currentPosition;
         int code = this.code;
         // Playback starts only when this callback's position equals the adapter's current
         // position and the holder allows autoplay, so readiness of an off-screen item only
         // reveals it.
         if (code == currentPosition && holder.canAutoplay) {
            ActionHandler binding = (ActionHandler)holder.player;
            PlaybackState state = PlaybackState.PLAYING;
            MemeVideoView.applyPlaybackState((MemeVideoView)binding.target, state);
         }

         if (holder.hasSoundToggle) {
            View soundToggle = holder.soundToggle;
            soundToggle.setVisibility(0);
         }
      }
   }

   /**
    * For kind 0, the line is rebuilt from payload and holder. For example, "ICY 200" parses to a
    * line that prints as "HTTP/1.0 200 " with a trailing space, because the message is empty but
    * not null.
    */
   public String toString() {
      switch(this.kind) {
         case 1:
         default:
            return super.toString();
         case 0:
            StringBuilder builder = new StringBuilder();
            String version;
            if ((HttpVersion)this.payload == HttpVersion.HTTP_1_0) {
               version = "HTTP/1.0";
            } else {
               version = "HTTP/1.1";
            }

            builder.append(version);
            builder.append(' ');
            builder.append(this.code);
            String message = (String)this.holder;
            if (message != null) {
               builder.append(' ');
               builder.append(message);
            }

            return builder.toString();
      }
   }

   public void finish() {
      AdTarget target = (AdTarget)this.payload;
      // This marks the vote as completed with state 4, then updates the history entry and the
      // target's counters, refreshes the tracker and shows the registered text.
      target.voteState = 4;
      BaseGalleryPresenter presenter = (BaseGalleryPresenter)this.holder;
      // The getClass call throws NullPointerException if holder is null, before any state is
      // touched.
      presenter.getClass();
      long id = target.id;
      MediaItem item = presenter.history.findById(id);
      int code = this.code;
      if (item != null) {
         item.visible = true;
         ++item.type;
         // A code of 1 also counts as an upvote. Votes and the item's type counter rise on every
         // call.
         if (code == 1) {
            ++item.state;
         }
      }

      if (code == 1) {
         ++target.upvotes;
      }

      ++target.voteCount;
      PlaybackSession view = presenter.view;
      id = target.id;
      view.tracker.refreshItem(id);
      PageViewHolder pageHolder = presenter.view.pageHolder;
      if (pageHolder != null) {
         ((ApiResponse)pageHolder.headerView).showResourceText(R.string.vote_status_registered);
      }

   }

   /**
    * Only this constructor sets kind 0, and it stores the message in holder and the version in
    * payload, where toString reads them.
    */
   public StatusLineTask(HttpVersion version, int code, String message) {
      this.kind = 0;
      this.payload = version;
      this.code = code;
      this.holder = message;
   }

   public void finishWithAnimation(boolean loaded) {
      // This mirrors finish, but looks items up in itemCache rather than history.
      AdTarget loadStart = (AdTarget)this.payload;
      loadStart.voteState = 4;
      GalleryPresenter gp = (GalleryPresenter)this.holder;
      gp.getClass();
      MediaItem item = gp.itemCache.findById(loadStart.id);
      int code = this.code;
      if (item != null) {
         item.visible = true;
         ++item.type;
         if (code == 1) {
            ++item.state;
         }
      }

      // Unlike finish, the target's upvote and vote counters change only when it is the current
      // item, and only then can the animation run.
      AdTarget current = gp.fragment.getCurrentTarget();
      if (current != null && loadStart.id == current.id) {
         if (code == 1) {
            ++loadStart.upvotes;
         }

         ++loadStart.voteCount;
         gp.updateCurrentItem();
         // The animation and the registered text run only when loaded is true, which is the
         // onSuccess path.
         if (loaded) {
            PermissionFragment gif = gp.fragment;
            // A nonzero result slides the menu button by 0.35, and zero slides the comments button
            // by -0.35.
            int dir = DisplayModeResolver.ordinal(code);
            Animation animation;
            View view;
            if (dir != 0) {
               view = gif.postHolder.menuButton;
               animation = PermissionFragment.createSlideAnimation(gif.postHolder.context, 0.35F);
            } else {
               view = gif.postHolder.commentsButton;
               animation = PermissionFragment.createSlideAnimation(gif.postHolder.context, -0.35F);
            }

            animation.setAnimationListener(new AnimationCallback(gif, 1));
            view.startAnimation(animation);
            PostViewHolder holder = gp.fragment.postHolder;
            if (holder != null) {
               ((ApiResponse)holder.scoreView).showResourceText(R.string.vote_status_registered);
            }
         }
      }
   }
}
