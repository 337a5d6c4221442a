/*
 * Robolectric tests of the recording player screen, driven by calling its onPlayEvent directly
 * with the events and bundles the player would send. The player is read from the activity's
 * mPlayer field. Its url, playing, paused, seekPosition and listener fields show what the activity
 * told it to do.
 */
package com.garmevik.phonelive;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garmevik.phonelive.activity.LiveRecordPlayActivity;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveRecordPlayTest {
    private static final String URL = "http://127.0.0.1/record/7.mp4";

    private ActivityController<LiveRecordPlayActivity> start(String url) {
        Intent intent = new Intent(AppContext.sInstance, LiveRecordPlayActivity.class)
                .putExtra("title", "Last night's live").putExtra("url", url);
        // setup runs the activity through create, start and resume, with the title and url extras.
        return Robolectric.buildActivity(LiveRecordPlayActivity.class, intent).setup();
    }

    private static Bundle progress(int progress, int duration, int playable) {
        Bundle b = new Bundle();
        b.putInt(TXLiveConstants.EVT_PLAY_PROGRESS, progress);
        b.putInt(TXLiveConstants.EVT_PLAY_DURATION, duration);
        b.putInt(TXLiveConstants.EVT_PLAYABLE_DURATION, playable);
        return b;
    }

    @Test
    public void playsTheRecordingWithProgressSeekLoopPauseAndBack() {
        ActivityController<LiveRecordPlayActivity> c = start(URL);
        LiveRecordPlayActivity a = c.get();
        TXVodPlayer player = ReflectionHelpers.getField(a, "mPlayer");
        assertEquals("Last night's live", ((TextView) a.findViewById(R.id.title)).getText().toString());
        assertEquals(URL, player.url);
        // Starting hides the loading spinner as INVISIBLE, which keeps its space in the layout.
        assertTrue(AppStart.runUntil(() -> a.findViewById(R.id.progressbar).getVisibility() == View.INVISIBLE));

        // Values are seconds: progress 125 of duration 300 shows 02:05 of 05:00 and sets the bar
        // to 125 of 300. Playable 200 is not checked.
        a.onPlayEvent(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, progress(125, 300, 200));
        SeekBar seekBar = a.findViewById(R.id.seekbar);
        assertEquals("02:05", ((TextView) a.findViewById(R.id.curPosition)).getText().toString());
        assertEquals("05:00", ((TextView) a.findViewById(R.id.duration)).getText().toString());
        assertEquals(300, seekBar.getMax());
        assertEquals(125, seekBar.getProgress());

        SeekBar.OnSeekBarChangeListener l = shadowOf(seekBar).getOnSeekBarChangeListener();
        // A drag is start tracking, a new position, then stop tracking; the stop seeks the player
        // to the bar's position, 60.
        l.onStartTrackingTouch(seekBar);
        seekBar.setProgress(60);
        l.onStopTrackingTouch(seekBar);
        assertEquals(60, player.seekPosition);
        // a stale position right after the seek does not move the thumb back
        a.onPlayEvent(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, progress(126, 300, 200));
        assertEquals(60, seekBar.getProgress());

        // Buffering shows the spinner again.
        a.onPlayEvent(TXLiveConstants.PLAY_EVT_PLAY_LOADING, new Bundle());
        assertEquals(View.VISIBLE, a.findViewById(R.id.progressbar).getVisibility());
        // Pausing and resuming the screen pauses and resumes the player.
        c.pause();
        assertTrue(player.paused);
        c.resume();
        assertFalse(player.paused);
        // At the end the player is sent back to 0 and the position text resets.
        a.onPlayEvent(TXLiveConstants.PLAY_EVT_PLAY_END, new Bundle());
        assertEquals(0, player.seekPosition);
        assertEquals("00:00", ((TextView) a.findViewById(R.id.curPosition)).getText().toString());

        // Back stops playback, detaches the listener and finishes the activity.
        a.onBackPressed();
        assertFalse(player.playing);
        assertNull(player.listener);
        assertTrue(a.isFinishing());
    }

    @Test
    public void errorResetsAndStopsDrivingThePlayer() {
        ActivityController<LiveRecordPlayActivity> c = start(URL);
        LiveRecordPlayActivity a = c.get();
        TXVodPlayer player = ReflectionHelpers.getField(a, "mPlayer");
        a.onPlayEvent(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, progress(70, 300, 90));
        // A network error resets the position text and the bar. Afterwards, pausing the screen no
        // longer pauses the player.
        a.onPlayEvent(TXLiveConstants.PLAY_ERR_NET_DISCONNECT, new Bundle());
        assertEquals("00:00", ((TextView) a.findViewById(R.id.curPosition)).getText().toString());
        assertEquals(0, ((SeekBar) a.findViewById(R.id.seekbar)).getProgress());
        c.pause();
        assertFalse(player.paused);

        // an empty url is refused by the player: nothing to pause either
        ActivityController<LiveRecordPlayActivity> empty = start("");
        TXVodPlayer refused = ReflectionHelpers.getField(empty.get(), "mPlayer");
        empty.pause();
        assertFalse(refused.paused);
    }
}
