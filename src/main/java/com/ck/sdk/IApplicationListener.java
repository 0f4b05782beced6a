/*
 * Receives the Application's create, attach and configuration-change events when a proxy class is
 * configured through meta-data.
 */
package com.ck.sdk;

import android.content.Context;
import android.content.res.Configuration;

/**
 * meta-data 中配置的 Application 代理，接收 Application 的生命周期。
 */
public interface IApplicationListener {

    void onProxyCreate();

    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration newConfig);
}
