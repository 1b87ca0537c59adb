package app.animation;

import androidx.annotation.NonNull;

/**
 * Supplies the animation callback to use for a screen change.
 */
public interface AnimationProvider
{
	/**
	 * Returns a callback for the given direction; FadeInAnimator always returns the no-op callback
	 * here.
	 */
	@NonNull
	AnimationCallback create(boolean showArrivingScreen, boolean exitingScreenRemovedFromView);

}
