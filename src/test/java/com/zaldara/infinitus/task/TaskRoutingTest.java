/*
 * Checks how the app's two task classes route HTTP replies, using a local HttpServer that serves
 * three fixed paths. run and runWithDialog each start a task with the URL, a JSON body, the
 * charset and the method as separate strings. They block on get and then idle the main looper, so
 * the task's callbacks append their outcome to calls. Each test compares the whole calls list with
 * the expected routing, and stops the server partway through to provoke a refused connection.
 */
package com.zaldara.infinitus.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Tasks started with separate strings POST their body; replies route to onSuccess, and null, ""
 * and "400" to the error paths.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskRoutingTest {
    HttpServer server;
    String base;
    /**
     * JUnit builds a new instance for every test, so this list starts empty each time.
     */
    final List<String> calls = new ArrayList<String>();

    /** Echoes the request body at /echo, answers "400" at /bad and status 500 at /fail. */
    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which is read back into base once the server
        // is started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            InputStream in = exchange.getRequestBody();
            // Only /echo returns the request body; every other path, /fail included, answers with
            // the text "400".
            byte[] body = path.equals("/echo") ? in.readAllBytes() : "400".getBytes();
            // /fail differs from /bad only in its 500 status, so the two show how a body and a
            // status are each routed.
            exchange.sendResponseHeaders(path.equals("/fail") ? 500 : 200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void run(String url) throws Exception {
        PollingTask task = new PollingTask(RuntimeEnvironment.getApplication()) {
            @Override
            protected void onSuccess(String result) {
                calls.add("ok:" + result);
            }

            @Override
            protected void onError(String result) {
                calls.add("error:" + result);
            }
        };
        task.execute(url, "{\"appType\":\"1\"}", "UTF-8", "HTTP_POST");
        // get blocks until the background request is done, but the callbacks wait on the main
        // looper until it is idled.
        task.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void runWithDialog(Activity activity, String url) throws Exception {
        CallbackTask task = new CallbackTask(activity) {
            @Override
            protected void onSuccess(String result) {
                calls.add("ok:" + result);
            }

            @Override
            protected void onError(Exception e) {
                calls.add("error:" + e.getClass().getSimpleName());
            }
        };
        task.execute(url, "{\"orderNo\":\"1\"}", "UTF-8", "HTTP_POST");
        // The dialog must be showing right after execute, before the request completes.
        assertTrue(task.dialog.isShowing());
        task.get();
        shadowOf(Looper.getMainLooper()).idle();
        // Once the callbacks have run, the task has dismissed its dialog.
        assertFalse(task.dialog.isShowing());
    }

    @Test
    public void callbackTaskShowsDialogAndRoutes() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        runWithDialog(activity, base + "/echo");
        runWithDialog(activity, base + "/bad");
        runWithDialog(activity, base + "/fail");
        server.stop(0);
        runWithDialog(activity, base + "/echo");
        // Four requests yield only two entries: the echoed body and the refused connection. The
        // /bad and /fail replies reach neither override.
        assertEquals("[ok:{\"orderNo\":\"1\"}, error:ConnectException]", calls.toString());
    }

    @Test
    public void pollingTaskRoutes() throws Exception {
        run(base + "/echo");
        run(base + "/bad");
        run(base + "/fail");
        server.stop(0);
        run(base + "/echo");
        // The traced results: /echo gives the body, /bad gives error with "400", /fail gives error
        // with an empty string, and the stopped server gives error with null.
        assertEquals("[ok:{\"appType\":\"1\"}, error:400, error:, error:null]", calls.toString());
    }
}
