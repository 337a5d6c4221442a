/*
 * Replacement for the live room's chat server (not to be had here), on netty-socketio: "join"
 * puts the client in a room, a "systemMessage" reaches the room's other clients.
 */
package stubs;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;

import java.io.IOException;
import java.net.ServerSocket;

public class ChatServer {
    private final SocketIOServer mServer;

    public ChatServer() throws IOException {
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        try (ServerSocket s = new ServerSocket(0)) {
            config.setPort(s.getLocalPort());
        }
        mServer = new SocketIOServer(config);
        mServer.addEventListener("join", String.class, (client, room, ack) -> {
            client.joinRoom(room);
            client.set("room", room);
            ack.sendAckData();
        });
        mServer.addEventListener("systemMessage", String.class, (client, text, ack) -> {
            mServer.getRoomOperations(client.get("room")).sendEvent("systemMessage", client, text);
        });
        mServer.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + mServer.getConfiguration().getPort();
    }

    public void stop() {
        mServer.stop();
    }
}
