/*
 * User plugin for EGAME. Constructing it initializes EGameSDK with CKSDK's current context, and
 * login reports a result at once, using the device ID in place of an account. Exit and more-games
 * go to EGameSDK; extra data and async actions are only logged.
 */
package com.ck.sdk.egame;

import android.app.Activity;

import com.ck.sdk.CKSDK;
import com.ck.sdk.EGameSDK;
import com.ck.sdk.LoginResult;
import com.ck.sdk.bean.UserExtraData;
import com.ck.sdk.interfaces.ExitIAPListener;
import com.ck.sdk.interfaces.IUser;
import com.ck.sdk.utils.DeviceUtil;
import com.ck.sdk.utils.LogUtil;

/**
 * 电信 EGAME 用户插件。EGAME 没有账号，以设备号作为用户。
 */
public class EGameUser implements IUser {

    private static final String TAG = "EGameUser";

    public EGameUser() {
        EGameSDK.getInstance().initSDK(CKSDK.getInstance().getContext());
    }

    @Override
    public void login() {
        Activity context = CKSDK.getInstance().getContext();
        String deviceId = DeviceUtil.getIMEI(context);
        // The device ID serves as both user ID and token; the channel and app ID are turned into
        // strings by concatenation.
        CKSDK.getInstance().onLoginResult(new LoginResult(deviceId, CKSDK.getInstance().getCurrChannel() + "",
                deviceId, CKSDK.getInstance().getCKAppID() + ""));
    }

    @Override
    public void login(String customData) {
        login();
    }

    @Override
    public boolean isSupportLogout() {
        return false;
    }

    @Override
    public void logout() {
        // Sends the logout callback directly without any EGAME call, even though isSupportLogout
        // reports false.
        CKSDK.getInstance().onLogout();
    }

    @Override
    public void submitExtraData(UserExtraData extraData) {
        LogUtil.i(TAG, "EGAME has no submitExtraData");
    }

    @Override
    public void exit(ExitIAPListener exitIAPListener) {
        EGameSDK.getInstance().exitGame(exitIAPListener);
    }

    @Override
    public void moreGame() {
        EGameSDK.getInstance().moreGame();
    }

    @Override
    public boolean isMusicEnabled() {
        return true;
    }

    @Override
    public void asyncAction(String extra, int type) {
        LogUtil.i(TAG, "EGAME has no asyncAction");
    }
}
