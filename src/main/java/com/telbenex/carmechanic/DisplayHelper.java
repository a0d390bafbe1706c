/*
 * Exposes Activity.getDisplay(), which needs API level 30, so callers reach it only behind an SDK
 * version check.
 */
package com.telbenex.carmechanic;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.Display;

@TargetApi(Build.VERSION_CODES.R)
public final class DisplayHelper {
    public static Display getDisplay(UnityPlayerActivity activity) {
        return activity.getDisplay();
    }
}
