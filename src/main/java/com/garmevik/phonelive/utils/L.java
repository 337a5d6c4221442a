/*
 * Logs errors under one fixed tag, so they can be filtered together.
 */
package com.garmevik.phonelive.utils;

import android.util.Log;

public class L {
    private static final String TAG = "phonelive";

    public static void e(String s) {
        Log.e(TAG, s);
    }
}
