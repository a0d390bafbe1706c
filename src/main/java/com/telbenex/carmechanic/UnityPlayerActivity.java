/*
 * Hosts the Unity player in an Android activity. onCreate builds the UnityPlayer from the intent's
 * "unity" command line, then gives one shared InAppUnityContainer to the purchase, support-menu
 * and notification singletons. On API 30+ it also asks the window for the fastest display mode.
 * Each later lifecycle, memory, focus and input callback is forwarded to the player only when it
 * exists. Error thrown during creation or a new intent logs, finishes the activity and exits the
 * process; elsewhere it is only logged.
 */
package com.telbenex.carmechanic;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.loader.app.services.m;

import com.telbenex.unityutil.GGFacebook;
import com.telbenex.unityutil.GGInAppPurchase;
import com.telbenex.unityutil.GGNotificationCenter;
import com.telbenex.unityutil.InAppUnityContainer;
import com.telbenex.unityutil.SupportMenu;
import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends Activity implements IUnityPlayerLifecycleEvents
{
    protected UnityPlayer            mUnityPlayer;
    /**
     * When true, onCreate initializes Facebook and onActivityResult forwards results to it; it
     * starts false, so it must be set before onCreate reads it.
     */
    protected Boolean                useFacebook = false;

    /**
     * Subclasses can override this to rewrite the command line. The result is written back into
     * the "unity" extra before UnityPlayer is constructed, and a missing extra passes through as
     * null.
     */
    protected String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }

    /**
     * On unload, the task moves to the background while the activity stays alive.
     */
    @Override public void onUnityPlayerUnloaded() {
        moveTaskToBack(true);
    }

    @Override public void onUnityPlayerQuitted() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        m.d(this);

        try{
            // Android accepts window features only before content is added, so this must come
            // before setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);

            super.onCreate(savedInstanceState);
            String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
            getIntent().putExtra("unity", cmdLine);
            // This activity is both the player's host and its lifecycle-event listener.
            mUnityPlayer = new UnityPlayer(this, this);
            setContentView(mUnityPlayer);
            mUnityPlayer.requestFocus();

            // Unity-facing bridge shared by the utility singletons. It resolves the activity
            // through UnityPlayer.currentActivity at call time rather than capturing this
            // instance.
            InAppUnityContainer container = new InAppUnityContainer() {
                @Override
                public Activity getActivity() {
                    return UnityPlayer.currentActivity;
                }

                @Override
                public void UnitySendMessage(String gameName, String gameMsg, String param) {
                    UnityPlayer.UnitySendMessage(gameName, gameMsg, param);
                }
            };

            GGInAppPurchase.instance().onCreate(this, container);
            SupportMenu.instance().Init(container);

            if (useFacebook) {
                GGFacebook.instance().onCreate(getApplicationContext());
            }

            GGNotificationCenter.instance().Init(container);


            // Pick the display mode with the highest refresh rate above 60 Hz
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Window w = this.getWindow();
                WindowManager.LayoutParams lp = w.getAttributes();
                Display.Mode[] supportedModes = DisplayHelper.getDisplay(this).getSupportedModes();
                // The search starts at 60, so only a mode strictly above 60 Hz can win. For modes
                // of 60, 90 and 120 Hz, 120 is chosen. If only 60 Hz exists, modeId stays 0, which
                // the window treats as no preference. On a tie, the first mode listed is kept.
                float maxRefreshRate = 60.0F;
                int modeId = 0;
                for(Display.Mode mode : supportedModes) {
                    if(maxRefreshRate < mode.getRefreshRate()) {
                        maxRefreshRate = mode.getRefreshRate();
                        modeId = mode.getModeId();
                    }
                }
                lp.preferredDisplayModeId = modeId;
                w.setAttributes(lp);
            }
        }
        catch(Error e){
            Log.e("Unity", "Fatal start error");
            finish();
            System.exit(0);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        try{
            setIntent(intent);
            // The player can be null if onCreate failed before constructing it. The same guard
            // appears in every later callback.
            if (mUnityPlayer != null) {
                mUnityPlayer.newIntent(intent);
            }
        }
        catch(Error e){
            Log.e("Unity", "Fatal start error");
            finish();
            System.exit(0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass call sits outside the try, so only the Facebook forwarding is shielded.
        super.onActivityResult(requestCode, resultCode, data);

        try{
            if (useFacebook) {
                GGFacebook.instance().onActivityResult(requestCode, resultCode, data);
            }
        }
        catch(Error e){
            Log.e("Unity", "FB error");
        }
    }

    @Override protected void onDestroy ()
    {
        try{
            // Quit Unity
            if (mUnityPlayer != null) {
                // The player is destroyed before the activity's own teardown; purchase cleanup
                // runs last.
                mUnityPlayer.destroy();
            }
            super.onDestroy();
            GGInAppPurchase.instance().onDestroy();
        }
        catch(Error e){
            Log.e("Unity", "End error");
        }
    }

    @Override protected void onStop() {
        // Activity state is updated before the player is told to stop, and onStart below uses the
        // same order.
        super.onStop();

        try{
            if (mUnityPlayer != null) {
                mUnityPlayer.onStop();
            }
        }
        catch(Error e){
            Log.e("Unity", "Error");
        }
    }

    @Override protected void onStart() {
        super.onStart();
        try{
            if (mUnityPlayer != null) {
                mUnityPlayer.onStart();
            }
        }
        catch(Error e){
            Log.e("Unity", "Error");
        }
    }

    @Override protected void onPause()
    {
        super.onPause();
        try{
            if (mUnityPlayer != null) {
                mUnityPlayer.onPause();
            }
        }
        catch(Error e){
            Log.e("Unity", "Error");
        }
    }

    @Override protected void onResume()
    {
        super.onResume();

        try{
            if (mUnityPlayer != null) {
                mUnityPlayer.onResume();
            }
        }
        catch(Error e){
            Log.e("Unity", "End error");
        }
    }

    @Override public void onLowMemory()
    {
        super.onLowMemory();
        try{
            if (mUnityPlayer != null) {
                mUnityPlayer.lowMemory();
            }
        }
        catch(Error e){
            Log.e("Unity", "End error");
        }
    }

    @Override public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the critical running level is forwarded as low memory, and all other trim levels
        // reach just the superclass.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            try{
                if (mUnityPlayer != null) {
                    mUnityPlayer.lowMemory();
                }
            }
            catch(Error e){
                Log.e("Unity", "End error");
            }
        }
    }

    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        try{
            if (mUnityPlayer != null) {
                mUnityPlayer.configurationChanged(newConfig);
            }
        }
        catch(Error e){
            Log.e("Unity", "End error");
        }
    }

    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        try{
            if (mUnityPlayer != null) {
                mUnityPlayer.windowFocusChanged(hasFocus);
            }
        }
        catch(Error e){
            Log.e("Unity", "End error");
        }
    }

    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {
        try{
            // Only ACTION_MULTIPLE key events go straight to the player. Down and up events take
            // normal dispatch and reach onKeyDown and onKeyUp below.
            if (event.getAction() == KeyEvent.ACTION_MULTIPLE && mUnityPlayer != null) {
                return mUnityPlayer.injectEvent(event);
            }
        }
        catch(Error e){
            Log.e("Unity", "End error");
        }
        return super.dispatchKeyEvent(event);
    }

    @Override public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // Without a player, the event is reported as unhandled.
        return mUnityPlayer != null ? mUnityPlayer.injectEvent(event) : false;
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return mUnityPlayer != null ? mUnityPlayer.injectEvent(event) : false;
    }

    @Override public boolean onTouchEvent(MotionEvent event)
    {
        // Touch input goes to Unity whole, and a false result lets the framework treat the event
        // as unconsumed.
        return mUnityPlayer != null ? mUnityPlayer.injectEvent(event) : false;
    }

    @Override public boolean onGenericMotionEvent(MotionEvent event)
    {
        return mUnityPlayer !=null ? mUnityPlayer.injectEvent(event) : false;
    }
}
