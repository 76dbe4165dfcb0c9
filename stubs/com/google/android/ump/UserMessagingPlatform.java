// Stand-in for Google's User Messaging Platform (not on Maven Central): the privacy options form
// is a plain dialog that reports its dismissal.
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;

public class UserMessagingPlatform {

    public static void showPrivacyOptionsForm(Activity activity,
                                              ConsentForm.OnConsentFormDismissedListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("Privacy options")
                .setMessage("This is the privacy options form.")
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dialog -> listener.onConsentFormDismissed(null))
                .show();
    }
}
