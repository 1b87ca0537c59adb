/*
 * A video view that keeps the video's aspect ratio when measured, using the sizes given through
 * setVideoSize. It can also blur the last frame into an ImageView on a background task, which
 * cancelBlur stops.
 */
package com.tappx.ads;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

public class VideoFrameView extends VideoView {

    private BlurTask blurTask;
    private int videoHeight;
    private int videoWidth;
    private MediaMetadataRetriever retriever = new MediaMetadataRetriever();

    public VideoFrameView(Context context) {
        super(context);
    }

    public void blurLastFrame(ImageView target, String videoPath) {
        if (this.retriever != null) {
            // Any exception from starting the task is logged rather than thrown.
            blurTask = new BlurTask(this.retriever, target, getDuration());
            try {
                TaskRunner.execute(blurTask, new String[]{videoPath});
            } catch (Exception e) {
                Logger.log("Failed to blur last video frame", e);
            }
        }
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // Takes the spec size, or the video size when the spec is unspecified.
        int width = View.getDefaultSize(videoWidth, widthSpec);
        int height = View.getDefaultSize(videoHeight, heightSpec);
        // Shrinks one side to match the video ratio. For example, a 1920x1080 video in 1000x1000
        // gives 1920000 > 1080000, so height becomes 1080000 / 1920 = 562.
        if (videoWidth > 0 && videoHeight > 0) {
            int widthProduct = videoWidth * height;
            int heightProduct = width * videoHeight;
            if (widthProduct > heightProduct) {
                height = heightProduct / videoWidth;
            } else if (widthProduct < heightProduct) {
                width = widthProduct / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    public void cancelBlur() {
        // Only a task that has not finished is cancelled, and its thread may be interrupted.
        if (blurTask != null && blurTask.getStatus() != AsyncTask.Status.FINISHED) {
            blurTask.cancel(true);
        }
    }

    public void setVideoSize(int width, int height) {
        // Used on the next measure pass; a zero in either value leaves the view at its spec size.
        videoWidth = width;
        videoHeight = height;
    }
}
