/*
 * User plugin contract covering login, logout, role data, exit, more-games and music state, plus a
 * free-form async action with a type code.
 */
package com.ck.sdk.interfaces;

import com.ck.sdk.bean.UserExtraData;

/**
 * 用户插件。
 */
public interface IUser {

    void login();

    void login(String customData);

    boolean isSupportLogout();

    void logout();

    void submitExtraData(UserExtraData extraData);

    void exit(ExitIAPListener exitIAPListener);

    void moreGame();

    boolean isMusicEnabled();

    void asyncAction(String extra, int type);
}
