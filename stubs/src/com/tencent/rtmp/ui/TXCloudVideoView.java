/* Stand-in for the Tencent streaming SDK's video view: a plain black frame, nothing is rendered. */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public boolean paused;
    public boolean destroyed;

    public TXCloudVideoView(Context context) { this(context, null); }
    public TXCloudVideoView(Context context, AttributeSet attrs) { super(context, attrs); setBackgroundColor(Color.BLACK); }
    public void onPause() { paused = true; }
    public void onResume() { paused = false; }
    public void onDestroy() { destroyed = true; }
}
