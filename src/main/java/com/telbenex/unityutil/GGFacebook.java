/*
 * Provides a lazily created singleton with Facebook-style entry points. In the code given, the
 * lifecycle hooks do nothing and the status queries return false or null. Login only builds a
 * permission list and an OnLoginComplete message.
 */
package com.telbenex.unityutil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class GGFacebook {

    private static String TAG = "GGFacebook";
    private static GGFacebook mInstance = null;
    private static String CALLBACK_ID_KEY = "callback_id";

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static GGFacebook instance(){
        if(mInstance == null){
            mInstance = new GGFacebook();
        }

        return mInstance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){
    }

    public void login(String commaDelimitedPermissions, String loginParams, boolean requiresPublishPermissions){
        UnityMessage params = new UnityMessage("OnLoginComplete");
        ArrayList<String> permissions = null;
        if(!TextUtils.isEmpty(commaDelimitedPermissions)) {
            // Splits on bare commas without trimming, so "email, public_profile" yields "email"
            // and " public_profile". Empty or null input leaves permissions null.
            String[] tokens = commaDelimitedPermissions.split(",");
            permissions = new ArrayList<String>(Arrays.asList(tokens));
        }

        if(!TextUtils.isEmpty(loginParams)) {
            // The callback id is attached only when login parameters are non-empty.
            params.put(CALLBACK_ID_KEY, loginParams);
        }
    }

    public void onCreate(Context appContext) {
    }

    public boolean isInitialized() {
        return false;
    }

    public String getCurrentUserId() {
        return null;
    }

    public String getCurrentAccessToken() {
        return null;
    }

    /**
     * Looks up the running Unity activity through UnityReflection.
     */
    private static Activity getUnityActivity() {
        return UnityReflection.GetUnityActivity();
    }
}
