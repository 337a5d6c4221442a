/*
 * Supplies the video pages for a ViewPager, one VideoLayout per VideoBean. Pages that the pager
 * removes go into a pool and are reused for the next page it creates, loaded with the new bean.
 * When the pager changes its primary page, the old page gets onScrollOut() and the new one play().
 * That primary page is the one getCurVideoLayout, onPause and onResume act on.
 */
package com.garmevik.phonelive.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmevik.phonelive.R;
import com.garmevik.phonelive.bean.VideoBean;
import com.garmevik.phonelive.custom.video.IVideoAction;
import com.garmevik.phonelive.custom.video.VideoClickListener;
import com.garmevik.phonelive.custom.video.VideoLayout;

import java.util.LinkedList;
import java.util.List;

public class VideoPagerAdapter extends PagerAdapter {
    private List<VideoBean> mVideoList;
    private LayoutInflater mInflater;
    /**
     * Pool of detached layouts waiting to be reused by instantiateItem.
     */
    private LinkedList<VideoLayout> mViewList;
    private VideoLayout mCurVideoLayout;
    private VideoClickListener mActionListener;

    public VideoPagerAdapter(Context context, List<VideoBean> videoList) {
        mVideoList = videoList;
        mViewList = new LinkedList<>();
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mVideoList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        VideoLayout videoLayout;
        // A pooled layout is reused when one exists; a new one is inflated only when the pool is
        // empty.
        if (mViewList.size() > 0) {
            videoLayout = mViewList.getFirst();
            mViewList.removeFirst();
        } else {
            videoLayout = (VideoLayout) mInflater.inflate(R.layout.view_video_layout_wrap, container, false);
        }
        container.addView(videoLayout);
        // A reused layout is given the current listener and the new bean, so its listener and data
        // follow the new position.
        videoLayout.setActionListener(mActionListener);
        videoLayout.loadData(mVideoList.get(position));
        return videoLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object != null) {
            VideoLayout videoLayout = (VideoLayout) object;
            container.removeView(videoLayout);
            mViewList.addLast(videoLayout);
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The pager calls this repeatedly for the same page, so playback only changes when a
        // different object becomes primary.
        if (mCurVideoLayout != object) {
            if (mCurVideoLayout != null) {
                mCurVideoLayout.onScrollOut();
            }
            mCurVideoLayout = (VideoLayout) object;
            if (mCurVideoLayout != null) {
                mCurVideoLayout.play();
            }
        }
    }

    /**
     * Returns null until the pager has set a primary page.
     */
    public IVideoAction getCurVideoLayout() {
        return mCurVideoLayout;
    }

    public void onDestroy() {
        // Only pooled, detached layouts are destroyed here; pages still attached to the pager are
        // left to the caller.
        mActionListener = null;
        for (VideoLayout videoLayout : mViewList) {
            videoLayout.onDestroy();
            videoLayout.setActionListener(null);
        }
    }

    public void onPause() {
        if (mCurVideoLayout != null) {
            mCurVideoLayout.onPause();
        }
    }

    public void onResume() {
        if (mCurVideoLayout != null) {
            mCurVideoLayout.onResume();
        }
    }

    public void setActionListener(VideoClickListener actionListener) {
        mActionListener = actionListener;
    }

}
