/*
 * Shows one full-screen short video: a cover image, a Tencent on-demand player, the author and the
 * like, comment and share counts. Calls go in order: the layout is inflated, loadData binds a
 * VideoBean, then play starts its href. The cover hides at the first frame and comes back in
 * onScrollOut, so a page that scrolls back in starts behind its cover again. Each setter writes
 * the new value both into the bound bean and into the views. The listener is given that same bean,
 * so a later tap reports the current state.
 */
package com.garmevik.phonelive.custom.video;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmevik.phonelive.R;
import com.garmevik.phonelive.bean.VideoBean;
import com.garmevik.phonelive.glide.ImgLoader;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;

public class VideoLayout extends FrameLayout implements IVideoAction, View.OnClickListener {
    /**
     * Every id here must exist in the inflated layout, or setting its listener fails.
     */
    private static final int[] BUTTONS = {R.id.btn_back, R.id.btn_more, R.id.btn_cai, R.id.btn_zan, R.id.btn_attention,
            R.id.btn_comment, R.id.input, R.id.btn_share, R.id.head};
    private TXVodPlayer mPlayer;
    private ImageView mCover;
    private VideoBean mBean;
    private VideoClickListener mListener;

    public VideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mCover = findViewById(R.id.cover);
        for (int id : BUTTONS) {
            findViewById(id).setOnClickListener(this);
        }
        // Taps on the layout itself reach onClick too and end in onRootClick.
        setOnClickListener(this);
        mPlayer = new TXVodPlayer(getContext());
        mPlayer.setPlayerView(findViewById(R.id.video_view));
        mPlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                // The cover stays until the first I-frame arrives, so a black player never shows
                // between load and first image.
                if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
                    mCover.setVisibility(GONE);
                }
            }

            @Override
            public void onNetStatus(Bundle status) {
            }
        });
    }

    private TextView text(int id) {
        return findViewById(id);
    }

    /**
     * Fills a format string with the count as given, for example like_num with "12"; the number is
     * not parsed, so any string shows as is.
     */
    private void setNum(int id, int format, String num) {
        text(id).setText(getContext().getString(format, num));
    }

    /**
     * Must be called before any setter, because they all write into mBean.
     */
    public void loadData(VideoBean bean) {
        mBean = bean;
        ImgLoader.display(bean.thumb, mCover, R.mipmap.bg_home_placeholder);
        mCover.setVisibility(VISIBLE);
        // Assumes userinfo is set; a bean without it fails here.
        ImgLoader.displayCircle(bean.userinfo.getAvatar(), findViewById(R.id.head));
        text(R.id.name).setText("@" + bean.userinfo.getUser_nicename());
        text(R.id.title).setText(bean.title);
        setZan(bean.islike);
        setZanNum(bean.likes);
        setCommentNum(bean.comments);
        setShareNum(bean.shares);
        // Flags count as set only when they equal "1"; null or any other value counts as unset.
        findViewById(R.id.btn_cai).setSelected("1".equals(bean.isstep));
        // The follow button is hidden once the author is followed, and setAttention hides it too.
        findViewById(R.id.btn_attention).setVisibility("1".equals(bean.isattent) ? GONE : VISIBLE);
    }

    public void play() {
        // Plays the bound bean's href, so loadData must come first.
        mPlayer.startPlay(mBean.href);
    }

    /**
     * Stops playback and shows the cover, ready for the page to be played again from the start.
     */
    public void onScrollOut() {
        mPlayer.stopPlay(true);
        mCover.setVisibility(VISIBLE);
    }

    public void onPause() {
        mPlayer.pause();
    }

    public void onResume() {
        mPlayer.resume();
    }

    @Override
    public void onDestroy() {
        mPlayer.stopPlay(true);
    }

    @Override
    public void setActionListener(VideoClickListener listener) {
        mListener = listener;
    }

    @Override
    public void setZan(String islike) {
        mBean.islike = islike;
        findViewById(R.id.btn_zan).setSelected("1".equals(islike));
    }

    @Override
    public void setZanNum(String likes) {
        mBean.likes = likes;
        setNum(R.id.btn_zan, R.string.like_num, likes);
    }

    /**
     * Only turns stepping on; there is no setter here to turn it off.
     */
    @Override
    public void setCai() {
        mBean.isstep = "1";
        findViewById(R.id.btn_cai).setSelected(true);
    }

    @Override
    public void setAttention() {
        mBean.isattent = "1";
        findViewById(R.id.btn_attention).setVisibility(GONE);
    }

    @Override
    public void setCommentNum(String comments) {
        mBean.comments = comments;
        setNum(R.id.btn_comment, R.string.comment_num, comments);
    }

    @Override
    public void setShareNum(String shares) {
        mBean.shares = shares;
        setNum(R.id.btn_share, R.string.share_num, shares);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Without a listener, every tap is dropped.
        if (mListener == null) {
            return;
        } else if (id == R.id.btn_back) {
            mListener.onBackClick();
        } else if (id == R.id.btn_more) {
            mListener.onMoreClick(mBean);
        } else if (id == R.id.btn_cai) {
            mListener.onCaiClick(mBean);
        } else if (id == R.id.btn_zan) {
            mListener.onZanClick(mBean);
        } else if (id == R.id.btn_attention) {
            mListener.onAttentionClick(mBean);
        } else if (id == R.id.btn_comment) {
            mListener.onCommentClick(mBean);
        } else if (id == R.id.input) {
            mListener.onInputClick(mBean);
        } else if (id == R.id.btn_share) {
            mListener.onShareClick(mBean);
        } else if (id == R.id.head) {
            mListener.onHeadImgClick(mBean);
        } else {
            mListener.onRootClick(mBean);
        }
    }
}
