/*
 * Shared notification helper: Init stores the Unity container in the one lazily created instance,
 * replacing any earlier one.
 */
package com.telbenex.unityutil;

public class GGNotificationCenter {

    private static GGNotificationCenter mInstance = null;

    private InAppUnityContainer mContainer;

    public static GGNotificationCenter instance(){
        if(mInstance == null){
            mInstance = new GGNotificationCenter();
        }

        return mInstance;
    }

    public void Init(InAppUnityContainer container) {
        mContainer = container;
    }
}
