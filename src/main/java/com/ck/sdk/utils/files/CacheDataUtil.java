/*
 * Keeps a user payment total in SharedPreferences under its own key, separate from CommonUtil's
 * total. A missing key starts from 0.
 */
package com.ck.sdk.utils.files;

import android.content.Context;

/**
 * 用户的缓存数据。
 */
public class CacheDataUtil {

    public static final String USER_TOTAL_MONEY = "user_total_money";

    /**
     * 累加用户的支付总额(分)
     */
    public static void setUserTotalMoney(Context context, int money) {
        SPUtil.setInt(context, USER_TOTAL_MONEY, SPUtil.getInt(context, USER_TOTAL_MONEY, 0) + money);
    }
}
