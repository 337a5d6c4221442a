/*
 * Base for fragments: onCreateView inflates the layout from getLayoutId and keeps it as mRootView,
 * and main runs later, in onActivityCreated. By then the view exists and the activity has finished
 * creating, so main can use both mRootView and mContext.
 */
package com.garmevik.phonelive.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class AbsFragment extends Fragment {

    protected Context mContext;
    protected View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Captured at view creation; it is the host activity, not the Application.
        mContext = getActivity();
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called after super, once the view and the host activity both exist.
        main();
    }

    protected abstract int getLayoutId();

    protected abstract void main();
}
