/*
 * On each handler tick, reads the session's position and duration, fires the progress events the
 * response reports as due, and stores the position afterwards. The constructor registers three
 * percentage events with the response, each carrying its VideoProgress value as payload. Due
 * events either contribute a tracking URL, batched into one TrackingEvent sent after the loop, or
 * report a quartile to the session.
 */
package com.tappx.ads;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Class for tracking video playback progress through its quartiles
 */
public class QuartileTracker extends EventHandler {

    private final AdSession2 adSession;
    private final AdResponse adResponse;
    private final EventSender eventSender;

    public QuartileTracker(AdSession2 adSession, AdResponse adResponse, Handler handler, EventSender eventSender) {
        super(handler);
        this.adSession = adSession;
        this.adResponse = adResponse;
        this.eventSender = eventSender;
        // Runs in the constructor, so the quartile events are registered before the first tick.
        buildQuartileEvents();
    }

    @Override
    public void onTick() {
        // Position and duration are read before updateState, so this tick works with the values
        // from before the refresh.
        int duration = adSession.getDuration();
        int position = adSession.getPosition();

        adSession.updateState();

        // A zero or negative duration skips event handling and also leaves the stored last
        // position unchanged.
        if (duration <= 0) return;

        List events = adResponse.getDueEvents(position, duration);
        if (!events.isEmpty()) {

            List tracking = new ArrayList();

            for (ProgressEvent ad : (List<ProgressEvent>) events) {
                ad.markTriggered();
                switch (ad.getType()) {
                    case TRACKING_URL:
                        tracking.add(ad.getUrl());
                        break;
                    case VIDEO_EVENT:
                        Object quartile = ad.getPayload();
                        // Only a VideoProgress payload is reported; any other payload on a
                        // VIDEO_EVENT is ignored.
                        if (quartile instanceof VideoProgress) {
                            adSession.reportProgress((VideoProgress) quartile);
                        }
                        break;
                }

            }
            // All URLs due on one tick go out in a single event tagged with the media URL and the
            // current position.
            if (!tracking.isEmpty()) {
                TrackingEvent ev = new TrackingEventBuilder(tracking).withMediaUrl(adSession.getMediaUrl()).withPosition(position).build();
                eventSender.send(ev);
            }
        }

        // Stored after events are handled, so the session holds this tick's position once
        // processing is done.
        adSession.setLastPosition(position);
    }

    private void buildQuartileEvents() {
        List result = new ArrayList();
        PercentEvent quartile;
        // Each event gets the enum name as its label, a fraction, and the enum itself as payload,
        // which onTick later passes to reportProgress.
        quartile = new PercentEvent(ProgressEvent.Type.VIDEO_EVENT, VideoProgress.FIRST_QUARTILE.name(), 0.25f);
        quartile.setPayload(VideoProgress.FIRST_QUARTILE);
        result.add(quartile);
        quartile = new PercentEvent(ProgressEvent.Type.VIDEO_EVENT, VideoProgress.MIDPOINT.name(), 0.5f);
        quartile.setPayload(VideoProgress.MIDPOINT);
        result.add(quartile);
        quartile = new PercentEvent(ProgressEvent.Type.VIDEO_EVENT, VideoProgress.THIRD_QUARTILE.name(), 0.75f);
        quartile.setPayload(VideoProgress.THIRD_QUARTILE);
        result.add(quartile);
        adResponse.addProgressEvents(result);
    }

}
