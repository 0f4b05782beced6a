/*
 * Gives every IActivityCallback method an empty body, so a plugin can extend this class and
 * override only the lifecycle events it needs. Any event it leaves alone is received and ignored.
 */
package com.ck.sdk;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * IActivityCallback 的空实现，插件只覆盖需要的方法。
 */
public class ActivityCallbackAdapter implements IActivityCallback {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onNewIntent(Intent newIntent) {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }
}
