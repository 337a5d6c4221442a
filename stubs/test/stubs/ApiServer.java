/*
 * Replacement for the app's HTTP API server (not to be had here): com.sun.net.httpserver on
 * 127.0.0.1, state in memory, seeded from stubs/data.json. Answers {"code","msg","info":[...]}.
 * No recharge card ships: every card number is refused unless a test registered it.
 */
package stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ApiServer {
    private final HttpServer mServer;
    private final JSONObject mData;
    private final Map<String, Integer> mCards = new HashMap<>();
    private final Set<String> mUsedCards = new HashSet<>();
    private int mAnswered;

    public ApiServer() throws IOException {
        mData = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/data.json")), StandardCharsets.UTF_8));
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/api/", exchange -> {
            Map<String, String> p = new HashMap<>();
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                int i = pair.indexOf('=');
                p.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
            byte[] body = handle(p.getOrDefault("service", ""), p).toJSONString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
            synchronized (this) {
                mAnswered++;
            }
        });
        mServer.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public synchronized int getAnswered() {
        return mAnswered;
    }

    public void stop() {
        mServer.stop(0);
    }

    /** A test's own call: makes a card number valid for the given coins, once. */
    public synchronized void registerCard(String num, int coins) {
        mCards.put(num, coins);
    }

    public synchronized JSONObject user(String id) {
        for (Object o : mData.getJSONArray("users")) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private synchronized JSONObject handle(String service, Map<String, String> p) {
        String uid = p.getOrDefault("uid", "");
        switch (service) {
            case "User.cardPay":
                return cardPay(uid, p.get("num"));
            case "Live.getUserLists":
                return userLists(p.get("liveuid"));
            case "Live.changeLive":
                return changeLive(uid, p.get("stream"));
            default:
                return answer(404, "Unknown service: " + service);
        }
    }

    private JSONObject cardPay(String uid, String num) {
        JSONObject user = user(uid);
        if (user == null) {
            return answer(700, "Please sign in first");
        }
        if (mUsedCards.contains(num)) {
            return answer(1002, "This card has already been used");
        }
        Integer coins = mCards.get(num);
        if (coins == null) {
            return answer(1001, "Invalid card number");
        }
        mUsedCards.add(num);
        user.put("coin", user.getIntValue("coin") + coins);
        return answer(0, "Recharged " + coins + " coins", new JSONObject().fluentPut("coin", user.getIntValue("coin")));
    }

    public synchronized JSONObject live(String uid) {
        for (Object o : mData.getJSONArray("lives")) {
            if (((JSONObject) o).getString("uid").equals(uid)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    // highest contribution first
    private JSONObject userLists(String liveuid) {
        JSONArray list = new JSONArray();
        for (Object o : live(liveuid).getJSONArray("audience")) {
            JSONObject a = (JSONObject) o;
            list.add(new JSONObject().fluentPutAll(user(a.getString("uid"))).fluentPut("contribute", a.getString("contribute")));
        }
        list.sort((a, b) -> ((JSONObject) b).getIntValue("contribute") - ((JSONObject) a).getIntValue("contribute"));
        return answer(0, "", list.toArray());
    }

    // the live joins the nearby lives
    private JSONObject changeLive(String uid, String stream) {
        if (live(uid) == null) {
            mData.getJSONArray("lives").add(new JSONObject().fluentPut("uid", uid).fluentPut("pull", "rtmp://127.0.0.1/live/" + stream).fluentPut("stream", stream).fluentPut("audience", new JSONArray()));
        }
        return answer(0, "");
    }

    static JSONObject answer(int code, String msg, Object... info) {
        return new JSONObject().fluentPut("code", code).fluentPut("msg", msg).fluentPut("info", new JSONArray().fluentAddAll(java.util.Arrays.asList(info)));
    }
}
