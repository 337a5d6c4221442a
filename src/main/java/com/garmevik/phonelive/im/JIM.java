/*
 * Wraps the JMessage client. App uids become IM user names by adding PREFIX, and the same string
 * serves as the password at login.
 */
package com.garmevik.phonelive.im;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Message;

/**
 * 极光IM：登录、发送文字私信、未读数
 */
public class JIM {
    //IM的用户名是app的uid加上这个前缀
    public static final String PREFIX = "pl_";

    public static void loginJMessage(String uid) {
        JMessageClient.login(PREFIX + uid, PREFIX + uid);
    }

    public static boolean isLogined() {
        // Counts as signed in whenever the client reports a user name.
        return JMessageClient.getMyName() != null;
    }

    public static int getAllUnReadMsgCount() {
        return JMessageClient.getAllUnReadMsgCount();
    }

    public Message sendMessage(String text, String touid) {
        // Returning the message lets the caller read its create time afterwards.
        Message msg = JMessageClient.createSingleTextMessage(PREFIX + touid, text);
        JMessageClient.sendMessage(msg);
        return msg;
    }

    public long getMessageTime(Message msg) {
        return msg.getCreateTime();
    }
}
