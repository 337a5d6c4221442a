/*
 * Converts dp to pixels with rounding: 3 dp at density 1.5 gives 5.
 */
package com.garmevik.phonelive.utils;

import com.garmevik.phonelive.AppContext;

public class DpUtil {

    public static int dp2px(int dpVal) {
        return (int) (dpVal * AppContext.sInstance.getResources().getDisplayMetrics().density + 0.5f);
    }
}
