package com.renvabex.bigtruck;

import org.matomo.sdk.Tracker;

/**
 * The game's Application: holds the one Matomo tracker that AppActivity's tracking messages use.
 */
public class Application extends android.app.Application {

    private Tracker tracker;

    public Tracker getTracker() {
        if (tracker == null) {
            tracker = new Tracker(WrapperActivity.server() + "/matomo.php", 1);
        }
        return tracker;
    }
}
