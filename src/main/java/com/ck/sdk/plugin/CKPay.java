/*
 * Holds the pay plugin that PluginFactory creates for type 2 and starts payments through it on the
 * UI thread of CKSDK's Activity. It records when each payment was requested.
 */
package com.ck.sdk.plugin;

import com.ck.sdk.CKSDK;
import com.ck.sdk.PayParams;
import com.ck.sdk.PluginFactory;
import com.ck.sdk.interfaces.IPay;
import com.ck.sdk.utils.LogUtil;

/**
 * 支付插件的单例门面。
 */
public class CKPay {

    private static final String TAG = "CKPay";

    private static CKPay instance;

    private IPay payPlugin;
    // 发起支付的时间，支付结束时清零
    private long callPayTime;
    private long paySuccessTime;

    private CKPay() {
    }

    public static CKPay getInstance() {
        if (instance == null) {
            instance = new CKPay();
        }
        return instance;
    }

    public void init() {
        payPlugin = (IPay) PluginFactory.getInstance().initPlugin(2);
    }

    public void pay(final PayParams params) {
        LogUtil.iT(TAG, "pay called; payPlugin==" + payPlugin);
        // Stamped before the plugin check, so even a call that fails for lack of a plugin is
        // recorded.
        callPayTime = System.currentTimeMillis();
        if (payPlugin == null) {
            CKSDK.getInstance().onResult(11, "没有支付插件");
            return;
        }
        // From a background thread, pay returns before the plugin runs; on the UI thread the
        // plugin runs at once.
        CKSDK.getInstance().getContext().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                payPlugin.pay(params);
            }
        });
    }

    public void setCallPayTime(long callPayTime) {
        this.callPayTime = callPayTime;
    }

    public void setPaySuccessTime(long paySuccessTime) {
        this.paySuccessTime = paySuccessTime;
    }
}
