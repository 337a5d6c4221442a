/*
 * Plays a recorded video with Tencent's TXVodPlayer, taking the stream address and the title from
 * the "url" and "title" intent extras. main builds the views and the player, then configures it
 * and starts playback. Player events come back through onPlayEvent, which drives the loading
 * spinner, the seek bar and time labels, loops the video when it ends, and resets the display on
 * errors. mStartSeek and mTrackingTouchTS are shared between the seek bar listener and onProgress
 * so player reports don't overwrite a drag. mVideoPlay and mVideoPause let onPause and onResume
 * act only on a started video.
 */
package com.garmevik.phonelive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garmevik.phonelive.R;
import com.garmevik.phonelive.utils.L;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 录播
 */

public class LiveRecordPlayActivity extends AbsActivity implements ITXLivePlayListener {

    private TXCloudVideoView mPlayerView;
    private TXVodPlayer mPlayer;
    private TXVodPlayConfig mPlayConfig;
    /**
     * Set when onPause pauses the player; onResume needs it true before resuming.
     */
    private boolean mVideoPause;
    /**
     * True only when startPlay got a zero result; onError and stopPlay clear it, which makes
     * onPause and onResume skip the player.
     */
    private boolean mVideoPlay;
    private SeekBar mSeekBar;
    private ProgressBar mProgressBar;
    private TextView mDuration;
    private TextView mCurPosition;
    private String mUrl;
    /**
     * True while the user is dragging the seek bar; onProgress ignores player reports during that
     * time.
     */
    private boolean mStartSeek;
    /**
     * Time of the last applied progress update or drag release; onProgress drops reports arriving
     * within 500 ms of it.
     */
    private long mTrackingTouchTS;
    private TextView mTitle;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_record;
    }

    @Override
    protected void main() {
        initView();
        initData();
    }


    private void initView() {
        mPlayerView = findViewById(R.id.player);
        mSeekBar = findViewById(R.id.seekbar);
        mProgressBar = findViewById(R.id.progressbar);
        mDuration = findViewById(R.id.duration);
        mCurPosition = findViewById(R.id.curPosition);
        mPlayer = new TXVodPlayer(this);
        mPlayConfig=new TXVodPlayConfig();
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean bFromUser) {
                // Progress is formatted as minutes and seconds, e.g. 125 gives "02:05"; minutes
                // are not capped, so 3725 gives "62:05".
                mCurPosition.setText(String.format("%02d:%02d", progress / 60, progress % 60));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mStartSeek = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mPlayer != null) {
                    // The released position is used directly as the seek target, on the same scale
                    // onProgress set with setMax(duration).
                    mPlayer.seek(seekBar.getProgress());
                }
                // Stamping the release time makes onProgress skip the next 500 ms of reports,
                // which may still carry the pre-seek position.
                mTrackingTouchTS = System.currentTimeMillis();
                mStartSeek = false;
            }
        });
        mTitle = findViewById(R.id.title);
    }

    private void initData() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        mUrl = intent.getStringExtra("url");
        mTitle.setText(title);
        // Relies on initView having created mPlayer and found mPlayerView.
        mPlayer.setPlayerView(mPlayerView);
        mPlayer.setPlayListener(this);
        mPlayer.enableHardwareDecode(false);
        mPlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        mPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        mPlayConfig.setCacheFolderPath(null);
        mPlayConfig.setPlayerType(0);
        mPlayer.setConfig(mPlayConfig);
        // With auto-play on, startPlay below begins playback without a separate resume call.
        mPlayer.setAutoPlay(true);
        mVideoPlay = startPlay();
    }


    private void showLoading(){
        if(mProgressBar.getVisibility()!= View.VISIBLE){
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoading(){
        if(mProgressBar.getVisibility()== View.VISIBLE){
            mProgressBar.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (mVideoPlay && mPlayer != null) {
            mVideoPause = true;
            mPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mVideoPlay && mVideoPause && mPlayer != null) {
            mPlayer.resume();
        }
    }

    private boolean startPlay() {
        int result = mPlayer.startPlay(mUrl);
        return result == 0;
    }

    @Override
    public void onPlayEvent(int e,Bundle bundle) {
        switch (e){
            // The spinner is hidden on either the first frame or the play-begin event, whichever
            // arrives.
            case TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME:
                hideLoading();
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
                hideLoading();
                L.e("player------>播放开始");
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_PROGRESS:
                // The bundle's current, total and buffered positions feed the seek bar's progress,
                // max and secondary progress.
                onProgress(
                        bundle.getInt(TXLiveConstants.EVT_PLAY_PROGRESS),
                        bundle.getInt(TXLiveConstants.EVT_PLAY_DURATION),
                        bundle.getInt(TXLiveConstants.EVT_PLAYABLE_DURATION)
                );
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_END:
                // Reaching the end restarts from zero, so the recording loops.
                onReplay();
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_LOADING:
                showLoading();
                break;
            // Both codes share the same reset in onError.
            case TXLiveConstants.PLAY_ERR_NET_DISCONNECT:
            case -2303:
                onError();
                break;
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {

    }

    private void onProgress(int progress, int duration, int playable) {
        // The whole update is skipped while a drag is under way.
        if (!mStartSeek) {
            long curTS = System.currentTimeMillis();
            //每500ms更新一次进度条 防止频繁更新进度条
            // 或者刚拖动完进度条后，进度条位置立刻变成旧的播放器返回的进度
            if(Math.abs(curTS - mTrackingTouchTS) < 500) {
                return;
            }
            // Example: reports at 1000, 1300 and 1600 ms apply the first, skip the second (300 ms
            // apart) and apply the third (600 ms after 1000).
            mTrackingTouchTS = curTS;
            if(mSeekBar != null) {
                // The max follows each report's duration so progress and buffered values share its
                // scale.
                mSeekBar.setMax(duration);
            }
            if(mSeekBar != null) {
                mSeekBar.setProgress(progress);
                mSeekBar.setSecondaryProgress(playable);
                L.e("player----progress--->"+progress+"secondary progress "+playable);
            }
            mCurPosition.setText(String.format("%02d:%02d", progress / 60, progress % 60));
            mDuration.setText(String.format("%02d:%02d", duration / 60, duration % 60));
        }
    }

    /**
     * Resets the display to zero, then seeks to the start and resumes playback.
     */
    private void onReplay() {
        if (mSeekBar != null) {
            mSeekBar.setProgress(0);
        }
        if (mCurPosition != null) {
            mCurPosition.setText("00:00");
        }
        if (mPlayer != null) {
            mPlayer.seek(0);
            mPlayer.resume();
        }
    }

    /**
     * Clearing both flags stops onPause and onResume from pausing or resuming the player.
     */
    private void onError() {
        L.e("player------>error");
        mVideoPlay = false;
        mVideoPause = false;
        mCurPosition.setText("00:00");
        if (mSeekBar != null) {
            mSeekBar.setProgress(0);
        }
    }


    private void stopPlay() {
        if (mPlayer != null) {
            // The listener is detached first so no events reach this activity while the player
            // stops.
            mPlayer.setPlayListener(null);
            mPlayer.stopPlay(true);
        }
        mVideoPause = false;
        mVideoPlay = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPlayer != null) {
            mPlayer.stopPlay(true);
            // Nulling the player makes later null checks in this class skip it.
            mPlayer = null;
        }
        if (mPlayerView != null) {
            mPlayerView.onDestroy();
            mPlayerView = null;
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Playback is stopped and its flags cleared as the user leaves.
        stopPlay();
        finish();
    }
}
