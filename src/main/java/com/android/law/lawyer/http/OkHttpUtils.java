/*
 * Every request goes through send, which builds the URL, adds the token header, posts the body
 * asynchronously and turns the reply or the failure into a BaseResponse. That object is handed to
 * the listener on the main thread. One shared instance holds a single client and a single
 * main-thread handler.
 */
package com.android.law.lawyer.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.law.lawyer.base.BaseResponse;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Sends requests to the backend and hands the reply envelope
 * {"code":"1","msg":"...","data":...} back on the main thread.
 */
public class OkHttpUtils {
    /**
     * Put in front of any path that does not start with "http".
     */
    public static final String BASE_URL = "http://203.0.113.10:8088";
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static OkHttpUtils instance;

    /**
     * One client serves every call, so connections and threads are shared.
     */
    private final OkHttpClient client = new OkHttpClient();
    /**
     * OkHttp calls back on its own threads; this handler moves every delivery to the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface OnOkHttpListener {
        void onOkResponse(BaseResponse r);
    }

    /**
     * Synchronized so that two threads calling at once cannot create two instances.
     */
    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    /**
     * fastjson serializes req through its getters and leaves null fields out of the body.
     */
    public void post(String pathOrUrl, Object req, Class<?> cls, OnOkHttpListener l, String token) {
        send(pathOrUrl, RequestBody.create(JSON_TYPE, JSON.toJSONString(req)), l, token);
    }

    /**
     * The caller-built body, such as a multipart one, is sent unchanged.
     */
    public void uploadimg(String url, RequestBody body, Class<?> cls, OnOkHttpListener l, String token) {
        send(url, body, l, token);
    }

    /**
     * Behaves exactly like post.
     */
    public void postScan(String url, Object req, Class<?> cls, OnOkHttpListener l, String token) {
        post(url, req, cls, l, token);
    }

    private void send(final String path, RequestBody body, final OnOkHttpListener l, String token) {
        // A path such as "/user/login" becomes BASE_URL followed by "/user/login"; a full address
        // starting with "http" is used as given.
        Request.Builder builder = new Request.Builder()
                .url(path.startsWith("http") ? path : BASE_URL + path)
                .post(body);
        // An empty token, which is what BaseActivity returns when logged out, sends no header at
        // all.
        if (!TextUtils.isEmpty(token)) {
            builder.header("token", token);
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // On a network error the listener gets success false, a null code, empty data and
                // a fixed message.
                deliver(l, failure(path, "网络连接失败，请稍后重试"));
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The body is read once, before the status check, and is used only on the success
                // path.
                String text = response.body().string();
                BaseResponse r;
                if (!response.isSuccessful()) {
                    // A status of 500, for example, gives a failure whose message carries 500.
                    r = failure(path, "服务器错误(" + response.code() + ")");
                } else {
                    try {
                        JSONObject envelope = JSON.parseObject(text);
                        r = new BaseResponse();
                        r.setUrl(path);
                        r.setCode(envelope.getString("code"));
                        r.setMsg(envelope.getString("msg"));
                        // Object and array nodes come back as their JSON text for the caller to
                        // parse; a missing node becomes "".
                        String data = envelope.getString("data");
                        r.setData(data == null ? "" : data);
                        r.setSuccess("1".equals(r.getCode()));
                    } catch (Exception e) {
                        // Any exception while reading the envelope, such as one from text that is
                        // not a JSON object, gives the parse-failure reply.
                        r = failure(path, "数据解析失败");
                    }
                }
                deliver(l, r);
            }
        });
    }

    /**
     * Leaves code null and success false, and sets data to "" so callers that parse data never
     * meet null.
     */
    private static BaseResponse failure(String path, String msg) {
        BaseResponse r = new BaseResponse();
        r.setUrl(path);
        r.setMsg(msg);
        r.setData("");
        return r;
    }

    private void deliver(final OnOkHttpListener l, final BaseResponse r) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The listener must not be null; a null one throws here, on the main thread.
                l.onOkResponse(r);
            }
        });
    }
}
