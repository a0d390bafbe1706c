/*
 * Keeps one shared in-app purchase helper holding the game's activity and Unity container from
 * onCreate until onDestroy.
 */
package com.telbenex.unityutil;

import android.app.Activity;

public class GGInAppPurchase {

    private static GGInAppPurchase mInstance = null;

    private Activity mActivity;
    private InAppUnityContainer mContainer;

    public static GGInAppPurchase instance(){
        if(mInstance == null){
            mInstance = new GGInAppPurchase();
        }

        return mInstance;
    }

    public void onCreate(Activity activity, InAppUnityContainer container) {
        mActivity = activity;
        mContainer = container;
    }

    /**
     * Clearing both keeps the static instance from holding a destroyed activity in memory.
     */
    public void onDestroy() {
        mActivity = null;
        mContainer = null;
    }
}
