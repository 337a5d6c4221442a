/* Stand-in for the Tencent streaming SDK's VOD player (see TXPlayerBase). */
package com.tencent.rtmp;

import android.content.Context;

public class TXVodPlayer extends TXPlayerBase {
    public TXVodPlayConfig config;

    public TXVodPlayer(Context context) {
    }

    public void setConfig(TXVodPlayConfig c) { config = c; }
    public int startPlay(String playUrl) { return start(playUrl); }
}
