package com.garmevik.phonelive;

import android.content.Intent;
import android.os.Bundle;
import android.view.*;
import android.widget.*;

import com.garmevik.phonelive.activity.*;
import com.garmevik.phonelive.bean.*;
import com.garmevik.phonelive.fragment.*;
import com.garmevik.phonelive.im.JIM;
import com.tencent.rtmp.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.*;

import io.socket.client.*;

import static com.tencent.rtmp.TXLivePlayer.*;
import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowToast.*;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
    private ActivityController<? extends AbsActivity> mRoom;

    @Before
    public void setUp() throws Exception {
        AppStart.startServers(AppStart.SAMPLE_UID);
    }

    @After
    public void tearDown() {
        if (!mRoom.get().isDestroyed()) {
            mRoom.pause().stop().destroy();
        }
        AppStart.stopServers();
    }

    private <T extends View> T view(int id) {
        return mRoom.get().findViewById(id);
    }

    private <T> T fragment() {
        return (T) mRoom.get().getSupportFragmentManager().getFragments().get(0);
    }

    private TXLivePlayer audience() throws Exception {
        LiveBean live = AppStart.api.live("1003").toJavaObject(LiveBean.class);
        mRoom = Robolectric.buildActivity(LiveAudienceActivity.class, new Intent(AppContext.sInstance, LiveAudienceActivity.class).putExtra("live", live)).setup();
        Field player = LivePullStreamFragment.class.getDeclaredField("mPlayer");
        player.setAccessible(true);
        return (TXLivePlayer) player.get(fragment());
    }

    private LivePushStreamFragment anchor() {
        mRoom = Robolectric.buildActivity(LiveAnchorActivity.class, new Intent(AppContext.sInstance, LiveAnchorActivity.class)
                .putExtra("push", "rtmp://127.0.0.1/push").putExtra("stream", "1001_live")).setup();
        return fragment();
    }

    @Test
    public void j15j16AudienceRoom() throws Exception {
        TXLivePlayer p = audience();
        ViewGroup list = view(R.id.audience);
        assertTrue(AppStart.runUntil(() -> list.getChildCount() == 4));
        String shown = "";
        for (int i = 0; i < 4; i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name), rank = list.getChildAt(i).findViewById(R.id.tv_index);
            shown = shown + name.getText() + (rank.isShown() ? rank.getText() : "*");
        }
        assertEquals("Leo*Mia*Zoe*Sam4", shown);
        list.getChildAt(0).performClick();
        assertEquals("1002", org.robolectric.Shadows.shadowOf(mRoom.get()).getNextStartedActivity().getStringExtra("touid"));
        LivePullStreamFragment f = fragment();
        assertEquals("rtmp://127.0.0.1/live/1003" + PLAY_TYPE_LIVE_RTMP, p.url + p.playType);
        assertEquals("Cooking live", mRoom.get().getTitle());
        assertFalse(view(R.id.cover).isShown() || view(R.id.loading).isShown());
        mRoom.pause();
        assertTrue(p.paused);
        mRoom.resume();
        f.pausePlay();
        mRoom.pause().resume();
        assertTrue(p.paused);
        f.resumePlay();
        assertFalse(p.paused);
        f.playLinkMicUrl("rtmp://127.0.0.1/acc");
        assertEquals(PLAY_TYPE_LIVE_RTMP_ACC, p.playType);
        String types = "";
        for (String url : new String[]{"rtmp://127.0.0.1/a.flv", "http://127.0.0.1/a.m3u8", "http://127.0.0.1/a.mp4"}) {
            f.play(url);
            types += p.playType;
        }
        assertEquals("" + PLAY_TYPE_LIVE_FLV + PLAY_TYPE_VOD_HLS + PLAY_TYPE_VOD_MP4, types);
        f.play("http://127.0.0.1/a.avi");
        assertEquals("Unsupported video type", getTextOfLatestToast());
        f.pausePlay();
        assertFalse(p.playing || p.paused);
        f.play("rtmp://127.0.0.1/live/1003");
        mRoom.pause().stop().destroy();
        assertFalse(p.playing);
    }

    @Test
    public void j17GoLiveAndPushError() throws Exception {
        List<Object> got = new Vector<>();
        Socket other = IO.socket(AppStart.chat.getUrl()).connect();
        other.on("systemMessage", args -> got.add(args[0]));
        other.emit("join", "1001_live", (Ack) args -> got.add("joined"));
        assertTrue(AppStart.runUntil(() -> got.size() == 1));
        TXLivePusher p = anchor().getLivePusher();
        assertTrue(AppStart.runUntil(() -> AppStart.api.live("1001") != null));
        assertTrue(p.pushing && p.url.equals("rtmp://127.0.0.1/push"));
        mRoom.pause().resume();
        assertTrue(AppStart.runUntil(() -> got.size() == 3));
        Thread.sleep(300);
        assertEquals("[joined, The anchor has stepped away, The anchor is back]", got.toString());
        other.close();
        Bundle error = new Bundle();
        error.putString("EVT_MSG", "No camera");
        p.listener.onPushEvent(-1301, error);
        assertEquals("No camera", getTextOfLatestToast());
        assertTrue(!p.pushing && mRoom.get().isFinishing());
    }

    @Test
    public void j18CameraFlashBeauty() {
        TXLivePusher p = anchor().getLivePusher();
        view(R.id.btn_flash).performClick();
        assertFalse(p.flashOn);
        view(R.id.btn_camera).performClick();
        view(R.id.btn_flash).performClick();
        assertTrue(!p.frontCamera && !p.mirror && p.flashOn);
        view(R.id.btn_beauty).performClick();
        ViewGroup panel = (ViewGroup) Shadows.shadowOf(AppContext.sInstance).getLatestPopupWindow().getContentView();
        for (int i = 0; i < 12; i++) {
            ((SeekBar) ((ViewGroup) panel.getChildAt(i)).getChildAt(1)).setProgress(1);
        }
        assertEquals(9.3f, p.exposure + p.beautyLevel + p.whiteLevel + p.faceSlimLevel + p.eyeScaleLevel + p.specialRatio + p.beautyStyle
                + p.ruddyLevel + p.noseSlimLevel + p.chinLevel + p.faceVLevel + p.faceShortLevel, 1e-5f);
    }

    @Test
    public void j19MusicAndLinkMic() {
        LivePushStreamFragment f = anchor();
        TXLivePusher p = f.getLivePusher();
        LiveLrcBean song = new LiveLrcBean();
        song.setName("Moon River");
        f.playMusic(view(android.R.id.content), "7", song);
        assertEquals(AppConfig.getInstance().MUSIC_PATH + "7.mp3", p.bgmPath);
        assertEquals("Moon River", ((TextView) view(R.id.music_name)).getText().toString());
        f.closeBgMusicOnLinkMic();
        assertEquals("Music stopped for the mic link", getTextOfLatestToast());
        assertTrue(p.bgmPath == null && view(R.id.music_name) == null);
        reset();
        f.closeBgMusicOnLinkMic();
        assertNull(getTextOfLatestToast());
        f.setLinkMicVideoQuality(true);
        assertEquals(4, p.videoQuality);
        f.setLinkMicVideoQuality(false);
        assertEquals(1, p.videoQuality);
    }

    @Test
    public void j20UnreadBadge() {
        JIM.loginJMessage("1002");
        new JIM().sendMessage("hi", "1001");
        JIM.loginJMessage("1001");
        anchor();
        TextView badge = view(R.id.red_point);
        assertTrue(badge.isShown() && "1".contentEquals(badge.getText()));
        JIM.loginJMessage("1004");
        mRoom.pause().resume();
        assertFalse(badge.isShown());
    }
}
