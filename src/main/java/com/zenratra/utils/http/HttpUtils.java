/*
 * Sends one HTTP POST with HttpURLConnection and turns the outcome into a Response handed to an
 * XCallback. post wraps the whole exchange in one Runnable that runs either on a new thread or
 * inline. A second Runnable then chooses onResponse or onFailure by whether an exception was
 * caught. The tag goes through untouched so a caller can match answers to requests.
 */
package com.zenratra.utils.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpUtils {
    /**
     * Posts body to url with the headers and an "api-version" header. Any HTTP answer goes to onResponse with its
     * status unchecked; only a request that gets no answer goes to onFailure. With async the request runs on its
     * own thread and the callback on the main thread; otherwise both run on the calling thread.
     */
    public static void post(final String url, final String apiVersion, final Object tag, boolean async,
                            final Map<String, String> headers, final byte[] body, final XCallback callback) {
        Runnable request = new Runnable() {
            @Override
            public void run() {
                final Response response = new Response();
                response.tag = tag;
                String error = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Connecting and reading each give up after 15 s; a timeout throws, so it ends
                    // in onFailure with errorCode -1.
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    // api-version is set first, so a header-map entry with the same name replaces
                    // it.
                    connection.setRequestProperty("api-version", apiVersion);
                    if (headers != null) {
                        for (Map.Entry<String, String> header : headers.entrySet()) {
                            connection.setRequestProperty(header.getKey(), header.getValue());
                        }
                    }
                    try (OutputStream out = connection.getOutputStream()) {
                        // A null body makes write throw, which also ends in onFailure.
                        out.write(body);
                    }
                    response.responseCode = connection.getResponseCode();
                    // A status of 400 or more is read from the error stream, which can be null
                    // when the server sent no body; the content is then an empty string.
                    try (InputStream in = response.responseCode < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                        ByteArrayOutputStream content = new ByteArrayOutputStream();
                        if (in != null) {
                            byte[] buffer = new byte[4096];
                            for (int n; (n = in.read(buffer)) > 0; ) {
                                content.write(buffer, 0, n);
                            }
                        }
                        // The body is decoded as UTF-8 whatever charset the response declares.
                        response.responseContent = content.toString("UTF-8");
                    } finally {
                        // disconnect runs whether reading succeeds or throws.
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    // responseCode stays 0 if the failure came before a status was read; a read
                    // error after the status keeps that status alongside errorCode -1.
                    response.errorCode = -1;
                    error = String.valueOf(e);
                }
                final String message = error;
                Runnable deliver = new Runnable() {
                    @Override
                    public void run() {
                        if (message == null) {
                            callback.onResponse(response);
                        } else {
                            callback.onFailure(response, response.errorCode, message);
                        }
                    }
                };
                // With async the callback is posted to the main thread; without it the callback
                // runs inline, so a synchronous call from the main thread blocks it for the whole
                // request.
                if (async) {
                    new Handler(Looper.getMainLooper()).post(deliver);
                } else {
                    deliver.run();
                }
            }
        };
        if (async) {
            // Each async request gets its own new thread, with no pool.
            new Thread(request, "HttpUtils").start();
        } else {
            request.run();
        }
    }
}
