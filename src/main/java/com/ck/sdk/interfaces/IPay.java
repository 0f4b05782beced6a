/*
 * Pay plugin contract; CKPay calls pay on the UI thread.
 */
package com.ck.sdk.interfaces;

import com.ck.sdk.PayParams;

/**
 * 支付插件。
 */
public interface IPay {

    void pay(PayParams params);
}
