/*
 * Asks for a comment on the video in the "bean" argument and posts it. A blank entry only shows a
 * toast. On success the server's new comment count goes to the host activity, which must be a
 * VideoActivityEx.
 */
package com.garmevik.phonelive.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.garmevik.phonelive.R;
import com.garmevik.phonelive.activity.VideoActivityEx;
import com.garmevik.phonelive.bean.VideoBean;
import com.garmevik.phonelive.http.HttpCallback;
import com.garmevik.phonelive.http.HttpUtil;
import com.garmevik.phonelive.utils.ToastUtil;
import com.garmevik.phonelive.utils.WordUtil;

public class CommentInputDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText edit = new EditText(getActivity());
        // The dialog closes on Send whatever happens, so the empty-text return only adds a toast.
        return new AlertDialog.Builder(getActivity()).setView(edit).setPositiveButton(R.string.send, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String content = edit.getText().toString().trim();
                if (content.isEmpty()) {
                    ToastUtil.show(WordUtil.getString(R.string.comment_empty));
                    return;
                }
                // Taken while the dialog is still attached; the reply arrives after it has closed.
                final VideoActivityEx activity = (VideoActivityEx) getActivity();
                VideoBean bean = getArguments().getParcelable("bean");
                HttpUtil.setComment(bean.getId(), content, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        // Code 0 means posted; info[0] then holds the new "comments" count. The
                        // server's msg is shown either way.
                        if (code == 0) {
                            activity.setCommentNum(JSON.parseObject(info[0]).getString("comments"));
                        }
                        ToastUtil.show(msg);
                    }
                });
            }
        }).create();
    }
}
