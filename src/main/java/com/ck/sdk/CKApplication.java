/*
 * Routes the game's Application lifecycle into the CKSDK singleton. Each override first lets
 * Application do its own work through super, then forwards the same call to CKSDK with this
 * application as the first argument.
 */
package com.ck.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * 游戏的 Application(AndroidManifest.xml application 节点)，把生命周期交给 CKSDK。
 */
public class CKApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        CKSDK.getInstance().onAppAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CKSDK.getInstance().onAppCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        CKSDK.getInstance().onAppConfigurationChanged(this, newConfig);
    }
}
