// Stand-in for Matomo's Android SDK TrackHelper (not on Maven Central): builds a screen or an
// event hit and hands it to the Tracker.
package org.matomo.sdk.extra;

import org.matomo.java.tracking.MatomoRequest;
import org.matomo.sdk.Tracker;

public class TrackHelper {

    private final MatomoRequest.MatomoRequestBuilder request = MatomoRequest.request();

    public static TrackHelper track() {
        return new TrackHelper();
    }

    public TrackHelper screen(String path) {
        request.actionUrl(path);
        return this;
    }

    public TrackHelper title(String title) {
        request.actionName(title);
        return this;
    }

    public TrackHelper event(String category, String action) {
        request.eventCategory(category).eventAction(action);
        return this;
    }

    public TrackHelper name(String name) {
        request.eventName(name);
        return this;
    }

    public TrackHelper value(float value) {
        request.eventValue((double) value);
        return this;
    }

    public void with(Tracker tracker) {
        tracker.track(request.build());
    }
}
