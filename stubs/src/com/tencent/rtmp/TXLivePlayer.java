/* Stand-in for the Tencent streaming SDK's live player (see TXPlayerBase). */
package com.tencent.rtmp;

import android.content.Context;

public class TXLivePlayer extends TXPlayerBase {
    public static final int PLAY_TYPE_LIVE_RTMP = 1;
    public static final int PLAY_TYPE_LIVE_FLV = 2;
    public static final int PLAY_TYPE_VOD_HLS = 3;
    public static final int PLAY_TYPE_VOD_MP4 = 4;
    public static final int PLAY_TYPE_LIVE_RTMP_ACC = 5;

    public TXLivePlayConfig config;
    public int playType;

    public TXLivePlayer(Context context) {
    }

    public void setConfig(TXLivePlayConfig c) { config = c; }
    public int startPlay(String playUrl, int type) { playType = type; return start(playUrl); }
}
