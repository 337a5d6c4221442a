package com.garmevik.phonelive.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.garmevik.phonelive.R;
import com.garmevik.phonelive.activity.LiveAudienceActivity;
import com.garmevik.phonelive.constant.Constant;
import com.garmevik.phonelive.utils.L;
import com.garmevik.phonelive.utils.ToastUtil;
import com.garmevik.phonelive.utils.WordUtil;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class LivePullStreamFragment extends PullStreamPlayer implements ITXLivePlayListener {

    private TXLivePlayer mPlayer;
    private TXLivePlayConfig mPlayConfig;
    private ProgressBar mProgressBar;
    private TXCloudVideoView mPlayerView;
    private String mRenderMode;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_pull_stream;
    }

    @Override
    protected void main() {
        mRenderMode = Constant.renderMode;
        mPlayerView = mRootView.findViewById(R.id.player);
        mProgressBar = mRootView.findViewById(R.id.loading);
        mPlayer = new TXLivePlayer(mContext);
        mPlayer.setPlayerView(mPlayerView);
        mPlayer.setPlayListener(this);
        mPlayer.enableHardwareDecode(false);
        mPlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        mPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        mPlayConfig = new TXLivePlayConfig();
        mPlayConfig.setEnableNearestIP(true);
        //路径
        mPlayConfig.setCacheFolderPath(null);

        // Auto-adjust is off, so the cache time of 5 stays fixed.
        mPlayConfig.setAutoAdjustCacheTime(false);
        mPlayConfig.setCacheTime(5);
        mPlayer.setConfig(mPlayConfig);
        // Overrides the render mode set above: "0" keeps mode 0, and any other value gives mode 1.
        // Constant.renderMode must be non-null here.
        if (mRenderMode.equals("0")) {
            mPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        } else {
            mPlayer.setRenderMode(1);
        }
    }

    /**
     * 开始播放
     */
    private boolean startPlay() {
        // Returns true only when a type matched and the player returned 0.
        boolean success = false;
        mPlayer.setAutoPlay(true);
        int playType = 0;
        // The checks run in this order, so a URL containing both ".flv" and "rtmp" plays as FLV.
        // No match leaves 0, which shows the type error toast.
        if (mStreamUrl.contains(".flv")) {
            playType = TXLivePlayer.PLAY_TYPE_LIVE_FLV;
        } else if (mStreamUrl.contains("rtmp")) {
            playType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
        } else if (mStreamUrl.contains(".m3u8")) {
            playType = TXLivePlayer.PLAY_TYPE_VOD_HLS;
        } else if (mStreamUrl.contains(".mp4")) {
            playType = TXLivePlayer.PLAY_TYPE_VOD_MP4;
        }
        Log.d("startPlay", mStreamUrl);
        if (playType == 0) {
            ToastUtil.show(WordUtil.getString(R.string.video_type_error));
            return success;
        }
        int result = mPlayer.startPlay(mStreamUrl, playType);
        Log.d("play_result", result + "");
        if (result == 0) {
            success = true;
        }
        return success;
    }


    private void showLoading() {
        if (mProgressBar.getVisibility() != View.VISIBLE) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoading() {
        if (mProgressBar.getVisibility() == View.VISIBLE) {
            // INVISIBLE rather than GONE keeps the bar's layout space.
            mProgressBar.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 播放
     */
    @Override
    public void play(String streamUrl) {
        mStreamUrl = streamUrl;
        // A running stream is stopped first, and mStarted then reflects only this start attempt.
        if (mStarted && mPlayer != null) {
            mPlayer.stopPlay(false);
        }
        if (mPlayer != null) {
            mStarted = startPlay();
        }
    }

    /**
     * 连麦播放
     */
    public void playLinkMicUrl(String linkMicStreamUrl) {
        L.e("连麦播放低延时流------->" + linkMicStreamUrl);
        mPlayer.startPlay(linkMicStreamUrl, TXLivePlayer.PLAY_TYPE_LIVE_RTMP_ACC);
    }

    @Override
    public void onPause() {
        super.onPause();
        // mPaused tracks the fragment lifecycle and mPausePlay an explicit pausePlay(). The
        // lifecycle pauses or resumes the player only when no explicit pause holds it.
        if (!mPaused && mStarted && mPlayer != null) {
            mPaused = true;
            if (!mPausePlay) {
                mPlayer.pause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPaused && mStarted && mPlayer != null) {
            mPaused = false;
            if (!mPausePlay) {
                mPlayer.resume();
            }
        }

    }

    @Override
    public void pausePlay() {
        if (!mPausePlay && mStarted && mPlayer != null) {
            mPausePlay = true;
            mPlayer.pause();
        }
    }

    @Override
    public void resumePlay() {
        if (mPausePlay && mStarted && mPlayer != null) {
            mPausePlay = false;
            mPlayer.resume();
        }
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }

    @Override
    public void release() {
        // After release mPlayer is null, so later play, pausePlay and resumePlay calls do nothing.
        if (mPlayer != null) {
            mPlayer.stopPlay(true);
            mPlayer = null;
        }
        if (mPlayerView != null) {
            mPlayerView.onDestroy();
            mPlayerView = null;
        }

    }

    /**
     * 播放回调
     */
    @Override
    public void onPlayEvent(int e, Bundle bundle) {
        if (e == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
            // The host activity must be a LiveAudienceActivity, or the cast throws.
            if (getActivity() != null) {
                ((LiveAudienceActivity) getActivity()).videoLoadSucess();
                ((LiveAudienceActivity) getActivity()).hideBackgroundImage(); //隐藏封面图片
            }
            L.e("player------>第一帧");
        } else if (e == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            L.e("player------>播放开始");
            hideLoading();
        } else if (e == TXLiveConstants.PLAY_EVT_PLAY_LOADING) {
            showLoading();
        } else if (e == TXLiveConstants.PLAY_EVT_PLAY_END) {
            // When the stream ends it rewinds to 0 and resumes, so playback loops.
            onReplay();
        } else if (e == TXLiveConstants.PLAY_ERR_NET_DISCONNECT || e == -2303) {
            onError();
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {

    }

    private void onReplay() {
        if (mPlayer != null) {
            mPlayer.seek(0);
            mPlayer.resume();
        }
    }

    private void onError() {
        L.e("player------>error");
    }

}
