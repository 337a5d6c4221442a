/*
 * Holds one app-wide setting in a static, non-final field that any code may change at run time.
 */
package com.garmevik.phonelive.constant;

public class Constant {
    //拉流画面的渲染模式 "0"：铺满 其他：适应
    public static String renderMode = "0";
}
