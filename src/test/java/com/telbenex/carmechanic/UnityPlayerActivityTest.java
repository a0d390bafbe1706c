/*
 * Checks under Robolectric what UnityPlayerActivity tells the stub UnityPlayer. Each test launches
 * the activity with Launch's intent, empties the log through unity(), acts, then compares the
 * "Unity" lines the stub logged. Because unity() clears the whole log, the order must be launch,
 * clear, act, read, or lines from setup mix into the result. Display modes go into
 * ShadowDisplayManager before launch, since the chosen mode is read back right after setup.
 */
package com.telbenex.carmechanic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.telbenex.unityutil.UnityReflection;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

    /**
     * Records the argument the hook received and returns a fixed line, so a test can see both what
     * it was given and where its result ends up.
     */
    public static class RewritingActivity extends UnityPlayerActivity {
        String handed = "unset";

        @Override
        protected String updateUnityCommandLineArguments(String cmdLine) {
            handed = cmdLine;
            return "-rewritten";
        }
    }

    /**
     * setup() runs create, start, post-create and resume and makes the activity visible, so the
     * player has already had its start and resume calls.
     */
    private static ActivityController<UnityPlayerActivity> launch(String unity) {
        return Robolectric.buildActivity(UnityPlayerActivity.class, Launch.launchIntent(unity))
                .setup();
    }

    /** What the player was told, one line a call, since the last clear. */
    private static List<String> unity() {
        // Clearing the whole log after reading makes the next call see only newer lines; a call
        // whose result is ignored just discards what came before.
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            lines.add(item.msg);
        }
        ShadowLog.clear();
        return lines;
    }

    @Test
    public void launchesThePlayerWithTheCommandLine() {
        UnityPlayerActivity activity = Robolectric
                .buildActivity(UnityPlayerActivity.class, Launch.launchIntent("-force-gles")).create().get();

        // The stub logs the activity's "unity" extra while the player is built, so this shows the
        // extra reached the player unchanged.
        assertTrue(unity().contains("command line: -force-gles"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(activity.mUnityPlayer, content.getChildAt(0));
        assertTrue(activity.mUnityPlayer.isFocused());
        // The stub constructor sets currentActivity, and UnityReflection reads that same field by
        // name.
        assertSame(activity, UnityPlayer.currentActivity);
        assertSame(activity, UnityReflection.GetUnityActivity());
    }

    @Test
    public void subclassRewritesTheCommandLineBeforeThePlayerIsBuilt() {
        RewritingActivity activity = Robolectric
                .buildActivity(RewritingActivity.class, Launch.launchIntent(null)).setup().get();

        // Launched with no extra, the hook receives null.
        assertNull(activity.handed);
        // The result is written back into the intent before the player reads it; the stub logging
        // "-rewritten" proves that order.
        assertEquals("-rewritten", activity.getIntent().getStringExtra("unity"));
        assertTrue(unity().contains("command line: -rewritten"));
    }

    @Test
    public void prefersTheFastestModeAbove60Hz() {
        // Rates of 60, 120, 90 and 120 Hz must give id 2, the first of the two fastest, so a tie
        // keeps the earlier mode.
        ShadowDisplayManager.setSupportedModes(Display.DEFAULT_DISPLAY,
                new Display.Mode(1, 1080, 1920, 60f), new Display.Mode(2, 1080, 1920, 120f),
                new Display.Mode(3, 1080, 1920, 90f), new Display.Mode(4, 1080, 1920, 120f));
        assertEquals(2, launch(null).get().getWindow().getAttributes().preferredDisplayModeId);

        // With only 50 and 60 Hz nothing exceeds 60, and 0 means no preferred mode was set.
        ShadowDisplayManager.setSupportedModes(Display.DEFAULT_DISPLAY,
                new Display.Mode(5, 1080, 1920, 50f), new Display.Mode(6, 1080, 1920, 60f));
        assertEquals(0, launch(null).get().getWindow().getAttributes().preferredDisplayModeId);
    }

    @Test
    public void lifecycleReachesThePlayer() {
        ActivityController<UnityPlayerActivity> controller =
                Robolectric.buildActivity(UnityPlayerActivity.class, Launch.launchIntent(null)).create();
        // Drops the creation lines so only the lifecycle calls below are compared.
        unity();
        controller.start().resume().pause().stop().destroy();

        // Each activity step maps to the player call of the same name, in order, with destroy
        // last.
        assertEquals(List.of("onStart", "onResume", "onPause", "onStop", "destroy"), unity());
    }

    @Test
    public void onlyLowAndCriticalMemoryReachThePlayer() {
        UnityPlayerActivity activity = launch(null).get();
        unity();

        // Running-low and UI-hidden levels must not reach the player; running-critical and
        // onLowMemory must each give one lowMemory.
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        assertEquals(List.of(), unity());
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        activity.onLowMemory();
        assertEquals(List.of("lowMemory", "lowMemory"), unity());
    }

    @Test
    public void configurationAndFocusReachThePlayer() {
        ActivityController<UnityPlayerActivity> controller = launch(null);
        UnityPlayerActivity activity = controller.get();
        unity();
        Configuration turned = new Configuration(activity.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;

        // Rotates to landscape, then reports lost window focus.
        controller.configurationChange(turned).windowFocusChanged(false);

        List<String> lines = unity();
        // The same instance after the change shows the activity was kept rather than recreated.
        assertSame(activity, controller.get());
        assertTrue(lines.get(0).startsWith("configurationChanged") && lines.get(0).contains("land"));
        assertEquals("windowFocusChanged false", lines.get(1));
    }

    @Test
    public void inputReachesThePlayer() {
        UnityPlayerActivity activity = launch(null).get();
        unity();
        // A down event at (1, 1) with zero times and no meta state, reused for both the touch and
        // the generic motion call.
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);

        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
        // ACTION_MULTIPLE with a repeat count of 3 must still reach the player as one event.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_A, 3)));
        assertTrue(activity.onTouchEvent(touch));
        assertTrue(activity.onGenericMotionEvent(touch));

        List<String> lines = unity();
        // Five events give five lines, so each was injected exactly once; the generic motion line
        // is only counted.
        assertEquals(5, lines.size());
        assertTrue(lines.get(0).contains("ACTION_DOWN"));
        assertTrue(lines.get(1).contains("ACTION_UP"));
        assertTrue(lines.get(2).contains("ACTION_MULTIPLE"));
        assertTrue(lines.get(3).startsWith("injectEvent MotionEvent"));
    }

    @Test
    public void newIntentIsKeptAndReachesThePlayer() {
        ActivityController<UnityPlayerActivity> controller = launch(null);
        unity();
        Intent intent = new Intent("open").putExtra("unity", "-again");

        controller.newIntent(intent);

        // getIntent returning the new object shows the activity replaced its stored intent.
        assertSame(intent, controller.get().getIntent());
        assertEquals(List.of("newIntent " + intent), unity());
    }

    @Test
    public void unloadingMovesTheTaskBackWithoutFinishing() {
        UnityPlayerActivity activity = launch(null).get();

        activity.onUnityPlayerUnloaded();

        // The task goes to the back while the activity stays alive and is not finishing.
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertFalse(activity.isFinishing());
    }
}
