/*
 * Pay plugin that hands the parameters unchanged to the EGameSDK singleton.
 */
package com.ck.sdk.egame;

import com.ck.sdk.EGameSDK;
import com.ck.sdk.PayParams;
import com.ck.sdk.interfaces.IPay;

/**
 * 电信 EGAME 支付插件。
 */
public class EGamePay implements IPay {

    @Override
    public void pay(PayParams params) {
        EGameSDK.getInstance().pay(params);
    }
}
