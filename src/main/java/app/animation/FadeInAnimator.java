/*
 * Fades a container's view from fully transparent to opaque over 300 ms. As a provider, it hands
 * out the no-op callback rather than itself.
 */
package app.animation;

import android.view.View;
import android.view.animation.AlphaAnimation;

import androidx.annotation.NonNull;

import app.container.ViewContainer;

public final class FadeInAnimator implements AnimationProvider, AnimationCallback
{

	@NonNull
	@Override
	public AnimationCallback create(boolean showArrivingScreen, boolean exitingScreenRemovedFromView)
	{
		// The shared no-op callback is returned whatever the flags are, so the fade runs only when
		// apply is called on this object directly.
		return NoOpAnimations.NONE;
	}

	@Override
	public boolean apply(@NonNull Object animationReceiver, @NonNull ViewContainer viewContainer)
	{
		View toAnimate = viewContainer.view;
		if (toAnimate != null)
		{
			// Any animation already running on the view is stopped, so the new fade starts from
			// alpha 0.
			toAnimate.clearAnimation();

			AlphaAnimation anim = new AlphaAnimation(0f, 1f);
			anim.setDuration(300);
			toAnimate.startAnimation(anim);
		}
		return false;
	}
}
