/* Stand-in for the JMessage IM service's text message (see JMessageClient). */
package cn.jpush.im.android.api.model;

public class Message {
    private final String mFromName;
    private final String mTargetName;
    private final String mText;
    private final long mCreateTime;

    public Message(String fromName, String targetName, String text, long createTime) {
        mFromName = fromName;
        mTargetName = targetName;
        mText = text;
        mCreateTime = createTime;
    }

    public String getTargetName() { return mTargetName; }
    public String getText() { return mText; }
    public long getCreateTime() { return mCreateTime; }
}
