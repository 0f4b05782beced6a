/*
 * Read-only view over the developer properties, with typed getters that trim the raw text before
 * converting it.
 */
package com.ck.sdk;

import java.util.Properties;

/**
 * 开发者配置参数(ck_developer_config.properties)。
 */
public class SDKParams {

    private Properties configs;

    public SDKParams(Properties configs) {
        this.configs = configs;
    }

    public boolean contains(String key) {
        return configs.containsKey(key);
    }

    /**
     * @return 参数值，没有配置时为 null
     */
    public String getString(String key) {
        return configs.getProperty(key);
    }

    public int getInt(String key) {
        // A missing key makes getString return null, so this throws NullPointerException. Text
        // such as " 42 " gives 42, and non-numeric text throws NumberFormatException; getLong
        // behaves the same way.
        return Integer.parseInt(getString(key).trim());
    }

    public long getLong(String key) {
        return Long.parseLong(getString(key).trim());
    }

    /**
     * @return 参数值，没有配置时为 null
     */
    public Boolean getBoolean(String key) {
        String value = getString(key);
        // "TRUE" gives true, while "yes" or "1" give false.
        return value == null ? null : Boolean.valueOf(value.trim());
    }
}
