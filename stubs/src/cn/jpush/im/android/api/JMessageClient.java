/*
 * Stand-in for the JMessage IM service (not served here): one in-memory store for every client in
 * the process. A message sent to the signed-in user counts as unread for them.
 */
package cn.jpush.im.android.api;

import cn.jpush.im.android.api.model.Message;

import java.util.ArrayList;
import java.util.List;

public class JMessageClient {
    private static final List<Message> sMessages = new ArrayList<>();
    private static String sMyName;

    public static synchronized void login(String userName, String password) { sMyName = userName; }
    public static synchronized void logout() { sMyName = null; }
    public static synchronized String getMyName() { return sMyName; }
    public static synchronized Message createSingleTextMessage(String userName, String text) { return new Message(sMyName, userName, text, System.currentTimeMillis()); }
    public static synchronized void sendMessage(Message message) { sMessages.add(message); }

    public static synchronized int getAllUnReadMsgCount() {
        int count = 0;
        for (Message m : sMessages) {
            if (m.getTargetName().equals(sMyName)) {
                count++;
            }
        }
        return count;
    }
}
