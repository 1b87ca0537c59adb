/*
 * Callback that does nothing and returns false, plus shared instances of itself and of the fade-in
 * animator.
 */
package app.animation;

import androidx.annotation.NonNull;

import app.container.ViewContainer;

public final class NoOpAnimations implements AnimationCallback
{

	public static final NoOpAnimations NONE = new NoOpAnimations();

	public static final FadeInAnimator FADE_IN = new FadeInAnimator();

	@Override
	public final boolean apply(@NonNull Object animationReceiver, @NonNull ViewContainer viewContainer)
	{
		return false;
	}

}
