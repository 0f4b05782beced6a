/*
 * Lists the callbacks through which the game learns of SDK results, login state changes and
 * payments.
 */
package com.ck.sdk;

/**
 * 游戏接收 SDK 回调的监听器。
 */
public interface ICKSDKListener {

    void onResult(int code, String msg);

    void onInitResult(InitResult result);

    void onLoginResult(LoginResult result);

    void onSwitchAccount();

    void onLogout();

    void onPayResult(PayResult result);
}
