/*
 * Runs the viewer's side of a live room. main reads the LiveBean from the "live" extra, shows its
 * cover and a loading title, adds the pull-stream fragment and fills a list of users in the room
 * from the server. Playback starts in onPostCreate, once the fragment has been set up.
 * videoLoadSucess and hideBackgroundImage swap the loading title for the live's title and drop the
 * cover.
 */
package com.garmevik.phonelive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.garmevik.phonelive.R;
import com.garmevik.phonelive.adapter.AudienceAdapter;
import com.garmevik.phonelive.bean.LiveBean;
import com.garmevik.phonelive.bean.UserBean;
import com.garmevik.phonelive.fragment.LivePullStreamFragment;
import com.garmevik.phonelive.glide.ImgLoader;
import com.garmevik.phonelive.http.HttpCallback;
import com.garmevik.phonelive.http.HttpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The audience's room. Extra "live": the LiveBean.
 */
public class LiveAudienceActivity extends AbsActivity {

    private LiveBean mLiveBean;
    private LivePullStreamFragment mPullFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_audience;
    }

    @Override
    protected void main() {
        // Put here as a Serializable by NearLiveAdapter; a missing extra leaves this null, and the
        // next lines then fail.
        mLiveBean = (LiveBean) getIntent().getSerializableExtra("live");
        setTitle(R.string.room_loading);
        ImgLoader.display(mLiveBean.getThumb(), findViewById(R.id.cover), R.drawable.ic_defalut);
        mPullFragment = new LivePullStreamFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.container, mPullFragment).commit();
        RecyclerView audience = findViewById(R.id.audience);
        audience.setLayoutManager(new LinearLayoutManager(mContext));
        final AudienceAdapter adapter = new AudienceAdapter(mContext, new ArrayList<UserBean>());
        adapter.setOnItemClickListener(new AudienceAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(UserBean bean, int position) {
                // Opens that user's profile; UserInfoActivity hands all its extras on to
                // MyVideoFragment, which reads "touid".
                startActivity(new Intent(mContext, UserInfoActivity.class).putExtra("touid", bean.getId()));
            }

            @Override
            public void OnMoreClick(UserBean bean, int position) {
            }
        });
        audience.setAdapter(adapter);
        // Asks for the users of the anchor's room; each string in info is one user's JSON, parsed
        // and appended in server order.
        HttpUtil.getUserLists(mLiveBean.getUid(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                List<UserBean> list = new ArrayList<>();
                for (String s : info) {
                    list.add(JSON.parseObject(s, UserBean.class));
                }
                adapter.insertList(list);
            }
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        //the fragment's player exists after onStart
        mPullFragment.play(mLiveBean.getPull());
    }

    public void videoLoadSucess() {
        setTitle(mLiveBean.getTitle());
    }

    /**
     * Uses GONE rather than INVISIBLE, so the cover also stops taking up space.
     */
    public void hideBackgroundImage() {
        findViewById(R.id.cover).setVisibility(View.GONE);
    }
}
