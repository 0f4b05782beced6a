/*
 * Builds a RequestBean from a request code and its JSON payload, then adds the parameters every
 * server request carries: app id and key, current channel, device id and SDK version.
 */
package com.ck.sdk.utils.net;

import com.ck.sdk.CKSDK;
import com.ck.sdk.Version;
import com.ck.sdk.bean.RequestBean;
import com.ck.sdk.utils.DeviceUtil;

import org.json.JSONObject;

/**
 * 组装带公共参数的 CK 服务器请求。
 */
public class RequestParamUtil {

    public static RequestBean getRequestBean(String code, JSONObject data) {
        CKSDK sdk = CKSDK.getInstance();
        RequestBean bean = new RequestBean(code, data);
        // Numbers become strings by concatenation with an empty string, so addParam always gets
        // text. For example, app id 1001 becomes "1001".
        bean.addParam("appId", sdk.getCKAppID() + "");
        bean.addParam("appKey", sdk.getCKAppKey());
        bean.addParam("channelId", sdk.getCurrChannel() + "");
        bean.addParam("deviceId", DeviceUtil.getIMEI(sdk.getContext()));
        bean.addParam("sdkVersion", Version.SDK_VERSION);
        return bean;
    }

    public static RequestBean getLoginRequestBean(String code, JSONObject data) {
        return getRequestBean(code, data);
    }
}
