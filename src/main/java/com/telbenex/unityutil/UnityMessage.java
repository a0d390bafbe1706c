/*
 * Builds a named message for Unity by collecting string pairs in the order they are added.
 */
package com.telbenex.unityutil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A message for Unity: the name of the method it calls and the key-value pairs it carries.
 */
public class UnityMessage {

    private final String mMethodName;
    /**
     * LinkedHashMap keeps insertion order: putting an existing key again replaces its value but
     * leaves it in its first position.
     */
    private final Map<String, String> mParams = new LinkedHashMap<String, String>();

    public UnityMessage(String methodName) {
        mMethodName = methodName;
    }

    public void put(String key, String value) {
        mParams.put(key, value);
    }
}
