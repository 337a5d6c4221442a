/*
 * Robolectric tests of the home screen, the swipeable video pager and the screens they open, each
 * run against fresh local servers signed in as SAMPLE_UID. open builds MainActivity, waits for the
 * home list and taps a video to build the pager. page reaches the pager's current page through its
 * mAdapter field. Checks compare string snapshots: texts joins every shown TextView, text
 * describes one view plus the latest toast, and is keeps the looper running until the snapshot
 * matches.
 */
package com.garmevik.phonelive;

import android.app.*;
import android.content.*;
import android.media.AudioManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.garmevik.phonelive.activity.*;
import com.garmevik.phonelive.adapter.VideoPagerAdapter;
import com.garmevik.phonelive.bean.LiveBean;
import com.garmevik.phonelive.event.EMChatExitEvent;
import com.garmevik.phonelive.fragment.CommentFragment;
import com.garmevik.phonelive.utils.DateUtil;
import com.tencent.rtmp.TXVodPlayer;

import org.greenrobot.eventbus.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.function.Supplier;

import cn.jpush.im.android.api.JMessageClient;

import static com.garmevik.phonelive.AppStart.*;
import static com.garmevik.phonelive.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.*;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private MainActivity mMain;
    private VideoActivityEx mPager;
    /**
     * Filled by onEvent while this test is registered on EventBus.
     */
    private String mEvents = "";

    @Before
    public void setUp() throws Exception {
        startServers(SAMPLE_UID);
    }

    @After
    public void tearDown() {
        stopServers();
    }

    @Subscribe
    public void onEvent(EMChatExitEvent e) {
        mEvents += e.getLastMessage() + " " + e.getTouid() + " " + e.getLastTime();
    }

    static String texts(View v) {
        String s = v instanceof TextView ? ((TextView) v).getText() + "|" : "";
        // Walks depth-first: each TextView adds its text and a |, so an empty one adds just |.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s += texts(((ViewGroup) v).getChildAt(i));
        // A hidden view blanks its whole subtree.
        return v.isShown() ? s : "";
    }

    /** Runs the looper until actual gives expected, then compares. */
    static void is(String expected, Supplier<Object> actual) {
        runUntil(() -> expected.equals(String.valueOf(actual.get())));
        assertEquals(expected, String.valueOf(actual.get()));
    }

    /** Home, a tap on video i: the pager. */
    private void open(int i) {
        mMain = Robolectric.setupActivity(MainActivity.class);
        RecyclerView rv = mMain.findViewById(recyclerView);
        // The home list holds one live, Cooking live, then the videos in order: 0 Sunset over the
        // bay, 1 Street food tour, 2 My first dance.
        is("|Cooking live|Ava|0.8km|Sunset over the bay|Leo|1.5km|Street food tour|Ava|0.1km|My first dance|Mia|", () -> texts(rv));
        // Child 0 is the row holding the lives list, so video i is child i + 1.
        rv.getChildAt(i + 1).performClick();
        mPager = Robolectric.buildActivity(VideoActivityEx.class, shadowOf(mMain).getNextStartedActivity()).setup().get();
    }

    private View page(int id) {
        View page = (View) ((VideoPagerAdapter) getField(mPager, "mAdapter")).getCurVideoLayout();
        return id == 0 ? page : page.findViewById(id);
    }

    /** The view's text, " on" if selected, " gone" if hidden, the last toast. */
    private String text(int id) {
        View v = page(id);
        // For example, Like 13 on Liked means text Like 13, selected, shown, latest toast Liked. A
        // hidden view gives Follow gone followed by the toast, and no toast yet gives null.
        return ((TextView) v).getText() + (v.isSelected() ? " on" : "") + (v.isShown() ? " " : " gone ") + ShadowToast.getTextOfLatestToast();
    }

    private void tap(int id, int shown, String expected) {
        page(id).performClick();
        is(expected, () -> text(shown));
    }

    /** Taps the view id, types text (if any) in its dialog and taps the dialog's button. */
    private void dialog(int id, String text) {
        page(id).performClick();
        // A condition that holds at once idles the looper for one pass, enough for the dialog to
        // show.
        runUntil(() -> true);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's content view must be an EditText when text is given.
        if (text != null) ((EditText) shadowOf(d).getView()).setText(text);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private void swipe(int i) {
        ((ViewPager) mPager.findViewById(viewPager)).setCurrentItem(i);
        runUntil(() -> true);
    }

    @Test
    public void homeOpensThePagerOnATappedVideo() {
        open(1);
        assertTrue(AppConfig.getInstance().isIMLogined());
        // Video 1's title, not selected, shown, and no toast yet.
        assertEquals("Street food tour null", text(title));
        // The inner list inside the home list's first row holds the lives.
        RecyclerView lives = ((RecyclerView) mMain.findViewById(recyclerView)).getChildAt(0).findViewById(recyclerView);
        lives.getChildAt(0).performClick();
        Intent room = shadowOf(mMain).getNextStartedActivity();
        assertEquals(LiveAudienceActivity.class.getName() + " Cooking live", room.getComponent().getClassName() + " " + ((LiveBean) room.getSerializableExtra("live")).getTitle());
    }

    @Test
    public void myVideos() {
        MyVideoActivity my = Robolectric.setupActivity(MyVideoActivity.class);
        GridView grid = my.findViewById(list);
        // The sample user's own list has one video, and tapping it passes a one-item list to the
        // pager.
        is("My videos My first dance|", () -> my.getTitle() + " " + texts(grid));
        grid.performItemClick(null, 0, 0);
        assertEquals(1, shadowOf(my).getNextStartedActivity().getParcelableArrayListExtra(VideoActivityEx.VIDEO_LIST).size());
    }

    @Test
    public void swipePlaysTheCurrentPageOnly() {
        open(0);
        TXVodPlayer first = getField(page(0), "mPlayer");
        is("false", () -> page(cover).isShown());
        swipe(1);
        TXVodPlayer second = getField(page(0), "mPlayer");
        // After the swipe the first player no longer plays. Pausing the pager pauses the second
        // player, and resume undoes that.
        callInstanceMethod(mPager, "onPause");
        assertEquals("http://127.0.0.1/video/1.mp4 false", first.url + " " + first.playing);
        assertEquals("http://127.0.0.1/video/2.mp4 true true", second.url + " " + second.playing + " " + second.paused);
        callInstanceMethod(mPager, "onResume");
        assertFalse(second.paused);
        VideoPagerAdapter adapter = getField(mPager, "mAdapter");
        page(btn_back).performClick();
        assertFalse(second.playing || !mPager.isFinishing());
        // Called on the finished pager; the test fails if it throws.
        adapter.setPrimaryItem(null, 0, null);
    }

    @Test
    public void likeUnlikeAndTapsOnTheVideo() throws Exception {
        open(0);
        // Each tap on the like button toggles it, moving the count between 12 and 13, while the
        // toast part stays Liked as the latest toast.
        tap(btn_zan, btn_zan, "Like 13 on Liked");
        tap(btn_zan, btn_zan, "Like 12 Liked");
        // A tap on the page itself likes the video. A second page tap followed by 300 ms of
        // waiting leaves it liked.
        tap(0, btn_zan, "Like 13 on Liked");
        page(0).performClick();
        Thread.sleep(300);
        is("Like 13 on Liked", () -> text(btn_zan));
    }

    @Test
    public void dislikeOnceThenTold() {
        open(0);
        tap(btn_cai, btn_cai, "Dislike on Disliked");
        // A second dislike keeps the button selected and only shows a toast.
        tap(btn_cai, btn_cai, "Dislike on You already disliked this video");
    }

    @Test
    public void followTheAuthorButNotOneself() {
        open(2);
        // Video 2 is by Mia, the name the sample user's comments carry, so following is refused.
        tap(btn_attention, btn_attention, "Follow You cannot follow yourself");
        swipe(1);
        // On page 1 the follow button is hidden.
        tap(btn_attention, btn_attention, "Follow gone You cannot follow yourself");
    }

    @Test
    public void commentOnTheCurrentVideoAndList() {
        open(0);
        // A blank comment is refused and the count stays 0.
        dialog(input, " ");
        is("Comment 0 Please write a comment", () -> text(btn_comment));
        dialog(input, "Nice!");
        is("Comment 1 Comment sent", () -> text(btn_comment));
        swipe(1);
        dialog(input, "Yum");
        // The second page shows its own count, 1, not a total across videos.
        is("Comment 1 Comment sent", () -> text(btn_comment));
        page(btn_comment).performClick();
        runUntil(() -> true);
        CommentFragment f = (CommentFragment) mPager.getSupportFragmentManager().findFragmentByTag("CommentFragment");
        // The list shows only the current video's comment, under the sample user's name.
        is("Comments|Mia: Yum|", () -> texts(f.getView()));
        ViewGroup.LayoutParams lp = f.getView().findViewById(list).getLayoutParams();
        int height = lp.height;
        // The list's height follows the soft keyboard's height and returns to its earlier value
        // when the keyboard hides.
        f.onSoftInputShow(100);
        assertEquals(100, lp.height);
        f.onSoftInputHide();
        assertEquals(height, lp.height);
    }

    @Test
    public void shareTitleAndLink() {
        open(0);
        dialog(btn_share, null);
        // Confirming the share dialog raises the count to 4 without a toast. It then starts an
        // activity whose wrapped EXTRA_INTENT carries the title and the video URL.
        is("Share 4 null", () -> text(btn_share));
        Intent send = shadowOf(mPager).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Sunset over the bay http://127.0.0.1/video/1.mp4", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void headOpensTheAuthorsPage() {
        open(0);
        page(head).performClick();
        Activity user = Robolectric.buildActivity(UserInfoActivity.class, shadowOf(mPager).getNextStartedActivity()).setup().get();
        is("Sunset over the bay|", () -> texts(user.findViewById(list)));
    }

    @Test
    public void chatMessageOnlyToOthersWhenLoggedIn() {
        open(0);
        EventBus.getDefault().register(this);
        // A message to oneself and any message after logout raise no EMChatExitEvent. Only hello
        // does, with its minute-precision time.
        mPager.sendEMMessage("hi", SAMPLE_UID);
        mPager.sendEMMessage("hello", "1002");
        JMessageClient.logout();
        mPager.sendEMMessage("bye", "1002");
        assertEquals("hello 1002 " + DateUtil.getDateString(System.currentTimeMillis()), mEvents);
        // Signed in as the receiver, only hello is unread.
        JMessageClient.login("pl_1002", "");
        assertEquals(1, JMessageClient.getAllUnReadMsgCount());
    }

    @Test
    public void volumeKeysChangeTheMusicStream() {
        open(0);
        AudioManager audio = (AudioManager) mPager.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // Each volume key is consumed and moves the music stream one step: 5, then up, up, down
        // gives 6.
        assertTrue(mPager.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, null) && mPager.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, null));
        assertTrue(mPager.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, null));
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
