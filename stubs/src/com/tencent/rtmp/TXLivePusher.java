/*
 * Stand-in for the Tencent streaming SDK's pusher (camera, encoder and network not served here).
 * It keeps what it is told; a start on a non-empty url answers 0 and then posts event 1007 (push
 * begun) to the listener on the main looper.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {
    public ITXLivePushListener listener;
    public TXLivePushConfig config;
    public TXCloudVideoView preview;
    public String url;
    public boolean pushing;
    public boolean paused;
    public boolean frontCamera = true;
    public boolean mirror;
    public boolean flashOn;
    public int videoQuality;
    public boolean adjustBitrate;
    public boolean adjustResolution;
    public int beautyStyle, beautyLevel, whiteLevel, ruddyLevel;
    public float exposure;
    public int faceSlimLevel, eyeScaleLevel, noseSlimLevel, chinLevel, faceVLevel, faceShortLevel;
    public Bitmap filter;
    public float specialRatio;
    public String motionTmpl;
    public String greenScreenFile;
    public String bgmPath;
    public boolean bgmPaused;

    public TXLivePusher(Context context) {
    }

    public void setPushListener(ITXLivePushListener l) { listener = l; }
    public void setConfig(TXLivePushConfig c) { config = c; }

    public void setVideoQuality(int quality, boolean adjustBitrate, boolean adjustResolution) {
        videoQuality = quality;
        this.adjustBitrate = adjustBitrate;
        this.adjustResolution = adjustResolution;
    }

    public void startCameraPreview(TXCloudVideoView view) { preview = view; }
    public void stopCameraPreview(boolean clear) { preview = null; }

    public int startPusher(String pushUrl) {
        if (pushUrl == null || pushUrl.isEmpty()) {
            return -1;
        }
        url = pushUrl;
        pushing = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (pushing && listener != null) {
                    listener.onPushEvent(TXLiveConstants.PUSH_EVT_PUSH_BEGIN, new Bundle());
                }
            }
        });
        return 0;
    }

    public void stopPusher() { pushing = false; }
    public boolean isPushing() { return pushing; }
    public void pausePusher() { paused = true; }
    public void resumePusher() { paused = false; }

    public void stopScreenCapture() {
    }

    public void switchCamera() { frontCamera = !frontCamera; }
    public void setMirror(boolean b) { mirror = b; }
    public boolean turnOnFlashLight(boolean on) { flashOn = on; return true; }

    public boolean setBeautyFilter(int style, int beauty, int white, int ruddy) {
        beautyStyle = style;
        beautyLevel = beauty;
        whiteLevel = white;
        ruddyLevel = ruddy;
        return true;
    }

    public boolean setExposureCompensation(float value) { exposure = value; return true; }
    public boolean setFaceSlimLevel(int level) { faceSlimLevel = level; return true; }
    public boolean setEyeScaleLevel(int level) { eyeScaleLevel = level; return true; }
    public boolean setNoseSlimLevel(int level) { noseSlimLevel = level; return true; }
    public boolean setChinLevel(int level) { chinLevel = level; return true; }
    public boolean setFaceVLevel(int level) { faceVLevel = level; return true; }
    public boolean setFaceShortLevel(int level) { faceShortLevel = level; return true; }
    public void setFilter(Bitmap bmp) { filter = bmp; }
    public boolean setSpecialRatio(float ratio) { specialRatio = ratio; return true; }
    public void setMotionTmpl(String path) { motionTmpl = path; }
    public boolean setGreenScreenFile(String file) { greenScreenFile = file; return true; }

    public boolean playBGM(String path) {
        bgmPath = path;
        bgmPaused = false;
        return true;
    }

    public boolean pauseBGM() { bgmPaused = true; return true; }
    public boolean resumeBGM() { bgmPaused = false; return true; }
    public boolean stopBGM() { bgmPath = null; return true; }
}
