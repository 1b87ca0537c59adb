/*
 * Contract for running an animation on the view that a view container holds.
 */
package app.animation;

import androidx.annotation.NonNull;

import app.container.ViewContainer;

public interface AnimationCallback
{

	boolean apply(@NonNull Object animationReceiver, @NonNull ViewContainer viewContainer);

}
