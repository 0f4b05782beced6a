/*
 * Copies the five role fields of a UserExtraData into a JSON object and posts it with request code
 * 10002 through HttpAsyncTask. It returns at once and does not read the reply.
 */
package com.ck.sdk.utils.net;

import com.ck.sdk.CKSDK;
import com.ck.sdk.bean.UserExtraData;
import com.ck.sdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把角色信息提交到 CK 服务器(请求 10002)。
 */
public class SubmitExtraDataUtil {

    public static void submitExtraData(UserExtraData extraData) {
        JSONObject data = new JSONObject();
        try {
            data.put("roleID", extraData.getRoleID());
            data.put("roleName", extraData.getRoleName());
            data.put("roleLevel", extraData.getRoleLevel());
            data.put("serverID", extraData.getServerID());
            data.put("serverName", extraData.getServerName());
        } catch (JSONException e) {
            LogUtil.e("SubmitExtraDataUtil", "submitExtraData fail:" + e);
        }
        new HttpAsyncTask<JSONObject>(CKSDK.getInstance().getContext())
                .execute(RequestParamUtil.getRequestBean("10002", data));
    }
}
