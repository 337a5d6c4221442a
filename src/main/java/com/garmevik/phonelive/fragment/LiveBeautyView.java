package com.garmevik.phonelive.fragment;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.garmevik.phonelive.AppContext;
import com.garmevik.phonelive.R;
import com.garmevik.phonelive.video.common.widget.BeautySettingPannel;
import com.tencent.rtmp.TXLivePusher;

/**
 * Popup with the beauty panel that passes each panel change straight to the pusher given at
 * construction.
 */
public class LiveBeautyView implements BeautySettingPannel.IOnBeautyParamsChangeListener {

    private ViewGroup mParent;//fragment 的父view，用于showAtLocation的第一个参数
    private TXLivePusher mLivePusher;
    private PopupWindow mPopupWindow;

    public LiveBeautyView(ViewGroup parent, TXLivePusher livePusher) {
        mParent = parent;
        mLivePusher = livePusher;
        // Inflated without a root because the popup window, not a parent layout, hosts the view.
        View view = LayoutInflater.from(AppContext.sInstance).inflate(R.layout.fragment_live_beauty, null, false);
        BeautySettingPannel pannel = view.findViewById(R.id.beauty);
        pannel.setBeautyParamsChangeListener(this);
        // Full width, content height and focusable, so the popup takes input while it is shown.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A non-null background lets the focusable popup be dismissed by an outside touch or back
        // press.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setAnimationStyle(R.style.bottomToTopAnim);
    }

    public void show() {
        // mParent only supplies the window to attach to; the popup sits at the bottom of that
        // window.
        mPopupWindow.showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
    }


    /**
     * 美颜页面各项参数变化的回调
     *
     * @cmd 0-曝光度 1-磨皮 2-美白 3-瘦脸 4-大眼 5-滤镜 6-滤镜效果 7-动态贴纸 8-绿幕文件
     */
    @Override
    public void onBeautyParamsChange(BeautySettingPannel.BeautyParams params, int cmd) {
        // A null pusher turns every case into a no-op, and an unknown cmd is ignored.
        switch (cmd) {
            case 0:
                if (mLivePusher != null) {
                    mLivePusher.setExposureCompensation(params.mExposure);
                }
                break;
            case 1:
                if (mLivePusher != null) {
                    // setBeautyFilter takes the style and all three levels together, so a change
                    // to any one of them (cmds 1, 2, 9, 10) resends the whole set.
                    mLivePusher.setBeautyFilter(params.mBeautyStyle, params.mBeautyLevel, params.mWhiteLevel, params.mRuddyLevel);
                }
                break;
            case 2:
                if (mLivePusher != null) {
                    mLivePusher.setBeautyFilter(params.mBeautyStyle, params.mBeautyLevel, params.mWhiteLevel, params.mRuddyLevel);
                }
                break;
            case 3:
                if (mLivePusher != null) {
                    mLivePusher.setFaceSlimLevel(params.mFaceSlimLevel);
                }
                break;
            case 4:
                if (mLivePusher != null) {
                    mLivePusher.setEyeScaleLevel(params.mBigEyeLevel);
                }
                break;
            case 5:
                if (mLivePusher != null) {
                    mLivePusher.setFilter(params.mFilterBmp);
                }
                break;
            case 6:
                if (mLivePusher != null) {
                    // The panel's mix level is divided by 10, so 7 gives 0.7.
                    mLivePusher.setSpecialRatio(params.mFilterMixLevel / 10.f);
                }
                break;
            case 7:
                if (mLivePusher != null) {
                    mLivePusher.setMotionTmpl(params.mMotionTmplPath);
                }
                break;
            case 8:
                if (mLivePusher != null) {
                    mLivePusher.setGreenScreenFile(params.mGreenFile);
                }
                break;
            case 9:
                if (mLivePusher != null) {
                    mLivePusher.setBeautyFilter(params.mBeautyStyle, params.mBeautyLevel, params.mWhiteLevel, params.mRuddyLevel);
                }
                break;
            case 10:
                if (mLivePusher != null) {
                    mLivePusher.setBeautyFilter(params.mBeautyStyle, params.mBeautyLevel, params.mWhiteLevel, params.mRuddyLevel);
                }
                break;
            case 11:
                if (mLivePusher != null) {
                    mLivePusher.setNoseSlimLevel(params.mNoseScaleLevel);
                }
                break;
            case 12:
                if (mLivePusher != null) {
                    mLivePusher.setChinLevel(params.mChinSlimLevel);
                }
                break;
            case 13:
                if (mLivePusher != null) {
                    mLivePusher.setFaceVLevel(params.mFaceVLevel);
                }
                break;
            case 14:
                if (mLivePusher != null) {
                    mLivePusher.setFaceShortLevel(params.mFaceShortLevel);
                }
                break;


        }
    }
}
