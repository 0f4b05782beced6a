/*
 * Reports whether sending user data succeeded, with a message on failure.
 */
package com.ck.sdk.interfaces;

/**
 * 用户数据回传结果回调。
 */
public interface SendUserDataCallBack {

    void sendUserDataSuccess();

    void sendUserDataFail(String msg);
}
