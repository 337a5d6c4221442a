/*
 * Callbacks for taps on a video page; all but onBackClick get the bean shown at the time of the
 * tap.
 */
package com.garmevik.phonelive.custom.video;

import com.garmevik.phonelive.bean.VideoBean;

public interface VideoClickListener {
    void onBackClick();
    void onMoreClick(VideoBean bean);
    void onCaiClick(VideoBean bean);
    void onZanClick(VideoBean bean);
    void onAttentionClick(VideoBean bean);
    void onCommentClick(VideoBean bean);
    void onInputClick(VideoBean bean);
    void onShareClick(VideoBean bean);
    void onRootClick(VideoBean bean);
    void onHeadImgClick(VideoBean bean);
}
