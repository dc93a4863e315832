/*
 * Stand-in for com.a.a.a.a, the payment page's asynchronous HTTP client (outside code; the
 * obfuscated names are kept). It posts the request params as a form with HttpURLConnection on a
 * background thread and calls the response handler on the main thread.
 */
package com.a.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

public class a {
    private final Set<Request> running = new HashSet<Request>();
    private int timeout = 10 * 1000;

    /** Sets the connect and read timeout of the requests sent from now on. */
    public void a(int timeout) {
        this.timeout = timeout;
    }

    /** Posts the params to the url; an HTTP error status or a network error reaches onFailure. */
    public void a(String url, h params, e handler) {
        Request request = new Request(url, params, handler, timeout);
        synchronized (running) {
            running.add(request);
        }
        request.start();
    }

    /** Cancels the requests still running: their handlers are not called. */
    public void a(Context context) {
        synchronized (running) {
            running.clear();
        }
    }

    private class Request extends Thread {
        private final String url;
        private final h params;
        private final e handler;
        private final int timeout;

        Request(String url, h params, e handler, int timeout) {
            this.url = url;
            this.params = params;
            this.handler = handler;
            this.timeout = timeout;
            setDaemon(true);
        }

        @Override
        public void run() {
            String body = null;
            Throwable error = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(timeout);
                connection.setReadTimeout(timeout);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(params.toString().getBytes("UTF-8"));
                out.close();
                int status = connection.getResponseCode();
                body = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
                if (status >= 300) {
                    error = new IOException("HTTP " + status);
                }
            } catch (IOException ex) {
                error = ex;
            }
            final String reply = body;
            final Throwable failure = error;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    synchronized (running) {
                        if (!running.remove(Request.this)) {
                            return;
                        }
                    }
                    if (failure == null) {
                        handler.onSuccess(reply);
                    } else {
                        handler.onFailure(failure, reply);
                    }
                    handler.onFinish();
                }
            });
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0;) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
