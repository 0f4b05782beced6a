/*
 * Fetches server parameters with request code 10003 and stores the reply's result object as JSON
 * text under CommonUtil.CFG_PARAM, where getGamePersonal reads it.
 */
package com.ck.sdk.utils;

import com.ck.sdk.CKSDK;
import com.ck.sdk.utils.files.SPUtil;
import com.ck.sdk.utils.net.HttpAsyncTask;
import com.ck.sdk.utils.net.RequestParamUtil;

import org.json.JSONObject;

/**
 * 获取服务端参数(请求 10003)，保存给 CommonUtil 读取。
 */
public class GetCfgParamUtil {

    private static GetCfgParamUtil instance;

    private GetCfgParamUtil() {
    }

    public static GetCfgParamUtil getInstance() {
        if (instance == null) {
            instance = new GetCfgParamUtil();
        }
        return instance;
    }

    public void getCfgparam() {
        new HttpAsyncTask<JSONObject>(CKSDK.getInstance().getContext()) {

            @Override
            protected void onPostExecute(JSONObject reply) {
                // A null reply, or one without a result object, leaves the previously saved
                // parameters in place.
                JSONObject result = reply == null ? null : reply.optJSONObject("result");
                if (result != null) {
                    // Overwrites the whole stored object, not single keys.
                    SPUtil.setString(mContext, CommonUtil.CFG_PARAM, result.toString());
                }
            }
        }.execute(RequestParamUtil.getRequestBean("10003", new JSONObject()));
    }
}
