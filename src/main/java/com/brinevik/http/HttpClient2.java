/*
 * Runs each request on a shared cached thread pool and posts the outcome to the main thread
 * through one Handler. Each connection uses the current timeouts, the extra headers and any kept
 * cookies. execute records the address for syncCookies and retries transport failures, while
 * request reads the status and body: 2xx goes to onSuccess, and other statuses and exhausted
 * retries go to onFailure. Worker threads and syncCookies share the cookie list, so every access
 * to it is synchronized on the list.
 */
package com.brinevik.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small HTTP client for the bank pages: requests run on a background thread with the given
 * timeouts and retries (none for POST), cookies the server sets are kept and sent back, and the
 * handler is called on the main thread.
 */
public class HttpClient2 {
    private static final String CHARSET = "UTF-8";
    /**
     * A cached pool gives each concurrent request its own thread and reuses idle ones, so requests
     * may finish in any order.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    /**
     * Holds kept cookies as "name=value" pairs, at most one per name, in the order they were last
     * set.
     */
    private final List<String> cookies = new ArrayList<String>();
    /**
     * These are not final, because setTimeout may change them. They are read on the worker thread
     * when a connection opens, so a request already connecting keeps the old values.
     */
    private int connectTimeout;
    private int readTimeout;
    /**
     * Counts extra attempts after the first for non-POST requests, so 0 means a single attempt.
     * Example: 2 allows up to three GETs.
     */
    private final int maxRetries;
    private final boolean keepCookies;
    /**
     * Holds the address of the most recent execute call, query included; syncCookies stores
     * cookies under it.
     */
    private String lastUrl;

    public HttpClient2(int connectTimeout, int readTimeout, int maxRetries, boolean keepCookies) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.maxRetries = maxRetries;
        this.keepCookies = keepCookies;
    }

    /** Sets both the connect and the read timeout, in milliseconds. */
    public void setTimeout(int timeout) {
        this.connectTimeout = timeout;
        this.readTimeout = timeout;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void get(String url, RequestParams params, ResponseHandler handler) {
        get(null, url, params, handler);
    }

    public void get(Context context, String url, RequestParams params, ResponseHandler handler) {
        String query = params == null ? "" : params.toQuery(CHARSET);
        String fullUrl = query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query;
        execute("GET", fullUrl, null, handler);
    }

    public void post(Context context, String url, String body, ResponseHandler handler) {
        execute("POST", url, body, handler);
    }

    /** Copies the kept cookies into the WebView cookie store for the last requested address. */
    public void syncCookies(Context context, boolean clearFirst) {
        CookieManager manager = CookieManager.getInstance();
        if (clearFirst) {
            // removeAllCookie clears every cookie in the WebView store, not only those of lastUrl.
            manager.removeAllCookie();
        }
        // Before any request there is no address to store cookies under, so nothing is copied.
        if (lastUrl == null) {
            return;
        }
        synchronized (cookies) {
            for (String cookie : cookies) {
                manager.setCookie(lastUrl, cookie);
            }
        }
    }

    private void execute(final String method, final String url, final String body, final ResponseHandler handler) {
        lastUrl = url;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                IOException error = null;
                // A POST is not idempotent, so it is sent once; other methods are retried.
                int retries = "POST".equals(method) ? 0 : maxRetries;
                // Only an IOException leads to another attempt. An HTTP error status is delivered
                // as a failure by request itself, which then returns normally. After the last
                // failed attempt the handler gets status 0 and the final error.
                for (int attempt = 0; attempt <= retries; attempt++) {
                    try {
                        request(method, url, body, handler);
                        return;
                    } catch (IOException e) {
                        error = e;
                    }
                }
                deliverFailure(handler, 0, error);
            }
        });
    }

    private void request(String method, String url, String body, ResponseHandler handler) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            synchronized (cookies) {
                if (!cookies.isEmpty()) {
                    // All kept cookies go into one Cookie header joined by "; ", for example "a=1;
                    // b=2".
                    connection.setRequestProperty("Cookie", android.text.TextUtils.join("; ", cookies));
                }
            }
            if (body != null) {
                connection.setDoOutput(true);
                // The body is written as-is under a form content type, so it is expected to be
                // URL-encoded already.
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes(CHARSET));
                out.close();
            }
            final int status = connection.getResponseCode();
            if (keepCookies) {
                List<String> setCookies = connection.getHeaderFields().get("Set-Cookie");
                if (setCookies != null) {
                    synchronized (cookies) {
                        for (String cookie : setCookies) {
                            // Keeps only the name=value part before the first ";", dropping
                            // attributes such as Path. Any earlier cookie of the same name is
                            // removed first, so a cookie that is set again replaces the old value.
                            // Example: "sid=abc; Path=/" is stored as "sid=abc".
                            String pair = cookie.split(";", 2)[0];
                            String name = pair.split("=", 2)[0].trim();
                            // Walks backwards so that removing an element does not skip the one
                            // after it.
                            for (int i = cookies.size() - 1; i >= 0; i--) {
                                if (cookies.get(i).split("=", 2)[0].trim().equals(name)) {
                                    cookies.remove(i);
                                }
                            }
                            cookies.add(pair);
                        }
                    }
                }
            }
            // Statuses of 400 and up carry their body in the error stream. That stream may be
            // null, which reads as an empty body.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            final String text = in == null ? "" : read(in);
            // Any status outside 200–299 goes to onFailure with the status, and the body is put in
            // the message, e.g. "HTTP 404: not found".
            if (status >= 200 && status < 300) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onSuccess(status, text);
                    }
                });
            } else {
                deliverFailure(handler, status, new IOException("HTTP " + status + ": " + text));
            }
        } finally {
            // Runs on success and on exception alike, so each attempt releases its connection.
            connection.disconnect();
        }
    }

    /**
     * Failures are posted to the main thread just like successes, so handler callbacks never run
     * on a worker thread.
     */
    private void deliverFailure(final ResponseHandler handler, final int status, final Throwable error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onFailure(status, error);
            }
        });
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        // Closes the stream here. Decoding happens once at the end, so multibyte characters split
        // across 4096-byte chunks still decode whole.
        in.close();
        return buffer.toString(CHARSET);
    }
}
