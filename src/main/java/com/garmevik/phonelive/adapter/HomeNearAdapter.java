/*
 * Builds a list with one header row of live streams, followed by one row per nearby video.
 * Position 0 is always the header, and every later position p shows mVideoList entry p - 1, which
 * is why counts and notify calls add one. The header holder is created once and kept in mLiveVh,
 * so setData and clearData can refresh its horizontal live list. That list's empty placeholder is
 * shown or hidden according to the live list size. Tapping a video hands the whole video list and
 * the tapped index to MainActivity.forwardVideo.
 */
package com.garmevik.phonelive.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmevik.phonelive.R;
import com.garmevik.phonelive.activity.MainActivity;
import com.garmevik.phonelive.bean.LiveBean;
import com.garmevik.phonelive.bean.UserBean;
import com.garmevik.phonelive.bean.VideoBean;
import com.garmevik.phonelive.glide.ImgLoader;
import com.garmevik.phonelive.utils.DpUtil;

import java.util.List;

public class HomeNearAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<LiveBean> mLiveList;
    private List<VideoBean> mVideoList;
    private LiveVh mLiveVh;
    private RecyclerView mRecyclerView;
    private int mMargin;
    /**
     * Distance to scroll after a load-more insert: 50dp converted to pixels.
     */
    private int mLoadMoreHeight;
    private final int HEADER_TYPE = 0;
    private final int NORMAL_TYPE = 1;

    public HomeNearAdapter(Context context, List<LiveBean> liveList, List<VideoBean> videoList) {
        mContext = context;
        mLiveList = liveList;
        mVideoList = videoList;
        mInflater = LayoutInflater.from(mContext);
        mMargin = DpUtil.dp2px(1);
        mLoadMoreHeight = DpUtil.dp2px(50);
    }

    /**
     * This requires the header holder to exist already, since mLiveVh is only created in
     * onCreateViewHolder.
     */
    public void setData(List<LiveBean> liveList, List<VideoBean> videoList) {
        mLiveList = liveList;
        mVideoList = videoList;
        mLiveVh.setData();
        notifyDataSetChanged();
    }

    public void clearData() {
        // Clears the caller's lists in place, then refreshes the header and all rows.
        mLiveList.clear();
        mVideoList.clear();
        mLiveVh.setData();
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        return position == 0 ? HEADER_TYPE : NORMAL_TYPE;
    }


    public void insertList(List<VideoBean> list) {
        // The header takes position 0. So with 4 videos and 6 new ones, the inserts start at
        // adapter position 5 and cover 5 to 10. The view then scrolls by mLoadMoreHeight to bring
        // them into sight.
        int p = mVideoList.size() + 1;
        mVideoList.addAll(list);
        notifyItemRangeInserted(p, list.size());
        notifyItemRangeChanged(p, list.size());
        mRecyclerView.scrollBy(0, mLoadMoreHeight);
    }

    public void removeItem(String videoId) {
        // Only the first video with a matching id is removed; its row sits at adapter position i +
        // 1.
        for (int i = 0, size = mVideoList.size(); i < size; i++) {
            if (videoId.equals(mVideoList.get(i).getId())) {
                mVideoList.remove(i);
                notifyItemRemoved(i + 1);
                notifyItemRangeChanged(i + 1, mVideoList.size() + 1);
                break;
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER_TYPE) {
            // Every header request returns the same cached holder, so the live list is built only
            // once.
            if (mLiveVh == null) {
                mLiveVh = new LiveVh(mInflater.inflate(R.layout.view_near_live, parent, false));
            }
            return mLiveVh;
        }
        return new VideoVh(mInflater.inflate(R.layout.item_list_near_video, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        if (vh instanceof VideoVh) {
            VideoVh videoVh = (VideoVh) vh;
            // The adapter position minus one gives the video index, and that index is what a click
            // passes on.
            videoVh.setData(mVideoList.get(position - 1), position - 1);
        }

        View v = vh.itemView;
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) v.getLayoutParams();
        // The header's layout params are left as they are. For videos, odd positions get a right
        // margin of mMargin and even ones a left margin, and positions after 2 also get a top
        // margin of 2 * mMargin. So position 1 gets only a right margin, while position 4 gets a
        // left margin plus the top margin.
        if (position > 0) {
            int marginTop = 0;
            if (position > 2) {
                marginTop = mMargin * 2;
            }
            if (position % 2 == 0) {
                params.setMargins(mMargin, marginTop, 0, 0);
            } else {
                params.setMargins(0, marginTop, mMargin, 0);
            }
        }
        v.setLayoutParams(params);

    }

    @Override
    public int getItemCount() {
        return mVideoList.size() + 1;
    }

    class LiveVh extends RecyclerView.ViewHolder {
        NearLiveAdapter mAdapter;
        RecyclerView mRecyclerView;
        ImageView mNoLive;

        public LiveVh(View itemView) {
            super(itemView);
            mRecyclerView = itemView.findViewById(R.id.recyclerView);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            mNoLive = itemView.findViewById(R.id.no_live);
            // This runs during construction, so mLiveList must already be non-null when the header
            // is first created.
            setData();
        }

        void setData() {
            // The nested adapter is made on first use; after that it only receives the new list.
            if (mAdapter == null) {
                mAdapter = new NearLiveAdapter(mContext, mLiveList);
                mRecyclerView.setAdapter(mAdapter);
            } else {
                mAdapter.setList(mLiveList);
            }
            // The no-live image is shown only when the live list is empty.
            if (mLiveList.size() > 0) {
                if (mNoLive.getVisibility() == View.VISIBLE) {
                    mNoLive.setVisibility(View.GONE);
                }
            } else {
                if (mNoLive.getVisibility() == View.GONE) {
                    mNoLive.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    class VideoVh extends RecyclerView.ViewHolder {
        ImageView img;
        ImageView headImg;
        TextView title;
        TextView distance;
        TextView name;
        VideoBean mBean;
        int mPosition;

        public VideoVh(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            headImg = itemView.findViewById(R.id.headImg);
            title = itemView.findViewById(R.id.title);
            distance = itemView.findViewById(R.id.distance);
            name = itemView.findViewById(R.id.name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainActivity.forwardVideo(mVideoList, mContext, mBean, mPosition);
                }
            });
        }

        public void setData(VideoBean bean, int position) {
            mBean = bean;
            mPosition = position;
            ImgLoader.display(bean.getThumb(), img, R.mipmap.bg_home_placeholder);
            UserBean u = bean.getUserinfo();
            ImgLoader.displayCircle(u.getAvatar(), headImg);
            name.setText(u.getUser_nicename());
            distance.setText(bean.getDistance());
            title.setText(bean.getTitle());
        }
    }
}
