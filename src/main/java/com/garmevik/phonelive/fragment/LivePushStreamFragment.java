package com.garmevik.phonelive.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.ViewGroup;

import com.garmevik.phonelive.AppConfig;
import com.garmevik.phonelive.R;
import com.garmevik.phonelive.activity.LiveAnchorActivity;
import com.garmevik.phonelive.bean.LiveLrcBean;
import com.garmevik.phonelive.custom.music.MusicPlayer;
import com.garmevik.phonelive.socket.SocketUtil;
import com.garmevik.phonelive.utils.L;
import com.garmevik.phonelive.utils.ToastUtil;
import com.garmevik.phonelive.utils.WordUtil;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 直播推流的Fragment
 */

public class LivePushStreamFragment extends AbsFragment implements ITXLivePushListener {

    private TXLivePusher mLivePusher;
    private TXLivePushConfig mLivePushConfig;
    private String mStreamUrl;//推流地址
    private boolean mFrontCamera;//前置摄像头
    private TXCloudVideoView mPreView;
    private boolean mPaused;
    private Runnable mOnPushErrorCallback;
    private boolean mFlashOpen;
    private boolean highDefinition;//是否高清
    private MusicPlayer mMusicPlayer;
    private boolean mLinkMicFlag;//是否连麦了

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_push_stream;
    }

    @Override
    protected void main() {
        // Requires a host activity intent and arguments holding "streamUrl". The high definition
        // flag picks both the quality and the resolution below.
        highDefinition = getActivity().getIntent().getBooleanExtra("high_definition", false);
        mStreamUrl = getArguments().getString("streamUrl");


        mLivePusher = new TXLivePusher(mContext);
        mLivePusher.setBeautyFilter(0, 5, 3, 2);
        mLivePusher.setPushListener(this);
        if (highDefinition) {
            mLivePusher.setVideoQuality(2, true, true);
        } else {
            mLivePusher.setVideoQuality(1, true, true);
        }

        mLivePushConfig = new TXLivePushConfig();
        //水平镜像
        mLivePushConfig.setVideoEncoderXMirror(false);
        //帧率
        mLivePushConfig.setVideoFPS(15);
        mLivePushConfig.setVideoEncodeGop(1);
        //关闭纯音频推流
        mLivePushConfig.enablePureAudioPush(false);
        //关闭自动调节码率
        mLivePushConfig.setAutoAdjustBitrate(false);

        //自定义码率
        mLivePushConfig.setAudioSampleRate(48000);
        //视频码率
        mLivePushConfig.setVideoBitrate(512 * 1024);
        mLivePushConfig.setAudioChannels(2);
        //开启音频降噪
        mLivePushConfig.setANS(true);
        //开启就近选路
        mLivePushConfig.enableNearestIP(true);
        //设置RTMP推流通道类型
        mLivePushConfig.setRtmpChannelType(2);
        //开启高分辨率采集
        mLivePushConfig.enableHighResolutionCaptureMode(true);
        if (highDefinition) {
            mLivePushConfig.setVideoResolution(2);
        } else {
            mLivePushConfig.setVideoResolution(0);
        }
        //软编（0） 硬编（1）
        mLivePushConfig.setHardwareAcceleration(0);
        //暂停图片
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pause_publish);
        mLivePushConfig.setPauseImg(bitmap);
        mLivePushConfig.setPauseImg(300, 5);
        mLivePushConfig.setPauseFlag(3);

        //默认是前置摄像头
        mFrontCamera = true;
        mLivePushConfig.setFrontCamera(mFrontCamera);

        // Applied before the preview and pusher start so they begin with these settings.
        mLivePusher.setConfig(mLivePushConfig);

        mPreView = mRootView.findViewById(R.id.preview);
        mLivePusher.startCameraPreview(mPreView);
        mLivePusher.startPusher(mStreamUrl);
        L.e("连麦----大主播推流地址------->" + mStreamUrl);
        // Preview mirroring matches the front camera default, and switchCamera() keeps it in step.
        mLivePusher.setMirror(true);//设置本地预览的画面是否是镜像
    }

    public TXLivePusher getLivePusher() {
        return mLivePusher;
    }

    /**
     * 设置连麦直播视频的分辨率
     */
    public void setLinkMicVideoQuality(boolean linkMicFlag) {
        // Acts only when the flag changes. Leaving link mic restores the same quality level that
        // main() chose for highDefinition.
        if (mLinkMicFlag != linkMicFlag) {
            mLinkMicFlag = linkMicFlag;
            if (mLinkMicFlag) {
                mLivePusher.setVideoQuality(4, false, false);
            } else {
                if (highDefinition) {
                    mLivePusher.setVideoQuality(2, false, false);
                } else {
                    mLivePusher.setVideoQuality(1, false, false);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // mPaused keeps each pause and resume to one transition, so the leave and come-back system
        // messages are sent once each.
        if (mPaused) {
            mPaused = false;
            if (mPreView != null) {
                mPreView.onResume();
            }

            if (mLivePusher != null) {
                mLivePusher.resumePusher();
            }

            if (mMusicPlayer != null) {
                mMusicPlayer.resume();
            }

            SocketUtil.getInstance().sendSystemMessage(mContext.getString(R.string.anchor_come_back));
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (!mPaused) {
            mPaused = true;
            if (mPreView != null) {
                mPreView.onPause();
            }

            if (mLivePusher != null) {
                mLivePusher.pausePusher();
            }
            if (mMusicPlayer != null) {
                mMusicPlayer.pause();
            }
            SocketUtil.getInstance().sendSystemMessage(mContext.getString(R.string.anchor_leave));
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy(), and the preview view is destroyed only after pushing
        // stops.
        stopPushStream();
        if (mPreView != null) {
            mPreView.onDestroy();
        }
    }

    /**
     * 停止推流
     */
    public void stopPushStream() {
        mLivePusher.stopBGM();
        mLivePusher.stopCameraPreview(true);
        mLivePusher.stopScreenCapture();
        // The listener is cleared before stopPusher so this fragment gets no more push events.
        mLivePusher.setPushListener(null);
        mLivePusher.stopPusher();
        if (mLivePushConfig != null) {
            // Clears the pause bitmap reference held by the config.
            mLivePushConfig.setPauseImg(null);
        }
    }

    /**
     * 前后摄像头
     */
    public void switchCamera() {
        mFrontCamera = !mFrontCamera;
        // The pusher switches only while pushing, but the config records the new side either way.
        // The mirror follows the side: front is mirrored, back is not.
        if (mLivePusher.isPushing()) {
            mLivePusher.switchCamera();
        }
        mLivePushConfig.setFrontCamera(mFrontCamera);
        if (mFrontCamera) {
            mLivePusher.setMirror(true);
        } else {
            mLivePusher.setMirror(false);
        }
    }

    /**
     * 打开关闭闪光灯
     */
    public void toggleFlash() {
        // The flash toggles only on the back camera, and switchCamera() does not reset the tracked
        // state.
        if (!mFrontCamera && mLivePusher != null) {
            mFlashOpen = !mFlashOpen;
            mLivePusher.turnOnFlashLight(mFlashOpen);
        }
    }

    /**
     * 播放音乐
     */
    public void playMusic(ViewGroup parent, String musicId, LiveLrcBean lrcBean) {
        if (mMusicPlayer == null) {
            // The close callback nulls the field, so the next call builds a new player; otherwise
            // the existing player is reused.
            mMusicPlayer = new MusicPlayer(parent, mLivePusher, new Runnable() {
                @Override
                public void run() {
                    mMusicPlayer = null;
                }
            });
        }
        // Files resolve as MUSIC_PATH + musicId + ".mp3".
        mMusicPlayer.play(AppConfig.getInstance().MUSIC_PATH + musicId + ".mp3", lrcBean);
    }

    /**
     * 推流回调
     */
    @Override
    public void onPushEvent(int code, Bundle param) {
        // On these codes pushing stops, the event's EVT_MSG is shown, and the error callback runs
        // if set. The other handled code requires mContext to be a LiveAnchorActivity.
        if (code == -1301 || code == -1302 || code == -1307 || code == -1308 || code == -1309) {//-1301：打开摄像头失败  -1302：打开麦克风失败
            stopPushStream();
            ToastUtil.show(param.getString("EVT_MSG"));
            if (mOnPushErrorCallback != null) {
                mOnPushErrorCallback.run();
            }
        } else if (code == 1007) {
            ((LiveAnchorActivity) mContext).changeLive();
        }
    }

    @Override
    public void onNetStatus(Bundle param) {

    }

    public void setOnPushErrorCallback(Runnable onPushErrorCallback) {
        mOnPushErrorCallback = onPushErrorCallback;
    }

    /**
     * 连麦关闭混音音乐
     */
    public void closeBgMusicOnLinkMic() {
        // The toast appears only when music was active, and the player is dropped after closing.
        if (mMusicPlayer != null) {
            mMusicPlayer.close();
            ToastUtil.show(WordUtil.getString(R.string.link_mic_stop_bgm_on));
            mMusicPlayer = null;
        }
    }
}
