/*
 * Offers a share of the video in the "bean" argument: the dialog shows its title, and Share opens
 * the system chooser with the title and link as plain text. The share is then reported to the
 * server, and on success the new count goes to the host activity, which must be a VideoActivityEx.
 */
package com.garmevik.phonelive.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.garmevik.phonelive.R;
import com.garmevik.phonelive.activity.VideoActivityEx;
import com.garmevik.phonelive.bean.VideoBean;
import com.garmevik.phonelive.http.HttpCallback;
import com.garmevik.phonelive.http.HttpUtil;

public class VideoShareFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final VideoBean bean = getArguments().getParcelable("bean");
        return new AlertDialog.Builder(getActivity()).setTitle(bean.title).setPositiveButton(R.string.share, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final VideoActivityEx activity = (VideoActivityEx) getActivity();
                // The text is the title, a space and the href; a title "Sunset" gives "Sunset "
                // followed by the link.
                Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, bean.title + " " + bean.href);
                activity.startActivity(Intent.createChooser(intent, null));
                // The count is reported as soon as the chooser opens, whether or not an app is
                // then picked.
                HttpUtil.setShare(bean.id, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        // Code 0 means recorded; info[0] then holds the new "shares" count.
                        if (code == 0) {
                            activity.setShareNum(JSON.parseObject(info[0]).getString("shares"));
                        }
                    }
                });
            }
        }).create();
    }
}
