/*
 * Self-reposting zoom step: each run zooms to startX plus deltaX per elapsed millisecond, and
 * keeps reposting until 300 ms have passed. For example, startX 1 and deltaX 0.001 give 1.15 at
 * 150 ms and stop at 1.3.
 */
package crop;

import com.pelrano.memedroid.views.crop.CropImageView;

public final class ZoomAnimation implements Runnable {
    public final float deltaX;
    public final float deltaY;

    public final long startTime;
    public final float startX;
    public final float startY;

    public final CropImageView view;

    public ZoomAnimation(CropImageView cropImageView, long j, float f, float f2, float f3, float f4) {
        this.view = cropImageView;
        this.startTime = j;
        this.startX = f;
        this.deltaX = f2;
        this.startY = f3;
        this.deltaY = f4;
    }

    @Override
    public final void run() {
        // Animation runs for at most 300 ms
        float min = Math.min(300.0f, (float) (System.currentTimeMillis() - this.startTime));
        // startY and deltaY go to zoomTo unchanged on every step.
        this.view.zoomTo(this.startX + (this.deltaX * min), this.startY, this.deltaY);
        if (min < 300.0f) {
            this.view.handler.post(this);
        }
    }
}
