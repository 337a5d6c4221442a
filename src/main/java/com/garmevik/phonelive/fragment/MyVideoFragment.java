/*
 * Lists the videos of the user in the "touid" argument, by title, in a grid. A tap passes the
 * whole list and the tapped position to the video pager through MainActivity.forwardVideo.
 */
package com.garmevik.phonelive.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.garmevik.phonelive.R;
import com.garmevik.phonelive.activity.MainActivity;
import com.garmevik.phonelive.bean.VideoBean;
import com.garmevik.phonelive.http.HttpCallback;
import com.garmevik.phonelive.http.HttpUtil;

import java.util.ArrayList;
import java.util.List;

public class MyVideoFragment extends AbsFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_video;
    }

    @Override
    protected void main() {
        // The argument comes from UserInfoActivity's extras.
        HttpUtil.getUserVideos(getArguments().getString("touid"), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                final List<VideoBean> list = new ArrayList<>();
                List<String> titles = new ArrayList<>();
                for (String s : info) {
                    VideoBean bean = JSON.parseObject(s, VideoBean.class);
                    list.add(bean);
                    titles.add(bean.title);
                }
                // The cast needs the layout's root view to be a GridView.
                GridView grid = (GridView) mRootView;
                grid.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, titles));
                grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Passing the whole list lets the pager scroll to the user's other videos
                        // from the tapped one.
                        MainActivity.forwardVideo(list, mContext, list.get(position), position);
                    }
                });
            }
        });
    }
}
