/*
 * Stand-in for the Tencent streaming SDK's players (not served here). It keeps what it is told;
 * a start on a non-empty url answers 0 and then posts the first-frame and play-begin events to the
 * listener on the main looper.
 */
package com.tencent.rtmp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public abstract class TXPlayerBase {
    public TXCloudVideoView playerView;
    public ITXLivePlayListener listener;
    public boolean hardwareDecode;
    public int renderRotation;
    public int renderMode;
    public boolean autoPlay;
    public String url;
    public boolean playing;
    public boolean paused;
    public int seekPosition = -1;

    public void setPlayerView(TXCloudVideoView view) { playerView = view; }
    public void setPlayListener(ITXLivePlayListener l) { listener = l; }
    public void enableHardwareDecode(boolean enable) { hardwareDecode = enable; }
    public void setRenderRotation(int rotation) { renderRotation = rotation; }
    public void setRenderMode(int mode) { renderMode = mode; }
    public void setAutoPlay(boolean b) { autoPlay = b; }

    protected int start(String playUrl) {
        if (playUrl == null || playUrl.isEmpty()) {
            return -1;
        }
        url = playUrl;
        playing = true;
        paused = false;
        Handler handler = new Handler(Looper.getMainLooper());
        for (final int event : new int[]{TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME, TXLiveConstants.PLAY_EVT_PLAY_BEGIN}) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (playing && listener != null) {
                        listener.onPlayEvent(event, new Bundle());
                    }
                }
            });
        }
        return 0;
    }

    public void pause() { paused = true; }
    public void resume() { paused = false; }
    public void seek(int time) { seekPosition = time; }
    public int stopPlay(boolean clearLastFrame) { playing = false; return 0; }
}
