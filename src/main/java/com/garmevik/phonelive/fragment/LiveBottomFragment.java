package com.garmevik.phonelive.fragment;

import android.view.View;
import android.widget.TextView;

import com.garmevik.phonelive.R;

/**
 * 底部按钮栏对应的fragment
 */

public abstract class LiveBottomFragment extends AbsFragment {

    protected TextView mRedPoint;
    private int mUnReadCount;

    @Override
    protected void main() {
        mRedPoint = mRootView.findViewById(R.id.red_point);
    }


    /**
     * Repeating the current count does nothing. Before main() binds mRedPoint, the count is only
     * stored. A count of zero or below hides the badge.
     */
    public void setUnReadCount(int count) {
        if (count != mUnReadCount) {
            mUnReadCount = count;
            if (mRedPoint != null) {
                if (mUnReadCount > 0) {
                    if (mRedPoint.getVisibility() == View.GONE) {
                        mRedPoint.setVisibility(View.VISIBLE);
                    }
                    mRedPoint.setText(String.valueOf(mUnReadCount));
                } else {
                    if (mRedPoint.getVisibility() == View.VISIBLE) {
                        mRedPoint.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

}
