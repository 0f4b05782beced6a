/*
 * Checks that CKSDK passes each result callback to the ICKSDKListener and each activity lifecycle
 * call to the IActivityCallback. Setting null, then the same object twice, must leave exactly one
 * receiver, so every call appears once in the recorded lists.
 */
package com.ck.sdk;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ListenerTest extends SdkTestCase {

    @Test
    public void listenersAndCallbacksAreSetOnceAndReachedByEveryCall() {
        final List<String> calls = new ArrayList<String>();
        IActivityCallback callback = new IActivityCallback() {
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                calls.add("activityResult " + requestCode + " " + resultCode);
            }

            public void onBackPressed() {
                calls.add("back");
            }

            public void onCreate() {
                calls.add("create");
            }

            public void onStart() {
                calls.add("start");
            }

            public void onPause() {
                calls.add("pause");
            }

            public void onResume() {
                calls.add("resume");
            }

            public void onNewIntent(Intent newIntent) {
                calls.add("newIntent");
            }

            public void onStop() {
                calls.add("stop");
            }

            public void onDestroy() {
                calls.add("destroy");
            }

            public void onRestart() {
                calls.add("restart");
            }

            public void onConfigurationChanged(Configuration newConfig) {
                calls.add("config");
            }
        };
        CKSDK sdk = CKSDK.getInstance();
        // Null first, then the same recorder twice. Each expected entry appears once, so setting
        // an object already set must not add a second receiver.
        sdk.setSDKListener(null);
        sdk.setSDKListener(recorder);
        sdk.setSDKListener(recorder);
        sdk.setActivityCallback(null);
        sdk.setActivityCallback(callback);
        sdk.setActivityCallback(callback);

        sdk.onSwitchAccount();
        sdk.onLogout();
        sdk.onInitResult(new InitResult(false));
        sdk.onResult(5, "msg");
        // Each call reaches the recorder once, in call order, with the init flag and the code and
        // message passed through.
        assertEquals(Arrays.asList("switch", "logout", "init false", "result 5 msg"), results);

        sdk.onActivityResult(1, 2, null);
        sdk.onBackPressed();
        sdk.onCreate();
        sdk.onStart();
        sdk.onPause();
        sdk.onResume();
        sdk.onNewIntent(new Intent());
        sdk.onStop();
        sdk.onRestart();
        sdk.onConfigurationChanged(new Configuration());
        // release is expected to reach the activity callback as onDestroy, the last entry below.
        sdk.release();
        // The order matches the calls above exactly. Nothing is reordered or dropped, and release
        // maps to destroy.
        assertEquals(Arrays.asList("activityResult 1 2", "back", "create", "start", "pause", "resume", "newIntent",
                "stop", "restart", "config", "destroy"), calls);
    }
}
