/*
 * Returns a device identifier, preferring the telephony device ID and falling back to ANDROID_ID.
 */
package com.ck.sdk.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 设备信息。
 */
public class DeviceUtil {

    /**
     * @return 设备号(IMEI)，取不到或没有权限时为 ANDROID_ID
     */
    public static String getIMEI(Context context) {
        String deviceId = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without permission this throws SecurityException, which is logged and leads to the
            // fallback below.
            deviceId = tm.getDeviceId();
        } catch (SecurityException e) {
            LogUtil.e("DeviceUtil", "getDeviceId not permitted:" + e);
        }
        // Also covers a device ID that comes back null.
        if (deviceId == null) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceId;
    }
}
