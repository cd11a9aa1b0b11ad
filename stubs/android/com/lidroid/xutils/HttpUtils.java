// Stand-in for xUtils 2 HttpUtils: a real request through HttpURLConnection on a worker thread, answered on the main looper.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpUtils {

    public void send(HttpRequest.HttpMethod method, String url, RequestCallBack<String> callBack) {
        send(method, url, null, callBack);
    }

    /**
     * Unlike xUtils, whose send returns an HttpHandler that can cancel the request and runs
     * requests on a shared pool, this stub returns nothing and starts one new thread per request.
     */
    public void send(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<String> callBack) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                String body = params == null ? "" : params.getBody();
                boolean get = method == HttpRequest.HttpMethod.GET;
                String target = get && !body.isEmpty() ? url + (url.contains("?") ? "&" : "?") + body : url;
                HttpURLConnection c = (HttpURLConnection) new URL(target).openConnection();
                c.setRequestMethod(method.name());
                if (params != null) params.getHeaders().forEach(c::setRequestProperty);
                if (!get) {
                    c.setDoOutput(true);
                    try (OutputStream out = c.getOutputStream()) {
                        out.write(body.getBytes(params == null ? StandardCharsets.UTF_8 : params.getCharset()));
                    }
                }
                int code = c.getResponseCode();
                if (code / 100 != 2) throw new HttpException(code + " " + c.getResponseMessage());
                ResponseInfo<String> info = new ResponseInfo<>(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
                main.post(() -> callBack.onSuccess(info));
            } catch (Exception e) {
                HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(e.toString());
                main.post(() -> callBack.onFailure(error, error.getMessage()));
            }
        }).start();
    }
}
