/* Stand-in for the Tencent streaming SDK's pusher config: keeps what it is told. */
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePushConfig {
    public boolean videoEncoderXMirror;
    public int videoFPS;
    public int videoEncodeGop;
    public boolean pureAudioPush;
    public boolean autoAdjustBitrate;
    public int audioSampleRate;
    public int videoBitrate;
    public int audioChannels;
    public boolean ans;
    public boolean nearestIP;
    public int rtmpChannelType;
    public boolean highResolutionCapture;
    public int videoResolution;
    public int hardwareAcceleration;
    public Bitmap pauseImg;
    public int pauseTime;
    public int pauseFps;
    public int pauseFlag;
    public boolean frontCamera;

    public void setVideoEncoderXMirror(boolean b) { videoEncoderXMirror = b; }
    public void setVideoFPS(int fps) { videoFPS = fps; }
    public void setVideoEncodeGop(int gop) { videoEncodeGop = gop; }
    public void enablePureAudioPush(boolean b) { pureAudioPush = b; }
    public void setAutoAdjustBitrate(boolean b) { autoAdjustBitrate = b; }
    public void setAudioSampleRate(int rate) { audioSampleRate = rate; }
    public void setVideoBitrate(int bitrate) { videoBitrate = bitrate; }
    public void setAudioChannels(int channels) { audioChannels = channels; }
    public void setANS(boolean b) { ans = b; }
    public void enableNearestIP(boolean b) { nearestIP = b; }
    public void setRtmpChannelType(int type) { rtmpChannelType = type; }
    public void enableHighResolutionCaptureMode(boolean b) { highResolutionCapture = b; }
    public void setVideoResolution(int resolution) { videoResolution = resolution; }
    public void setHardwareAcceleration(int mode) { hardwareAcceleration = mode; }
    public void setPauseImg(Bitmap bitmap) { pauseImg = bitmap; }
    public void setPauseImg(int time, int fps) { pauseTime = time; pauseFps = fps; }
    public void setPauseFlag(int flag) { pauseFlag = flag; }
    public void setFrontCamera(boolean front) { frontCamera = front; }
}
