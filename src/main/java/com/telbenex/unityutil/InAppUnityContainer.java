/*
 * Declares the bridge that the helper singletons receive through their setup calls.
 */
package com.telbenex.unityutil;

import android.app.Activity;

/**
 * What the helpers are handed to reach the game: its activity and Unity's message channel.
 */
public interface InAppUnityContainer {
    Activity getActivity();

    void UnitySendMessage(String gameName, String gameMsg, String param);
}
