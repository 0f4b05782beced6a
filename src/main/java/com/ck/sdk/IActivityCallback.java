/*
 * Lists the Activity lifecycle events a plugin can receive, each named after the Activity method
 * it mirrors; ActivityCallbackAdapter gives all of them empty bodies.
 */
package com.ck.sdk;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * 插件接收游戏 Activity 生命周期的回调。
 */
public interface IActivityCallback {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onBackPressed();

    void onCreate();

    void onStart();

    void onPause();

    void onResume();

    void onNewIntent(Intent newIntent);

    void onStop();

    void onDestroy();

    void onRestart();

    void onConfigurationChanged(Configuration newConfig);
}
