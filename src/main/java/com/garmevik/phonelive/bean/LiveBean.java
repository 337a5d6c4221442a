/*
 * A live room's data, named after the server's JSON keys so fastjson can fill it; Serializable so
 * it can ride in an Intent extra.
 */
package com.garmevik.phonelive.bean;

import java.io.Serializable;

/**
 * 一场直播：主播、封面、标题、播放地址和流名
 */
public class LiveBean implements Serializable {
    public String uid, user_nicename, thumb, title, pull;

    public String getUid() {
        return uid;
    }

    public String getUser_nicename() {
        return user_nicename;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public String getPull() {
        return pull;
    }
}
