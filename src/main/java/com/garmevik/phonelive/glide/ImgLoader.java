/*
 * Loads images from URLs into ImageViews with Glide. Requests use the application context, so they
 * follow the app's lifecycle rather than a screen's. The given drawable is shown both while
 * loading and when the load fails.
 */
package com.garmevik.phonelive.glide;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garmevik.phonelive.AppContext;
import com.garmevik.phonelive.R;

public class ImgLoader {

    public static void display(String url, ImageView imageView, int placeholder) {
        Glide.with(AppContext.sInstance).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    public static void displayCircle(String url, ImageView imageView) {
        // Uses the ic_defalut drawable as both the placeholder and the error image.
        displayCircle(url, null, imageView, R.drawable.ic_defalut);
    }

    /**
     * 头像圆形显示，loginType是用户的登录方式
     */
    public static void displayCircle(String url, String loginType, ImageView imageView, int placeholder) {
        Glide.with(AppContext.sInstance).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }
}
