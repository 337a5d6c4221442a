/*
 * Carries a sent private message's text, time and peer id as an event, set once in the constructor
 * and read through getters.
 */
package com.garmevik.phonelive.event;

/**
 * 私信发出后的事件：消息内容、时间、对方uid和未读数（-1表示不变）
 */
public class EMChatExitEvent {
    private String mLastMessage;
    private String mLastTime;
    private String mTouid;
    private int mUnReadCount;

    public EMChatExitEvent(String lastMessage, String lastTime, String touid, int unReadCount) {
        mLastMessage = lastMessage;
        mLastTime = lastTime;
        mTouid = touid;
        mUnReadCount = unReadCount;
    }

    public String getLastMessage() {
        return mLastMessage;
    }

    public String getLastTime() {
        return mLastTime;
    }

    public String getTouid() {
        return mTouid;
    }
}
