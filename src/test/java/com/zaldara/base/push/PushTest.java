package com.zaldara.base.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.zaldara.base.BaseApplication;
import com.zaldara.base.BaseServicesTest;
import com.zaldara.base.util.DeviceIdUtil;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** The push service registers with the stand-in push server, shows what it pushes and acks it. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void pushFromTheServerIsShownAndAcked() throws Exception {
        NotificationHelper.resetCount();
        ServiceController<NettyService> service = Robolectric.buildService(NettyService.class).create().startCommand(0, 1);
        String device = DeviceIdUtil.getUniqueId();
        BaseServicesTest.await(() -> control("devices").has(device));
        int id = control("send?title=t&content=Gate+12").getInt(device);

        NotificationManager manager = (NotificationManager) BaseApplication.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        BaseServicesTest.await(() -> shadowOf(manager).getNotification(0) != null);
        assertEquals("Gate 12", String.valueOf(
                shadowOf(manager).getNotification(0).extras.getCharSequence(Notification.EXTRA_TEXT)));
        BaseServicesTest.await(() -> control("acks").optJSONArray(device) != null);
        JSONArray acks = control("acks").getJSONArray(device);
        assertEquals(id, acks.getInt(acks.length() - 1));
        service.destroy();
    }

    private static JSONObject control(String call) throws Exception {
        try (InputStream in = new URL("http://push-server.example/push/" + call).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
