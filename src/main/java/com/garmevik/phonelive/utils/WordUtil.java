/*
 * Looks up string resources through the application context.
 */
package com.garmevik.phonelive.utils;

import com.garmevik.phonelive.AppContext;

public class WordUtil {

    public static String getString(int res) {
        return AppContext.sInstance.getString(res);
    }
}
