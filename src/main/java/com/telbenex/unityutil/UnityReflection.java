/*
 * Looks up Unity's current activity by reflection, so callers need no compile-time link to the
 * player class.
 */
package com.telbenex.unityutil;

import android.app.Activity;

public class UnityReflection {

    /**
     * UnityPlayer.currentActivity, read by class name; null where it can't be read.
     */
    public static Activity GetUnityActivity() {
        try {
            // get(null) reads a static field; a missing class or field, or a value that is not an
            // Activity, ends in the catch.
            return (Activity) Class.forName("com.unity3d.player.UnityPlayer").getField("currentActivity").get(null);
        } catch (Exception e) {
            return null;
        }
    }
}
