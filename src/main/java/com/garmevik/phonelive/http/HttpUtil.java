/*
 * Calls the server's API. Each public method names one service and its parameters, and all of them
 * go through request. request builds a GET URL carrying the service and the signed-in uid, sends
 * it on OkHttp's worker threads and parses the JSON reply. answer then posts the result to the
 * main looper, so every HttpCallback runs on the UI thread and may touch views. Network failures
 * reach the same callback with code -1 instead of a separate error path.
 */
package com.garmevik.phonelive.http;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garmevik.phonelive.AppConfig;
import com.garmevik.phonelive.R;
import com.garmevik.phonelive.interfaces.CommonCallback;
import com.garmevik.phonelive.utils.ToastUtil;
import com.garmevik.phonelive.utils.WordUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 服务器接口：每个接口一个方法，回调在主线程
 */
public class HttpUtil {
    /**
     * One client serves all requests, so connections and threads are shared.
     */
    private static final OkHttpClient sClient = new OkHttpClient();
    /**
     * Posts answers onto the main thread, since OkHttp calls back on its own worker threads.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    /**
     * 充值卡充值
     */
    public static void cardpay(String num, HttpCallback callback) {
        request("User.cardPay", callback, "num", num);
    }

    public static void getNear(HttpCallback callback) {
        request("Home.getNear", callback);
    }

    public static void getUserVideos(String touid, HttpCallback callback) {
        request("Video.getUserVideos", callback, "touid", touid);
    }

    public static void setLike(String videoid, HttpCallback callback) {
        request("Video.addLike", callback, "videoid", videoid);
    }

    public static void setVideoStep(String videoid, HttpCallback callback) {
        request("Video.addStep", callback, "videoid", videoid);
    }

    public static void setAttention(String touid, final CommonCallback<Integer> callback) {
        // Adapts the raw answer. On code 0 with at least one info entry, that entry's isattent
        // value goes to callback, so an info of ["{\"isattent\":1}"] gives 1. Otherwise msg is
        // shown as a toast and callback is never called.
        request("User.setAttent", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0) {
                    callback.callback(JSON.parseObject(info[0]).getIntValue("isattent"));
                } else {
                    ToastUtil.show(msg);
                }
            }
        }, "touid", touid);
    }

    public static void getComments(String videoid, HttpCallback callback) {
        request("Video.getComments", callback, "videoid", videoid);
    }

    public static void setComment(String videoid, String content, HttpCallback callback) {
        request("Video.setComment", callback, "videoid", videoid, "content", content);
    }

    public static void setShare(String videoid, HttpCallback callback) {
        request("Video.addShare", callback, "videoid", videoid);
    }

    /** 直播间的观众列表，贡献高的在前 */
    public static void getUserLists(String liveuid, HttpCallback callback) {
        request("Live.getUserLists", callback, "liveuid", liveuid);
    }

    /** 开播：推流开始后告诉服务器 */
    public static void changeLive(String stream, HttpCallback callback) {
        request("Live.changeLive", callback, "stream", stream);
    }

    /**
     * 请求 host/api/?service=...&uid=...，params是成对的参数名和值。
     * 回答是 {"code":0,"msg":"","info":[...]}，网络错误时code为-1
     */
    private static void request(String service, final HttpCallback callback, String... params) {
        // For example, getNear with host H and uid 1001 requests
        // H/api/?service=Home.getNear&uid=1001, and OkHttp percent-encodes the values.
        HttpUrl.Builder url = HttpUrl.parse(AppConfig.getInstance().getHost() + "/api/").newBuilder()
                .addQueryParameter("service", service)
                .addQueryParameter("uid", AppConfig.getInstance().getUid());
        // params must alternate name and value; with an odd count, params[i + 1] runs past the end
        // and throws.
        for (int i = 0; i < params.length; i += 2) {
            url.addQueryParameter(params[i], params[i + 1]);
        }
        sClient.newCall(new Request.Builder().url(url.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The empty info array keeps callers that check info.length from failing on a
                // network error.
                answer(callback, -1, WordUtil.getString(R.string.net_error), new String[0]);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JSONObject obj = JSON.parseObject(response.body().string());
                JSONArray array = obj.getJSONArray("info");
                // A reply without info gives an empty array. Each entry is turned back into a JSON
                // string, so callers parse only the item they need.
                String[] info = new String[array == null ? 0 : array.size()];
                for (int i = 0; i < info.length; i++) {
                    info[i] = JSON.toJSONString(array.get(i));
                }
                // getIntValue reads a missing code as 0, the value callers treat as success.
                answer(callback, obj.getIntValue("code"), obj.getString("msg"), info);
            }
        });
    }

    private static void answer(final HttpCallback callback, final int code, final String msg, final String[] info) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(code, msg, info);
            }
        });
    }
}
