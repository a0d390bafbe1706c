/*
 * Test entry point that builds the app's launcher intent, optionally adds a "unity" extra, and
 * drives the launcher activity through every lifecycle step under Robolectric. launchIntent is
 * shared with UnityPlayerActivityTest.
 */
package com.telbenex.carmechanic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android does, from its manifest's launcher, and runs it through to destroy:
 * mvn -q test -Dtest=Launch -Dunity="<arguments>"
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    static Intent launchIntent(String unity) {
        Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage gives null when the manifest has no launcher activity, and
        // putExtra below would then throw.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (unity != null) {
            intent.putExtra("unity", unity);
        }
        return intent;
    }

    @Test
    public void run() throws Exception {
        // Sends Robolectric's captured log to standard output, so the stub player's "Unity" lines
        // appear in the run.
        ShadowLog.stream = System.out;
        Intent intent = launchIntent(System.getProperty("unity"));
        // The class comes from the resolved component, so whatever the manifest marks as launcher
        // is what gets run.
        Class<? extends Activity> activity =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Robolectric.buildActivity(activity, intent).create().start().resume().pause().stop().destroy();
    }
}
