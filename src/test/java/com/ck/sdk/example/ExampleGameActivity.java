/*
 * Shows how a game activity connects to CKSDK. It sets a listener that logs every callback, calls
 * init in onCreate once the listener is set, and passes its lifecycle calls to the SDK. release
 * runs in onDestroy.
 */
package com.ck.sdk.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.ck.sdk.CKSDK;
import com.ck.sdk.ICKSDKListener;
import com.ck.sdk.InitResult;
import com.ck.sdk.LoginResult;
import com.ck.sdk.PayResult;

/**
 * 示例：游戏的 Activity 如何接入 CKSDK。
 */
public class ExampleGameActivity extends Activity {

    private static final String TAG = "ExampleGame";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before init so the init result has a receiver.
        CKSDK.getInstance().setSDKListener(new ICKSDKListener() {

            @Override
            public void onResult(int code, String msg) {
                Log.i(TAG, "onResult " + code + " " + msg);
            }

            @Override
            public void onInitResult(InitResult result) {
                Log.i(TAG, "onInitResult success=" + result.isSuccess());
            }

            @Override
            public void onLoginResult(LoginResult result) {
                Log.i(TAG, "onLoginResult userID=" + result.getUserID());
            }

            @Override
            public void onSwitchAccount() {
                Log.i(TAG, "onSwitchAccount");
            }

            @Override
            public void onLogout() {
                Log.i(TAG, "onLogout");
            }

            @Override
            public void onPayResult(PayResult result) {
                Log.i(TAG, "onPayResult " + result.getProductID() + " price=" + result.getPrice());
            }
        });
        CKSDK.getInstance().init(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Start and resume reach the SDK after the superclass; pause and stop reach it before.
        // UploadTest shows that onStop and onStart also stop and restart the timed event upload.
        CKSDK.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CKSDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        CKSDK.getInstance().onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        CKSDK.getInstance().onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // release is the SDK's counterpart of onDestroy. ListenerTest shows it reaching the
        // activity callback as destroy.
        CKSDK.getInstance().release();
        super.onDestroy();
    }
}
