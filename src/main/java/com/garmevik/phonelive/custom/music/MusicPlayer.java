/*
 * Plays background music into a live push and shows a small panel with the track name and a close
 * button. The panel is inflated and added to the parent on the first play only. close stops the
 * music, removes the panel and then runs the callback given to the constructor.
 */
package com.garmevik.phonelive.custom.music;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmevik.phonelive.R;
import com.garmevik.phonelive.bean.LiveLrcBean;
import com.tencent.rtmp.TXLivePusher;

public class MusicPlayer implements View.OnClickListener {
    private ViewGroup mParent;
    private TXLivePusher mLivePusher;
    private Runnable mOnClose;
    private View mView;

    /**
     * onClose runs on every close, including taps on the panel's close button.
     */
    public MusicPlayer(ViewGroup parent, TXLivePusher livePusher, Runnable onClose) {
        mParent = parent;
        mLivePusher = livePusher;
        mOnClose = onClose;
    }

    public void play(String path, LiveLrcBean lrcBean) {
        // Only the first play inflates the panel; later plays just change the name and start the
        // new path.
        if (mView == null) {
            mView = LayoutInflater.from(mParent.getContext()).inflate(R.layout.view_music, mParent, false);
            mView.findViewById(R.id.music_close).setOnClickListener(this);
            mParent.addView(mView);
        }
        ((TextView) mView.findViewById(R.id.music_name)).setText(lrcBean.getName());
        // The track is handed to the pusher, so the music is mixed into the outgoing stream.
        mLivePusher.playBGM(path);
    }

    public void pause() {
        mLivePusher.pauseBGM();
    }

    public void resume() {
        mLivePusher.resumeBGM();
    }

    public void close() {
        mLivePusher.stopBGM();
        mParent.removeView(mView);
        mOnClose.run();
    }

    @Override
    public void onClick(View v) {
        close();
    }
}
