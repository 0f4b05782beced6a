/*
 * Thin wrappers over android.util.Log, one per level, with the tag passed through.
 */
package com.ck.sdk.utils;

import android.util.Log;

/**
 * SDK 日志。
 */
public class LogUtil {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * Accepts any object; a null message is logged as "null".
     */
    public static void iT(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
