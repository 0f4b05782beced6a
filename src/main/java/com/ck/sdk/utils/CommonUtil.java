/*
 * Reads and updates SDK values kept in SharedPreferences through SPUtil: a running payment total
 * and the server parameters that GetCfgParamUtil saves.
 */
package com.ck.sdk.utils;

import android.content.Context;

import com.ck.sdk.utils.files.SPUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付总额与服务端参数。
 */
public class CommonUtil {

    public static final String TOTAL_MONEY = "total_money";
    // 服务端参数(请求 10003 的 result)
    public static final String CFG_PARAM = "cfg_param";

    /**
     * 累加支付总额(分)
     */
    public static void SetTotalMoney(Context context, int money) {
        // Read, add, write: a stored 600 plus 300 leaves 900, and a missing key starts from 0.
        SPUtil.setInt(context, TOTAL_MONEY, SPUtil.getInt(context, TOTAL_MONEY, 0) + money);
    }

    /**
     * @return 服务端参数中的 gamePersonal，没有时为空对象
     */
    public static JSONObject getGamePersonal(Context context) {
        try {
            // Never returns null: missing parameters default to "{}", and bad JSON or a missing
            // gamePersonal both give an empty object.
            JSONObject personal = new JSONObject(SPUtil.getString(context, CFG_PARAM, "{}"))
                    .optJSONObject("gamePersonal");
            return personal == null ? new JSONObject() : personal;
        } catch (JSONException e) {
            LogUtil.e("CommonUtil", "getGamePersonal fail:" + e);
            return new JSONObject();
        }
    }
}
