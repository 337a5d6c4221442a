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
    // "videoid/uid" liked, disliked; "uid/touid" following
    private final Set<String> mLikes = new HashSet<>(), mSteps = new HashSet<>(), mFollows = new HashSet<>();
    private final Map<String, JSONArray> mComments = new HashMap<>();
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
            case "Home.getNear":
                return answer(0, "", new JSONObject().fluentPut("lives", mData.get("lives")).fluentPut("videos", videos(uid, null)));
            case "Video.getUserVideos":
                return answer(0, "", videos(uid, p.get("touid")));
            case "Video.addLike":
                return like(uid, video(p.get("videoid")));
            case "Video.addStep":
                boolean first = mSteps.add(p.get("videoid") + "/" + uid);
                return answer(0, first ? "Disliked" : "You already disliked this video", new JSONObject().fluentPut("isstep", first ? 1 : 0));
            case "User.setAttent":
                if (uid.equals(p.get("touid"))) {
                    return answer(1001, "You cannot follow yourself");
                }
                boolean on = toggle(mFollows, uid + "/" + p.get("touid"));
                return answer(0, on ? "Followed" : "Unfollowed", new JSONObject().fluentPut("isattent", on ? 1 : 0));
            case "Video.getComments":
                return answer(0, "", mComments.getOrDefault(p.get("videoid"), new JSONArray()).toArray());
            case "Video.setComment":
                mComments.computeIfAbsent(p.get("videoid"), k -> new JSONArray())
                        .add(new JSONObject().fluentPut("user_nicename", user(uid).get("user_nicename")).fluentPut("content", p.get("content")));
                return add(video(p.get("videoid")), "comments", "Comment sent");
            case "Video.addShare":
                return add(video(p.get("videoid")), "shares", "");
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

    private JSONObject video(String id) {
        return (JSONObject) mData.getJSONArray("videos").stream().filter(v -> ((JSONObject) v).getString("id").equals(id)).findFirst().get();
    }

    // the videos (of touid, or all) as uid sees them
    private Object[] videos(String uid, String touid) {
        return mData.getJSONArray("videos").stream().map(o -> (JSONObject) o).filter(v -> touid == null || touid.equals(v.getString("uid")))
                .map(v -> ((JSONObject) v.clone()).fluentPut("islike", mLikes.contains(v.get("id") + "/" + uid) ? 1 : 0)
                        .fluentPut("isattent", mFollows.contains(uid + "/" + v.get("uid")) ? 1 : 0).fluentPut("userinfo", user(v.getString("uid")))).toArray();
    }

    private static boolean toggle(Set<String> set, String key) {
        return !set.remove(key) && set.add(key);
    }

    private JSONObject like(String uid, JSONObject v) {
        boolean on = toggle(mLikes, v.getString("id") + "/" + uid);
        v.put("likes", v.getIntValue("likes") + (on ? 1 : -1));
        return answer(0, on ? "Liked" : "Like removed", new JSONObject().fluentPut("likes", v.get("likes")).fluentPut("islike", on ? 1 : 0));
    }

    private static JSONObject add(JSONObject v, String count, String msg) {
        v.put(count, v.getIntValue(count) + 1);
        return answer(0, msg, new JSONObject().fluentPut(count, v.get(count)));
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
