/*
 * Stand-in for the com.androidnetworking library (Fast Android Networking), which no registry
 * serves here: only the members this app calls. Requests are real HTTP through HttpURLConnection,
 * run one at a time in the order made, on a background thread; listeners are called on the main
 * thread.
 */
package com.androidnetworking;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.androidnetworking.interfaces.JSONArrayRequestListener;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One request, built by chained calls: post(url) or download(url, dir, file), then build().
 */
public class AndroidNetworking {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "AndroidNetworking");
        thread.setDaemon(true);
        return thread;
    });

    private final String url;
    private final Map<String, String> headers = new HashMap<>();
    private JSONObject body;
    private File file;
    private DownloadProgressListener progressListener;

    private AndroidNetworking(String url) {
        this.url = url;
    }

    public static AndroidNetworking post(String url) {
        return new AndroidNetworking(url);
    }

    public static AndroidNetworking download(String url, String dirPath, String fileName) {
        AndroidNetworking request = new AndroidNetworking(url);
        request.file = new File(dirPath, fileName);
        return request;
    }

    public AndroidNetworking addJSONObjectBody(JSONObject body) {
        this.body = body;
        return this;
    }

    public AndroidNetworking addHeaders(String key, String value) {
        headers.put(key, value);
        return this;
    }

    /** Tags name requests for cancelling, which this app never does. */
    public AndroidNetworking setTag(Object tag) {
        return this;
    }

    /** Requests run in the order made, so the priority changes nothing. */
    public AndroidNetworking setPriority(Priority priority) {
        return this;
    }

    public AndroidNetworking build() {
        return this;
    }

    public AndroidNetworking setDownloadProgressListener(DownloadProgressListener listener) {
        progressListener = listener;
        return this;
    }

    /** Posts the JSON body and hands the answer, a JSON array, to the listener. */
    public void getAsJSONArray(JSONArrayRequestListener listener) {
        run(() -> {
            HttpURLConnection connection = open();
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(String.valueOf(body).getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                JSONArray response = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                return () -> listener.onResponse(response);
            }
        }, listener::onError);
    }

    /** Writes the answer's body to the file given to download(). */
    public void startDownload(DownloadListener listener) {
        run(() -> {
            HttpURLConnection connection = open();
            try (InputStream in = connection.getInputStream()) {
                file.getParentFile().mkdirs();
                long size = Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                if (progressListener != null) {
                    progressListener.onProgress(size, connection.getContentLengthLong());
                }
            }
            return listener::onDownloadComplete;
        }, listener::onError);
    }

    private HttpURLConnection open() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        return connection;
    }

    private interface Call {
        Runnable call() throws Exception;
    }

    private interface ErrorListener {
        void onError(ANError error);
    }

    /** Runs the call in the background and the Runnable it returns, or the error, on the main thread. */
    private static void run(Call call, ErrorListener errorListener) {
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            try {
                main.post(call.call());
            } catch (Exception e) {
                main.post(() -> errorListener.onError(new ANError(e)));
            }
        });
    }
}
