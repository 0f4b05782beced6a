/*
 * Holds the four strings reported after login. The constructor sets all fields and there are no
 * setters, so a result cannot change after it is created.
 */
package com.ck.sdk;

/**
 * 登录结果。
 */
public class LoginResult {

    private String userID;
    private String channelID;
    private String token;
    private String appID;

    public LoginResult(String userID, String channelID, String token, String appID) {
        this.userID = userID;
        this.channelID = channelID;
        this.token = token;
        this.appID = appID;
    }

    public String getUserID() {
        return userID;
    }

    public String getChannelID() {
        return channelID;
    }

    public String getToken() {
        return token;
    }

    public String getAppID() {
        return appID;
    }
}
