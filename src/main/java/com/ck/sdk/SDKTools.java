/*
 * Static helpers that read configuration text from three places: assets, Application meta-data
 * through PluginFactory, and entries under META-INF/ inside the installed APK. Text is decoded as
 * UTF-8 through readText. Failures are logged and give null rather than an exception.
 */
package com.ck.sdk;

import android.content.Context;

import com.ck.sdk.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 读取 assets、meta-data 和 APK 中 META-INF 配置的工具。
 */
public class SDKTools {

    private static final String TAG = "SDKTools";
    private static final String META_INF = "META-INF/";

    /**
     * @return assets 中文件的文本，读取失败时为 null
     */
    public static String getAssetConfigs(Context context, String file) {
        try {
            // A missing asset raises IOException here, so the result is null, not an empty string.
            // readText closes the stream.
            return readText(context.getAssets().open(file));
        } catch (IOException e) {
            LogUtil.e(TAG, "getAssetConfigs fail:" + file + "," + e);
            return null;
        }
    }

    /**
     * @return Application 的 meta-data 值的文本，没有时为 null
     */
    public static String getMetaData(Context context, String key) {
        Object value = PluginFactory.getInstance().getMetaData(context).get(key);
        return value == null ? null : value.toString();
    }

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * @return APK 中以 META-INF/prefix 开头的文件名的其余部分，没有时为 null
     */
    public static String getLogicChannel(Context context, String prefix) {
        String start = META_INF + prefix;
        // Opens the APK at sourceDir as a zip; try-with-resources closes it on every path,
        // including the early return.
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            Enumeration<? extends ZipEntry> entries = apk.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                // The first matching entry in zip order wins. With prefix ckchannel_ and entry
                // META-INF/ckchannel_1001 the result is 1001; an entry equal to the prefix itself
                // gives an empty string.
                if (name.startsWith(start)) {
                    return name.substring(start.length());
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "getLogicChannel fail:" + e);
        }
        return null;
    }

    /**
     * @return APK 中 META-INF/key 文件的内容，没有时为 null
     */
    public static String get_META_INF_Configs(Context context, String key) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            ZipEntry entry = apk.getEntry(META_INF + key);
            if (entry != null) {
                // Surrounding whitespace and line breaks are trimmed, so an empty or blank file
                // gives an empty string.
                return readText(apk.getInputStream(entry)).trim();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "get_META_INF_Configs fail:" + e);
        }
        return null;
    }

    public static String readText(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            // The whole stream is collected in memory before decoding, so a multi-byte character
            // split across two 4096-byte reads still decodes correctly.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
