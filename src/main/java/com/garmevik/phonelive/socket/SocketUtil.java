/*
 * Keeps one socket.io connection through a lazily created singleton. connect must run before
 * sendSystemMessage or close, because both use the socket that connect stores.
 */
package com.garmevik.phonelive.socket;

import com.garmevik.phonelive.AppConfig;

import java.net.URI;

import io.socket.client.IO;
import io.socket.client.Socket;

public class SocketUtil {
    private static SocketUtil sInstance;
    private Socket mSocket;

    public static SocketUtil getInstance() {
        if (sInstance == null) {
            sInstance = new SocketUtil();
        }
        return sInstance;
    }

    public void connect(String room) {
        // Each call makes a new socket and joins room on it.
        mSocket = IO.socket(URI.create(AppConfig.getInstance().getSocketHost())).connect();
        mSocket.emit("join", room);
    }

    public void sendSystemMessage(String text) {
        mSocket.emit("systemMessage", text);
    }

    public void close() {
        mSocket.disconnect();
    }
}
