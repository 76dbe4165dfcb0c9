// Stand-in for Matomo's Android SDK (not on Maven Central): the tracker hands each hit to
// matomo-java-tracker, which sends it to the Matomo server in the background.
package org.matomo.sdk;

import android.util.Log;

import java.net.URI;

import org.matomo.java.tracking.MatomoRequest;
import org.matomo.java.tracking.MatomoTracker;
import org.matomo.java.tracking.TrackerConfiguration;

public class Tracker {

    private final MatomoTracker tracker;

    public Tracker(String apiUrl, int siteId) {
        tracker = new MatomoTracker(TrackerConfiguration.builder()
                .apiEndpoint(URI.create(apiUrl)).defaultSiteId(siteId).build());
    }

    public void track(MatomoRequest request) {
        tracker.sendRequestAsync(request).exceptionally(e -> {
            Log.w("Matomo", "hit not sent: " + e);
            return null;
        });
    }
}
