package app.transform;

import app.resource.Transformation;

/**
 * A transformation of bitmap resources (crop, blur, ...); the GIF transformation applies it to
 * every frame.
 */
public interface ImageTransformation extends Transformation {
}
