/* Stand-in for the Tencent streaming SDK's constants: own values, all distinct. */
package com.tencent.rtmp;

public class TXLiveConstants {
    public static final int RENDER_ROTATION_PORTRAIT = 0;
    public static final int RENDER_MODE_FULL_FILL_SCREEN = 0;

    public static final int PLAY_EVT_RCV_FIRST_I_FRAME = 101;
    public static final int PLAY_EVT_PLAY_BEGIN = 102;
    public static final int PLAY_EVT_PLAY_PROGRESS = 103;
    public static final int PLAY_EVT_PLAY_END = 104;
    public static final int PLAY_EVT_PLAY_LOADING = 105;
    public static final int PLAY_ERR_NET_DISCONNECT = -2301;
    public static final int PUSH_EVT_PUSH_BEGIN = 1007;

    public static final String EVT_PLAY_PROGRESS = "EVT_PLAY_PROGRESS";
    public static final String EVT_PLAY_DURATION = "EVT_PLAY_DURATION";
    public static final String EVT_PLAYABLE_DURATION = "PLAYABLE_DURATION";
    public static final String EVT_MSG = "EVT_MSG";
}
