/*
 * Builds a vertical panel of labelled seek bars, one per beauty setting, entirely in code. Row i
 * uses CMD[i], MAX[i] and mLevels[i], and its bar's tag holds i so the shared listener method can
 * find the row. Each move stores the new level, rebuilds every field of one reused BeautyParams
 * from mLevels, and reports it with the command of the bar that moved.
 */
package com.garmevik.phonelive.video.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garmevik.phonelive.R;

public class BeautySettingPannel extends LinearLayout implements SeekBar.OnSeekBarChangeListener {
    //each seek bar's cmd (see LiveBeautyView), max and start level
    private static final int[] CMD = {0, 1, 2, 3, 4, 6, 9, 10, 11, 12, 13, 14};
    private static final int[] MAX = {10, 9, 9, 9, 9, 10, 2, 9, 9, 9, 9, 9};
    /**
     * Holds the current level of each row, starting at these values; row 0 is the exposure level.
     */
    private final int[] mLevels = {5, 5, 3, 0, 0, 0, 0, 2, 0, 0, 0, 0};
    private final BeautyParams mParams = new BeautyParams();
    private IOnBeautyParamsChangeListener mListener;

    public BeautySettingPannel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The label array must hold at least CMD.length entries.
        String[] labels = getResources().getStringArray(R.array.beauty_levels);
        for (int i = 0; i < CMD.length; i++) {
            LinearLayout row = new LinearLayout(context);
            TextView label = new TextView(context);
            label.setText(labels[i]);
            label.setEms(5);
            row.addView(label);
            SeekBar bar = new SeekBar(context);
            bar.setMax(MAX[i]);
            // The progress is set before the listener is attached, so building the panel reports
            // nothing.
            bar.setProgress(mLevels[i]);
            bar.setTag(i);
            bar.setOnSeekBarChangeListener(this);
            row.addView(bar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            addView(row);
        }
    }

    public void setBeautyParamsChangeListener(IOnBeautyParamsChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int i = (Integer) seekBar.getTag();
        mLevels[i] = progress;
        // Maps levels 0..10 to exposure -1..1: level 5 gives 0, 10 gives 1, and 2 gives -0.6.
        mParams.mExposure = (mLevels[0] - 5) / 5f;
        mParams.mBeautyLevel = mLevels[1];
        mParams.mWhiteLevel = mLevels[2];
        mParams.mFaceSlimLevel = mLevels[3];
        mParams.mBigEyeLevel = mLevels[4];
        mParams.mFilterMixLevel = mLevels[5];
        mParams.mBeautyStyle = mLevels[6];
        mParams.mRuddyLevel = mLevels[7];
        mParams.mNoseScaleLevel = mLevels[8];
        mParams.mChinSlimLevel = mLevels[9];
        mParams.mFaceVLevel = mLevels[10];
        mParams.mFaceShortLevel = mLevels[11];
        // The listener must be set before the user moves a bar. The same params object is passed
        // every time, so the listener sees later changes in it.
        mListener.onBeautyParamsChange(mParams, CMD[i]);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public static class BeautyParams {
        public float mExposure;
        public int mBeautyStyle, mBeautyLevel, mWhiteLevel, mRuddyLevel, mFaceSlimLevel, mBigEyeLevel, mFilterMixLevel;
        public int mNoseScaleLevel, mChinSlimLevel, mFaceVLevel, mFaceShortLevel;
        //cmd 5, 7, 8 need assets that are not given
        public Bitmap mFilterBmp;
        public String mMotionTmplPath, mGreenFile;
    }

    public interface IOnBeautyParamsChangeListener {
        void onBeautyParamsChange(BeautyParams params, int cmd);
    }
}
