/*
 * Stand-in for Google Play Games services, which no registry reachable here serves: a plain
 * replacement that lets the project's code run, with only the members that it calls.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

/** A failed connection; its resolution is the sign-in screen. */
public class ConnectionResult {
    private final Intent resolution;

    public ConnectionResult(Intent resolution) {
        this.resolution = resolution;
    }

    public boolean hasResolution() {
        return resolution != null;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        // This starts an Intent; the real one sends a PendingIntent.
        activity.startActivityForResult(resolution, requestCode);
    }
}
