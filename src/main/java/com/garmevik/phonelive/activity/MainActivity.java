/*
 * Shows the home feed and is where chat sign-in starts. main logs in to JIM when a user id is
 * stored, then loads nearby lives and videos into a two-column grid. forwardVideo is shared with
 * other screens to open the video pager at a chosen item.
 */
package com.garmevik.phonelive.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garmevik.phonelive.AppConfig;
import com.garmevik.phonelive.R;
import com.garmevik.phonelive.adapter.HomeNearAdapter;
import com.garmevik.phonelive.bean.LiveBean;
import com.garmevik.phonelive.bean.VideoBean;
import com.garmevik.phonelive.http.HttpCallback;
import com.garmevik.phonelive.http.HttpUtil;
import com.garmevik.phonelive.im.JIM;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AbsActivity {

    public static void forwardVideo(List<VideoBean> list, Context context, VideoBean bean, int position) {
        // The list is copied into an ArrayList, as the Intent extra needs, and goes in whole so
        // the pager can scroll beyond the tapped item.
        context.startActivity(new Intent(context, VideoActivityEx.class)
                .putParcelableArrayListExtra(VideoActivityEx.VIDEO_LIST, new ArrayList<>(list)).putExtra(VideoActivityEx.CUR_POSITION, position));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void main() {
        String uid = AppConfig.getInstance().getUid();
        // With no stored user the chat login is skipped.
        if (!uid.isEmpty()) {
            JIM.loginJMessage(uid);
        }
        final RecyclerView recyclerView = findViewById(R.id.recyclerView);
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The first item spans both columns and every later item takes one, so items 1 and
                // 2 share the second row, 3 and 4 the third.
                return position == 0 ? 2 : 1;
            }
        });
        recyclerView.setLayoutManager(manager);
        HttpUtil.getNear(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Code 0 is the success case; info[0] then holds one JSON object with a "lives"
                // array and a "videos" array. The adapter is set only here, so the grid stays
                // empty until the reply comes.
                if (code == 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    recyclerView.setAdapter(new HomeNearAdapter(mContext, obj.getJSONArray("lives").toJavaList(LiveBean.class),
                            obj.getJSONArray("videos").toJavaList(VideoBean.class)));
                }
            }
        });
    }
}
