/*
 * Reads the signed-in user id and the API and chat server addresses from one private
 * SharedPreferences file, and builds the music folder path. A single instance is made lazily by
 * getInstance, so nothing here may run before AppContext.onCreate has set AppContext.sInstance.
 * The preferences are fetched again on every call, so a value written elsewhere is seen by the
 * next getter call. The chat sign-in state is not stored here; it is asked of JIM.
 */
package com.garmevik.phonelive;

import android.content.Context;
import android.content.SharedPreferences;

import com.garmevik.phonelive.im.JIM;

import java.io.File;

/**
 * The signed-in user and the servers' addresses, kept in the app's SharedPreferences. A sign-in
 * writes "uid"; "host" and "socket_host" point at the API and chat servers.
 */
public class AppConfig {
    public static final String PREFS_NAME = "phonelive";
    public static final String KEY_UID = "uid";
    public static final String KEY_HOST = "host";
    public static final String KEY_SOCKET_HOST = "socket_host";

    private static AppConfig sInstance;
    //音乐存放目录
    public final String MUSIC_PATH;

    /**
     * Runs once, from the first getInstance call, and needs the Application to exist already. The
     * path always ends in a separator, so a file name can be appended directly.
     */
    private AppConfig() {
        MUSIC_PATH = new File(AppContext.sInstance.getFilesDir(), "music").getAbsolutePath() + File.separator;
    }

    public static AppConfig getInstance() {
        if (sInstance == null) {
            sInstance = new AppConfig();
        }
        return sInstance;
    }

    private SharedPreferences getPrefs() {
        return AppContext.sInstance.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns an empty string when no one has signed in; MainActivity checks isEmpty on this value
     * before it logs in to chat.
     */
    public String getUid() {
        return getPrefs().getString(KEY_UID, "");
    }

    /**
     * The default applies only while the "host" key has never been written.
     */
    public String getHost() {
        return getPrefs().getString(KEY_HOST, "http://127.0.0.1:8080");
    }

    public String getSocketHost() {
        return getPrefs().getString(KEY_SOCKET_HOST, "http://127.0.0.1:19967");
    }

    public boolean isIMLogined() {
        return JIM.isLogined();
    }
}
