/*
 * Base for every screen here: onCreate keeps the activity as mContext, sets the layout named by
 * getLayoutId, and then calls main.
 */
package com.garmevik.phonelive.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public abstract class AbsActivity extends FragmentActivity {

    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The layout is set before main runs, so main can call findViewById straight away.
        setContentView(getLayoutId());
        main();
    }

    protected abstract int getLayoutId();

    protected abstract void main();
}
