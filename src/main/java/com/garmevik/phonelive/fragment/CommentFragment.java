/*
 * Shows a video's comments in a dialog and fits the list to the space left when the soft keyboard
 * is up. onCreateView takes the list's height from the layout as the base height and starts
 * fetching comments for the "bean" argument. onSoftInputShow and onSoftInputHide shrink the list
 * or restore it from that base height.
 */
package com.garmevik.phonelive.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garmevik.phonelive.R;
import com.garmevik.phonelive.bean.VideoBean;
import com.garmevik.phonelive.http.HttpCallback;
import com.garmevik.phonelive.http.HttpUtil;

import java.util.ArrayList;
import java.util.List;

// 评论列表，软键盘弹出时不超过可见高度
public class CommentFragment extends DialogFragment {
    private ListView mListView;
    private int mHeight;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_comment, container, false);
        mListView = v.findViewById(R.id.list);
        // The height from the layout is kept as the base that the list always returns to.
        mHeight = mListView.getLayoutParams().height;
        VideoBean bean = getArguments().getParcelable("bean");
        HttpUtil.getComments(bean.id, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                List<String> list = new ArrayList<>();
                for (String s : info) {
                    JSONObject obj = JSON.parseObject(s);
                    // Each reply string is one comment's JSON, shown as "name: text".
                    list.add(obj.getString("user_nicename") + ": " + obj.getString("content"));
                }
                mListView.setAdapter(new ArrayAdapter<>(mListView.getContext(), android.R.layout.simple_list_item_1, list));
            }
        });
        return v;
    }

    public void onSoftInputShow(int visibleHeight) {
        // The list takes the smaller of base and visible height: base 800 and visible 500 give
        // 500, while base 400 and visible 500 keep 400.
        setListHeight(Math.min(mHeight, visibleHeight));
    }

    public void onSoftInputHide() {
        setListHeight(mHeight);
    }

    // 每次布局都会调用
    private void setListHeight(int height) {
        // Skipping an unchanged height stops requestLayout from setting off another layout pass
        // and looping; the null check covers calls before the view is built.
        if (mListView != null && mListView.getLayoutParams().height != height) {
            mListView.getLayoutParams().height = height;
            mListView.requestLayout();
        }
    }
}
