package com.selbeno.cinquillo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.IntentSender;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Sign-in helpers for the Play Games screens: resolving a failed connection and telling the player
 * when sign-in did not work.
 */
public class BaseGameUtils {

    /**
     * Starts the resolution of a failed connection, such as the sign-in screen, for result with the
     * given request code. Returns true while that resolution is in progress.
     */
    public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client,
            ConnectionResult result, int requestCode, String fallbackMessage) {
        // Without a resolution the player only sees the fallback message, and false tells the
        // caller that no resolution is running.
        if (result.hasResolution()) {
            try {
                result.startResolutionForResult(activity, requestCode);
                return true;
            } catch (IntentSender.SendIntentException e) {
                // The resolution could not start, so try connecting again.
                client.connect();
                // False because no resolution screen opened; there is only a new connection
                // attempt.
                return false;
            }
        }
        showAlert(activity, fallbackMessage);
        return false;
    }

    /**
     * The request and result codes are not read; the alert shows only the messageId string.
     */
    public static void showActivityResultError(Activity activity, int requestCode, int resultCode, int messageId) {
        showAlert(activity, activity.getString(messageId));
    }

    static void showAlert(Activity activity, String message) {
        new AlertDialog.Builder(activity).setMessage(message).setNeutralButton(android.R.string.ok, null).create().show();
    }
}
