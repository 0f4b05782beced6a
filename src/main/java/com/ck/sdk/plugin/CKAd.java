/*
 * Holds the ad plugin that PluginFactory creates for type 3 and forwards calls to it. Before init,
 * or when no plugin is configured, both calls do nothing.
 */
package com.ck.sdk.plugin;

import com.ck.sdk.PluginFactory;
import com.ck.sdk.interfaces.IAd;

/**
 * 广告插件的单例门面，没有插件时不做任何事。
 */
public class CKAd {

    private static CKAd instance;

    private IAd adPlugin;

    private CKAd() {
    }

    public static CKAd getInstance() {
        if (instance == null) {
            instance = new CKAd();
        }
        return instance;
    }

    /**
     * Replaces any earlier plugin; the cast expects the configured class to implement IAd.
     */
    public void init() {
        adPlugin = (IAd) PluginFactory.getInstance().initPlugin(3);
    }

    public void loadAd(int type, int position) {
        if (adPlugin != null) {
            adPlugin.loadAd(type, position);
        }
    }

    public void closeAA(int type, int position) {
        if (adPlugin != null) {
            adPlugin.closeAA(type, position);
        }
    }
}
