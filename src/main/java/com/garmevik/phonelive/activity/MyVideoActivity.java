/*
 * Shows the current user's own videos by putting a MyVideoFragment into the R.id.replaced
 * container after setting the screen title.
 */
package com.garmevik.phonelive.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.garmevik.phonelive.AppConfig;
import com.garmevik.phonelive.R;
import com.garmevik.phonelive.fragment.MyVideoFragment;

public class MyVideoActivity extends AbsActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_video;
    }

    @Override
    protected void main() {
        setTitle(getString(R.string.my_video)); //设置标题
        FragmentManager fm=getSupportFragmentManager();
        FragmentTransaction ft=fm.beginTransaction();
        MyVideoFragment fragment=new MyVideoFragment();
        Bundle bundle=new Bundle();
        // The fragment is given the logged-in user's uid under "touid".
        bundle.putString("touid", AppConfig.getInstance().getUid()); //自己的UID
        fragment.setArguments(bundle);
        // replace swaps out any fragment already in the container; the arguments are attached
        // before commit.
        ft.replace(R.id.replaced,fragment).commit();

    }
}
