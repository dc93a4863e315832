/*
 * Derives a device identifier from the Android ID, the telephony device ID and the SIM serial
 * number. It hashes these into a UUID, encodes the UUID text with StringCodec, and URL-encodes the
 * result so it can be placed in a request.
 */
package com.zaldara.base.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.zaldara.base.BaseApplication;
import com.zaldara.base.codec.StringCodec;
import com.zaldara.infinitus.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.UUID;

/**
 * Android设备ID工具类。
 *
 */
public final class DeviceIdUtil {

    /**
     * 获取设备唯一ID。
     * 
     * @return 设备ID
     */
    public static String getUniqueId() {
        Context context = BaseApplication.getInstance();
        final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Concatenating with "" turns a null result into the text "null", so hashCode never
        // receives null.
        final String tmDevice = "" + tm.getDeviceId();
        final String tmSerial = "" + tm.getSimSerialNumber();
        // A null Android ID hashes as the empty string. The device hash is shifted into the upper
        // 32 bits and combined with the serial hash to form the UUID's lower 64 bits.
        UUID deviceUuid = new UUID(((androidId == null) ? "" : androidId).hashCode(),
                (((long) tmDevice.hashCode()) << 32) | tmSerial.hashCode());
        String uniqueId = StringCodec.encode(deviceUuid.toString()).trim();
        try {
            // If UTF-8 encoding fails, the value is returned without URL encoding.
            uniqueId = URLEncoder.encode(uniqueId, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            LogUtils.error("mytag", "deviceid url encode失败。");
        }
        LogUtils.debug("mytag", "编码后的uniqueId=" + uniqueId);
        return uniqueId;
    }
}
