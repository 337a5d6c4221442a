/*
 * Test-side helpers, plus a launcher that runs one activity against the local ApiServer and
 * ChatServer. startServers must come first: it writes both servers' URLs and the uid into the
 * app's preferences. After that, activities are built, and runUntil drives the main looper so that
 * HTTP answers posted there get delivered. The static api and chat fields are shared with the
 * other tests, which call startServers and stopServers around each test.
 */
package com.garmevik.phonelive;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garmevik.phonelive.bean.LiveBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubs.ApiServer;
import stubs.ChatServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (not a test): mvn -B -q test -Dtest=AppStart -Dstart=MainActivity [-Dextras=k=v,k=v]
 * Starts the stubs servers on free ports, points the settings at them, signs in the sample user,
 * launches the activity, prints the texts on screen and saves target/&lt;activity&gt;.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {
    public static final String SAMPLE_UID = "1001";
    public static ApiServer api;
    public static ChatServer chat;

    /** Starts the servers on free ports, points the app's settings at them and signs in uid. */
    public static void startServers(String uid) throws IOException {
        api = new ApiServer();
        chat = new ChatServer();
        // commit writes the settings before returning, so they are in place when the first
        // activity starts.
        AppContext.sInstance.getSharedPreferences(AppConfig.PREFS_NAME, 0).edit()
                .putString(AppConfig.KEY_HOST, api.getUrl())
                .putString(AppConfig.KEY_UID, uid)
                .putString(AppConfig.KEY_SOCKET_HOST, chat.getUrl())
                .commit();
    }

    public static void stopServers() {
        api.stop();
        chat.stop();
    }

    /** Runs the main looper until the condition holds, five seconds at most. */
    public static boolean runUntil(BooleanSupplier condition) {
        // Idling runs everything queued on the main looper, such as HttpUtil's posted answers, and
        // the short sleep gives the server and network threads time. The result is false on
        // timeout or interruption.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /** Runs the main looper until the server has answered n more requests and their callbacks ran. */
    public static boolean runUntilAnswered(int n) {
        // The target counts from the current total, so answers to earlier requests do not count.
        int target = api.getAnswered() + n;
        boolean answered = runUntil(() -> api.getAnswered() >= target);
        // Another 300 ms of looping lets callbacks posted after the last answer run. The result
        // says whether the n answers arrived in time.
        long end = System.currentTimeMillis() + 300;
        return runUntil(() -> System.currentTimeMillis() > end) && answered;
    }

    @Test
    public void start() throws Exception {
        startServers(SAMPLE_UID);
        String name = System.getProperty("start", "MainActivity");
        // The name is taken as a class in the activity package, for example
        // -Dstart=MyVideoActivity.
        Intent intent = new Intent(AppContext.sInstance, Class.forName("com.garmevik.phonelive.activity." + name));
        // Splits only at commas followed by name=, so commas inside a JSON value stay put:
        // live={"a":1,"b":2},full=true gives two extras. With no extras, the single empty piece
        // has no = and is skipped.
        for (String extra : System.getProperty("extras", "").split(",(?=\\w+=)")) {
            String[] kv = extra.split("=", 2);
            // true and false become booleans, values starting with { are parsed as a LiveBean, and
            // anything else stays a string.
            if (kv.length == 2 && (kv[1].equals("true") || kv[1].equals("false"))) {
                intent.putExtra(kv[0], Boolean.parseBoolean(kv[1]));
            } else if (kv.length == 2 && kv[1].startsWith("{")) {
                intent.putExtra(kv[0], JSON.parseObject(kv[1], LiveBean.class));
            } else if (kv.length == 2) {
                intent.putExtra(kv[0], kv[1]);
            }
        }
        @SuppressWarnings("unchecked")
        Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        // the main looper runs until the server has answered and a second has passed without a request
        long[] last = {System.currentTimeMillis(), 0};
        // last[0] is when the answered count last changed and last[1] is that count. The wait ends
        // after one quiet second, or at runUntil's five-second limit.
        runUntil(() -> {
            if (api.getAnswered() != last[1]) {
                last[1] = api.getAnswered();
                last[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - last[0] > 1000;
        });
        View decor = activity.getWindow().getDecorView();
        System.out.println("== " + name + " (title: " + activity.getTitle() + ")");
        printTexts(decor);
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        // The decor view has its laid-out size from the w360dp-h640dp qualifiers, so the picture
        // matches the screen.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: " + png.getAbsolutePath());
        stopServers();
    }

    private static void printTexts(View v) {
        // Hidden views and everything under them are skipped.
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            // An empty EditText prints its hint in brackets; other empty text views print nothing.
            if (text.length() == 0 && v instanceof EditText) {
                text = "[" + ((EditText) v).getHint() + "]";
            }
            if (text.length() > 0) {
                System.out.println(text);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                printTexts(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
