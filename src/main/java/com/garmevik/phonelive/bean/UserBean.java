package com.garmevik.phonelive.bean;

/**
 * One user as parsed by fastjson from the server's JSON, standing alone in room lists or nested as
 * VideoBean.userinfo.
 */
public class UserBean {
    public String id, user_nicename, avatar, login_type, contribute;

    /**
     * Used as the "touid" value when opening a profile.
     */
    public String getId() {
        return id;
    }

    public String getUser_nicename() {
        return user_nicename;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getLogin_type() {
        return login_type;
    }

    public String getContribute() {
        return contribute;
    }
}
