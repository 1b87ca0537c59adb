/*
 * Shows and hides a sliding options panel and turns taps on its option views into numbered
 * positions for a PositionListener. The constructor registers option views inside primaryView
 * according to the mode. slideIn and slideOut animate secondaryView vertically by its own height,
 * and SlideAnimationListener advances the state field as each animation starts and ends. A slide
 * is refused while the panel is already at, or moving toward, its target, and choosing an option
 * reports it and then slides the panel out.
 */
package app.ui.slide;

import app.R;
import app.ui.ClickHandler;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import app.ui.animation.PositionListener;
import app.ui.animation.SlideAnimationListener;

public final class SlidingPanelController implements View.OnClickListener {

    public final View primaryView;
    public final View secondaryView;
    public final PositionListener listener;
    public final SparseIntArray idToPosition;
    public final SparseArray<View> positionViews;
    // 1 shown, 2 showing, 3 hiding, 4 hidden
    public int githubMetaData;
    public final int mode;


    public SlidingPanelController(View service, View forActionRes, PositionListener listener, int mode) {
        this.mode = mode;
        idToPosition = new SparseIntArray();
        positionViews = new SparseArray<>();
        // The panel starts hidden, so the first slideIn is accepted and slideOut is refused.
        githubMetaData = 4;
        this.primaryView = service;
        this.secondaryView = forActionRes;
        this.listener = listener;

        this.primaryView.setOnClickListener(new ClickHandler(this, 15));

        // Positions start at 1 because onClick treats 0, which SparseIntArray returns for an
        // unknown id, as no option.
        switch (this.mode) {
            case 0:
                registerView(R.id.position_upload_photo, 1);
                registerView(R.id.position_take_photo, 2);
                registerView(R.id.position_use_preset_photo, 3);
                break;
            default:
                registerView(R.id.position_share, 1);
                registerView(R.id.position_cancel, 2);
                break;

        }
    }

    public final void registerView(int viewRes, int position) {
        View view = primaryView.findViewById(viewRes);
        // Ids missing from primaryView are skipped, so a layout may leave out options without
        // breaking the mapping.
        if (view == null) {
            return;
        }
        view.setOnClickListener(this);
        idToPosition.put(viewRes, position);
        positionViews.put(position, view);
    }

    public final boolean slideOut() {
        // Refused when hidden or already hiding; from shown or still showing, the slide-out starts
        // at once.
        if (githubMetaData == 4 || githubMetaData == 3) {
            return false;
        } else {
            // The state is set before the animation starts, so a repeated call is refused even
            // before onAnimationStart runs.
            githubMetaData = 3;
            primaryView.getContext();
            // Moves the view from its layout position to one full height above it (Y from 0 to -1,
            // relative to itself).
            Animation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF,

                    0,
                    Animation.RELATIVE_TO_SELF,

                    0,
                    Animation.RELATIVE_TO_SELF,

                    0,
                    Animation.RELATIVE_TO_SELF,
                    -1.0f

            );
            animation.setInterpolator(
                    new DecelerateInterpolator());
            animation.setDuration(
                    250L);
            // Without fill-after, the view returns to its layout position when the animation ends;
            // the mode 1 listener then sets primaryView to GONE.
            animation.setFillAfter(
                    false);
            animation.setAnimationListener(
                    new SlideAnimationListener(this, 1));
            secondaryView.startAnimation(animation);
            return true;
        }
    }


    public final boolean slideIn() {
        // Refused when shown or already showing; from hidden or still hiding, the slide-in starts.
        if (githubMetaData == 1 || githubMetaData == 2) {
            return false;
        } else {
            // primaryView is made visible before animating so the slide-in can be seen; the end
            // callback only confirms it.
            primaryView.setVisibility(View.VISIBLE);
            githubMetaData = 2;
            primaryView.getContext();
            // Starts one full height above the layout position (Y -1, relative to itself) and
            // settles at 0, the reverse of slideOut.
            Animation slideDown = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF,


                    0.0f,


                    Animation.RELATIVE_TO_SELF,


                    0.0f,


                    Animation.RELATIVE_TO_SELF,


                    -1.0f,


                    Animation.RELATIVE_TO_SELF,
                    0.0f

            );
            slideDown.setInterpolator(new DecelerateInterpolator());
            slideDown.setDuration(250L);
            slideDown.setFillAfter(false);
            slideDown.setAnimationListener(new SlideAnimationListener(this, 0));
            secondaryView.startAnimation(slideDown);
            return true;
        }
    }

    @Override
    public final void onClick(View view) {
        // Ids that were never registered map to 0 and are ignored, without notifying the listener
        // or sliding.
        int position = idToPosition.get(view.getId());
        if (position == 0) {
            return;
        }
        // The listener is notified first, then the panel slides out; if the panel is already
        // hiding or hidden, slideOut just returns false.
        listener.onPositionSelected(position);
        slideOut();
    }
}
