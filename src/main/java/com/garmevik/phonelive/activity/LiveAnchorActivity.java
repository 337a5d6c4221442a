/*
 * Runs the anchor's side of a live room. main stacks a push-stream fragment and a bottom button
 * bar in one container, then opens the room socket with the stream name. The bar's buttons call
 * onBottomClick, which works on the push fragment's camera and pusher. changeLive tells the server
 * that the live has started. The socket stays open until onDestroy closes it, and each onResume
 * reloads the unread chat count into the bar.
 */
package com.garmevik.phonelive.activity;

import android.os.Bundle;
import android.view.View;

import com.garmevik.phonelive.R;
import com.garmevik.phonelive.fragment.LiveBeautyView;
import com.garmevik.phonelive.fragment.LiveBottomFragment;
import com.garmevik.phonelive.fragment.LivePushStreamFragment;
import com.garmevik.phonelive.http.HttpCallback;
import com.garmevik.phonelive.http.HttpUtil;
import com.garmevik.phonelive.im.JIM;
import com.garmevik.phonelive.socket.SocketUtil;

/**
 * The anchor's room. Extras: "push" (url), "stream" (name), "high_definition".
 */
public class LiveAnchorActivity extends AbsActivity {

    private LivePushStreamFragment mPushFragment;
    private BottomFragment mBottomFragment;
    private LiveBeautyView mBeautyView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_anchor;
    }

    @Override
    protected void main() {
        mPushFragment = new LivePushStreamFragment();
        Bundle args = new Bundle();
        // The push fragment reads this address from its arguments under "streamUrl", not under the
        // activity's "push" key.
        args.putString("streamUrl", getIntent().getStringExtra("push"));
        mPushFragment.setArguments(args);
        // If pushing fails, the whole room closes.
        mPushFragment.setOnPushErrorCallback(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
        mBottomFragment = new BottomFragment();
        //the bottom bar lies over the preview
        getSupportFragmentManager().beginTransaction().add(R.id.room, mPushFragment).add(R.id.room, mBottomFragment).commit();
        // The socket is joined by stream name, the same "stream" extra that changeLive later
        // sends.
        SocketUtil.getInstance().connect(getIntent().getStringExtra("stream"));
    }

    //pushing began: the live is on
    public void changeLive() {
        // The reply is ignored: the empty onSuccess makes this a one-way notice.
        HttpUtil.changeLive(getIntent().getStringExtra("stream"), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
            }
        });
    }

    //android:onClick of the bottom bar's buttons
    public void onBottomClick(View v) {
        switch (v.getId()) {
            case R.id.btn_beauty:
                // The beauty panel is built on the first tap and then reused, so it stays bound to
                // the pusher it got then.
                if (mBeautyView == null) {
                    mBeautyView = new LiveBeautyView(findViewById(R.id.room), mPushFragment.getLivePusher());
                }
                mBeautyView.show();
                break;
            case R.id.btn_camera:
                mPushFragment.switchCamera();
                break;
            case R.id.btn_flash:
                mPushFragment.toggleFlash();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the room, so messages read elsewhere are reflected in the bar.
        mBottomFragment.setUnReadCount(JIM.getAllUnReadMsgCount());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SocketUtil.getInstance().close();
    }

    /**
     * Static and public, so the fragment manager can create it again by itself; it only supplies
     * the anchor's layout to the shared bottom-bar code.
     */
    public static class BottomFragment extends LiveBottomFragment {
        @Override
        protected int getLayoutId() {
            return R.layout.fragment_live_anchor_bottom;
        }
    }
}
