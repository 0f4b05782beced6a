/*
 * Reads two property files from assets and creates plugins from them. loadPluginInfo fills the
 * plugin table, and initPlugin later builds a key from CKSDK's carrier suffix and a plugin type,
 * then instantiates the named class by reflection. getSDKParams wraps the developer file in
 * SDKParams. A missing or unreadable file yields empty properties, not an exception.
 */
package com.ck.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.ck.sdk.utils.LogUtil;

import java.io.IOException;
import java.io.StringReader;
import java.util.Properties;

/**
 * 插件工厂：读取配置文件，按运营商后缀和插件类型创建插件。
 */
public class PluginFactory {

    private static final String TAG = "PluginFactory";
    private static final String PLUGIN_CONFIG = "ck_plugin_config.properties";
    private static final String DEVELOPER_CONFIG = "ck_developer_config.properties";

    /**
     * Created on the first getInstance call and kept after that.
     */
    private static PluginFactory instance;

    // 插件配置：<运营商后缀>_<类型> = 插件类名，类型 1 用户，2 支付，3 广告
    private Properties pluginInfo = new Properties();

    private PluginFactory() {
    }

    public static PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    /**
     * Replaces the whole table. Until this runs the table is empty, so every initPlugin call
     * returns null.
     */
    public void loadPluginInfo(Context context) {
        pluginInfo = loadProperties(context, PLUGIN_CONFIG);
    }

    /**
     * @return 开发者配置参数，没有配置文件时为空参数
     */
    public SDKParams getSDKParams(Context context) {
        // Reads the asset again on every call and returns a fresh object.
        return new SDKParams(loadProperties(context, DEVELOPER_CONFIG));
    }

    public Bundle getMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                return info.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(TAG, "getMetaData fail:" + e);
        }
        // Never returns null: a missing package and absent meta-data both give an empty Bundle.
        return new Bundle();
    }

    /**
     * 创建当前运营商配置的插件
     *
     * @param type 1 用户，2 支付，3 广告
     * @return 插件实例，没有配置或创建失败时为 null
     */
    public Object initPlugin(int type) {
        // For example, suffix CMCC_MM and type 2 look up the key CMCC_MM_2.
        String className = pluginInfo.getProperty(CKSDK.getInstance().getCarriersSubfix() + "_" + type);
        if (className == null) {
            return null;
        }
        try {
            // The class needs a public no-argument constructor; any Exception from lookup or
            // construction is logged and turns into null.
            return Class.forName(className.trim()).newInstance();
        } catch (Exception e) {
            LogUtil.e(TAG, "initPlugin fail:" + className + "," + e);
            return null;
        }
    }

    private Properties loadProperties(Context context, String file) {
        Properties properties = new Properties();
        String content = SDKTools.getAssetConfigs(context, file);
        if (content != null) {
            try {
                properties.load(new StringReader(content));
            } catch (IOException e) {
                LogUtil.e(TAG, "load " + file + " fail:" + e);
            }
        }
        return properties;
    }
}
