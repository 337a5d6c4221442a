/*
 * Lists live rooms, one row each with cover, title and anchor name, and opens the viewer's room on
 * a tap. The list may be swapped at any time through setList, which redraws every row.
 */
package com.garmevik.phonelive.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmevik.phonelive.R;
import com.garmevik.phonelive.activity.LiveAudienceActivity;
import com.garmevik.phonelive.bean.LiveBean;
import com.garmevik.phonelive.glide.ImgLoader;

import java.util.List;

/**
 * Uses the raw adapter type, so every row shares one plain holder and views are looked up again on
 * each bind.
 */
public class NearLiveAdapter extends RecyclerView.Adapter {
    private List<LiveBean> mList;
    private LayoutInflater mInflater;

    public NearLiveAdapter(Context context, List<LiveBean> list) {
        // The list is kept, not copied, and must not be null: getItemCount calls size on it.
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    public void setList(List<LiveBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough to hold
        // the inflated row.
        return new RecyclerView.ViewHolder(mInflater.inflate(R.layout.item_list_near_video, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        final LiveBean bean = mList.get(position);
        ImgLoader.display(bean.getThumb(), (ImageView) vh.itemView.findViewById(R.id.img), R.mipmap.bg_home_placeholder);
        ((TextView) vh.itemView.findViewById(R.id.title)).setText(bean.getTitle());
        ((TextView) vh.itemView.findViewById(R.id.name)).setText(bean.getUser_nicename());
        // A fresh listener on each bind captures the bean now at this position, so reused rows
        // open the right live.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the bean as a Serializable under "live", the key LiveAudienceActivity
                // reads.
                v.getContext().startActivity(new Intent(v.getContext(), LiveAudienceActivity.class).putExtra("live", bean));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
