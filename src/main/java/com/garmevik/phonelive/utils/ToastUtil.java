/*
 * Shows a short toast through the application context, so no activity is needed.
 */
package com.garmevik.phonelive.utils;

import android.widget.Toast;

import com.garmevik.phonelive.AppContext;

public class ToastUtil {

    public static void show(String s) {
        Toast.makeText(AppContext.sInstance, s, Toast.LENGTH_SHORT).show();
    }
}
