/*
 * Plays a swipeable list of videos that arrives through the intent, starting at a given index, and
 * turns taps on each page into network requests, dialogs and navigation. VideoPagerAdapter builds
 * and recycles the pages and reports their clicks back through the VideoClickListener methods
 * here. When a request succeeds, the result is written to whichever page the adapter currently
 * holds as primary. Pause, resume and destroy are passed on to the adapter, so only the current
 * page reacts to them. A global layout listener compares the visible window height with the first
 * height it saw, and uses that to tell the open comment list when the soft keyboard appears or
 * hides. A back press tears down the pages and that listener before the activity finishes.
 */
package com.garmevik.phonelive.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import cn.jpush.im.android.api.model.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garmevik.phonelive.AppConfig;
import com.garmevik.phonelive.R;
import com.garmevik.phonelive.adapter.VideoPagerAdapter;
import com.garmevik.phonelive.bean.VideoBean;
import com.garmevik.phonelive.custom.video.IVideoAction;
import com.garmevik.phonelive.custom.video.VideoClickListener;
import com.garmevik.phonelive.event.EMChatExitEvent;
import com.garmevik.phonelive.fragment.CommentFragment;
import com.garmevik.phonelive.fragment.CommentInputDialog;
import com.garmevik.phonelive.fragment.VideoShareFragment;
import com.garmevik.phonelive.http.HttpCallback;
import com.garmevik.phonelive.http.HttpUtil;
import com.garmevik.phonelive.im.JIM;
import com.garmevik.phonelive.interfaces.CommonCallback;
import com.garmevik.phonelive.utils.DateUtil;
import com.garmevik.phonelive.utils.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VideoActivityEx extends AbsActivity implements VideoClickListener {
    /**
     * Intent extra keys read in main(): the starting page index (default 0) and the parcelable
     * list of videos.
     */
    public static final String CUR_POSITION = "cur_position";
    public static final String VIDEO_LIST = "list";
    private ViewPager mViewPager;
    private VideoPagerAdapter mAdapter;
    private List<VideoBean> mVideoList;
    private int mCurPosition;
    private CommentInputDialog mInputDialog;
    private CommentFragment mCommentFragment;
    private View mRoot;
    private AudioManager mAudioManager;
    /**
     * Visible window height from the first layout pass. It stays 0 until that pass and is then
     * treated as the height with no keyboard shown.
     */
    private int mScreenHeight;
    private JIM mIM;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_ex;
    }

    @Override
    protected void main() {
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        Intent intent = getIntent();
        mCurPosition = intent.getIntExtra(CUR_POSITION, 0);
        mVideoList = intent.getParcelableArrayListExtra(VIDEO_LIST);
        mRoot = findViewById(R.id.root);
        mViewPager = findViewById(R.id.viewPager);
        // With a single video there is nothing to swipe to, so the over-scroll glow is switched
        // off.
        if (mVideoList != null && mVideoList.size() == 1) {
            mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        mAdapter = new VideoPagerAdapter(mContext, mVideoList);
        mAdapter.setActionListener(this);
        mViewPager.setAdapter(mAdapter);
        // This runs after setAdapter, since the pager can only jump to a page once it has items.
        mViewPager.setCurrentItem(mCurPosition);
        mIM = new JIM();
        // The listener is registered here and removed again in onEnd.
        mRoot.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAdapter != null) {
            mAdapter.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdapter != null) {
            mAdapter.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onEnd sets mAdapter to null, so after a back press this check keeps the adapter from
        // being torn down a second time.
        if (mAdapter != null) {
            mAdapter.onDestroy();
        }
    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onMoreClick(VideoBean bean) {
        showSharePopWindow(bean);
    }

    @Override
    public void onCaiClick(VideoBean bean) {
        // On a reply with code 0, info[0] is parsed as JSON, and setCai() runs on the current page
        // only when its "isstep" field is 1. The server message is shown as a toast whatever the
        // outcome.
        HttpUtil.setVideoStep(bean.getId(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    if (obj.getIntValue("isstep") == 1) {
                        if (mAdapter != null) {
                            mAdapter.getCurVideoLayout().setCai();
                        }
                    }
                }
                ToastUtil.show(msg);
            }
        });
    }

    @Override
    public void onZanClick(VideoBean bean) {
        zan(bean);
    }

    @Override
    public void onAttentionClick(VideoBean bean) {
        HttpUtil.setAttention(bean.getUid(), new CommonCallback<Integer>() {
            @Override
            public void callback(Integer isAttention) {
                // Any value other than 1 leaves the page's state unchanged.
                if (isAttention == 1) {
                    if (mAdapter != null) {
                        mAdapter.getCurVideoLayout().setAttention();
                    }
                }
            }
        });
    }

    @Override
    public void onCommentClick(VideoBean bean) {
        showCommentDialog(bean);
    }

    @Override
    public void onInputClick(VideoBean bean) {
        showInputDialog(bean);
    }

    @Override
    public void onShareClick(VideoBean bean) {
        showSharePopWindow(bean);
    }

    @Override
    public void onRootClick(VideoBean bean) {
        // Only a bean whose islike is "0" triggers zan. Any other value, including null, makes the
        // tap do nothing.
        String islike = bean.getIslike();
        if ("0".equals(islike)) {
            zan(bean);
        }
    }

    @Override
    public void onHeadImgClick(VideoBean bean) {
        Intent intent = new Intent(mContext, UserInfoActivity.class);
        intent.putExtra("touid", bean.getUid());
        mContext.startActivity(intent);
    }

    /**
     * Both setters write to whichever page is currently primary in the adapter.
     */
    public void setShareNum(String shareNum) {
        if (mAdapter != null) {
            mAdapter.getCurVideoLayout().setShareNum(shareNum);
        }
    }

    public void setCommentNum(String commentNum) {
        if (mAdapter != null) {
            mAdapter.getCurVideoLayout().setCommentNum(commentNum);
        }
    }

    public void zan(VideoBean bean) {
        // On code 0, info[0] is parsed and its "likes" and "islike" strings are pushed to the
        // current page. The server message is shown only when islike comes back as "1".
        HttpUtil.setLike(bean.getId(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    if (mAdapter != null) {
                        IVideoAction videoLayout = mAdapter.getCurVideoLayout();
                        videoLayout.setZanNum(obj.getString("likes"));
                        String islike = obj.getString("islike");
                        videoLayout.setZan(islike);
                        if ("1".equals(islike)) {
                            ToastUtil.show(msg);
                        }
                    }
                }
            }
        });
    }

    // 弹出评论入口时调用
    private void showInputDialog(VideoBean bean) {
        // The dialog is built once and then reused; each call puts the current bean in its
        // arguments.
        if (mInputDialog == null) {
            mInputDialog = new CommentInputDialog();
            mInputDialog.setArguments(new Bundle());
        }
        mInputDialog.getArguments().putParcelable("bean", bean);
        mInputDialog.show(getSupportFragmentManager(), "CommentDialogFragment");
    }

    // 弹出评论列表
    private void showCommentDialog(VideoBean bean) {
        // A fresh fragment is made on every call and replaces mCommentFragment, so the keyboard
        // listener always talks to the latest comment list.
        mCommentFragment = new CommentFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("bean", bean);
        mCommentFragment.setArguments(bundle);
        mCommentFragment.show(getSupportFragmentManager(), "CommentFragment");
    }

    // 弹出分享的popupWindow
    private void showSharePopWindow(VideoBean bean) {
        // Like the comment list, the share sheet is rebuilt on every call with the bean in its
        // arguments.
        VideoShareFragment f = new VideoShareFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("bean", bean);
        f.setArguments(bundle);
        f.show(getSupportFragmentManager(), "VideoShareFragment");
    }

    private void onEnd() {
        // Pages still attached to the pager are torn down here, because the adapter's onDestroy
        // only reaches layouts sitting in its recycle pool. The cast relies on every pager child
        // being an IVideoAction.
        for (int i = 0; i < mViewPager.getChildCount(); i++) {
            IVideoAction layout = (IVideoAction) mViewPager.getChildAt(i);
            layout.onDestroy();
            layout.setActionListener(null);
        }
        if (mAdapter != null) {
            mAdapter.onDestroy();
            mAdapter.setActionListener(null);
            // Clearing the field makes onPause, onResume and onDestroy skip the adapter from now
            // on.
            mAdapter = null;
        }
        mRoot.getViewTreeObserver().removeGlobalOnLayoutListener(mOnGlobalLayoutListener);
    }

    @Override
    public void onBackPressed() {
        // Teardown runs before super, so the pages stop before the activity finishes.
        onEnd();
        super.onBackPressed();
    }

    /**
     * 监听软键盘显示与隐藏
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            // The first measured height is taken as the keyboard-hidden height. For example, if it
            // was 1920 and a later pass measures 1100, the comment list gets
            // onSoftInputShow(1100); a return to 1920 calls onSoftInputHide().
            if (mScreenHeight == 0) {
                mScreenHeight = r.height();
            }
            int visibleHeight = r.height();
            if (visibleHeight == mScreenHeight) {//键盘隐藏
                if (mCommentFragment != null) {
                    mCommentFragment.onSoftInputHide();
                }
            } else {//显示
                if (mCommentFragment != null) {
                    mCommentFragment.onSoftInputShow(visibleHeight);
                }
            }
        }
    };

    public void sendEMMessage(String message, String touid) {
        Log.e("sendEMMessage", "sendEMMessage:-----------> " + message + "----->" + touid);

        // Nothing is sent when IM is not logged in, or when the recipient is the current user.
        if (!AppConfig.getInstance().isIMLogined())
            return;

        if (touid.equals(AppConfig.getInstance().getUid()))
            return;

        // After sending, the message's time is formatted and posted on the EventBus in an
        // EMChatExitEvent, together with the text and the recipient.
        Message msg = mIM.sendMessage(message, touid);

        String lastMsgTime = DateUtil.getDateString(mIM.getMessageTime(msg));

        EMChatExitEvent event = new EMChatExitEvent(message, lastMsgTime, touid, -1);
        EventBus.getDefault().post(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The volume keys change the music stream with the system volume UI shown, and return true
        // so the key is consumed. Other keys go to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }


}
