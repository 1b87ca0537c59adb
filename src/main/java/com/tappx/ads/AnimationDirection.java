/*
 * Directions for an animation: none, random, or left and right moves with optional bounce.
 */
package com.tappx.ads;

public enum AnimationDirection {
    NONE, RANDOM, LEFT_TO_RIGHT, LEFT_TO_RIGHT_BOUNCE, RIGHT_TO_LEFT, RIGHT_TO_LEFT_BOUNCE
}
