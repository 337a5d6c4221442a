/*
 * Setters that change one video's like, step, follow, comment and share state both in its bean and
 * on screen.
 */
package com.garmevik.phonelive.custom.video;

public interface IVideoAction {
    void setZan(String islike);
    void setZanNum(String likes);
    void setCai();
    void setAttention();
    void setCommentNum(String comments);
    void setShareNum(String shares);
    void setActionListener(VideoClickListener listener);
    void onDestroy();
}
