/*
 * Shared support-menu helper whose Init keeps the given Unity container in the single lazily built
 * instance.
 */
package com.telbenex.unityutil;

public class SupportMenu {

    private static SupportMenu mInstance = null;

    private InAppUnityContainer mContainer;

    public static SupportMenu instance(){
        if(mInstance == null){
            mInstance = new SupportMenu();
        }

        return mInstance;
    }

    public void Init(InAppUnityContainer container) {
        mContainer = container;
    }
}
