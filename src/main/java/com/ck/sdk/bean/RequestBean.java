/*
 * Builds the JSON body of a CK server request. The constructor stores the request code and the
 * data object, and addParam adds common string fields beside them at the top level.
 */
package com.ck.sdk.bean;

import com.ck.sdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CK 服务器请求：{"code": 请求码, 公共参数..., "data": {...}}。
 */
public class RequestBean {

    private JSONObject params = new JSONObject();

    public RequestBean(String code, JSONObject data) {
        try {
            params.put("code", code);
            params.put("data", data);
        } catch (JSONException e) {
            LogUtil.e("RequestBean", "RequestBean fail:" + e);
        }
    }

    /**
     * Writes into the same object as code and data, so a key named code or data replaces them;
     * JSON errors are only logged.
     */
    public void addParam(String key, String value) {
        try {
            params.put(key, value);
        } catch (JSONException e) {
            LogUtil.e("RequestBean", "addParam fail:" + e);
        }
    }

    public String toJson() {
        return params.toString();
    }
}
