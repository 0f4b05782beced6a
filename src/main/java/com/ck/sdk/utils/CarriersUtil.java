/*
 * Picks the carrier suffix that selects plugins. A game-supplied AbstractSDKType decides alone;
 * otherwise the SIM operator code chooses between two fixed suffixes.
 */
package com.ck.sdk.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.ck.sdk.AbstractSDKType;

/**
 * 选择运营商后缀。
 */
public class CarriersUtil {

    /**
     * @param sdkType 游戏自定义的选择，可为 null
     * @return sdkType 的选择；否则电信 SIM 卡为 CTCC_EGAME，其他为 CMCC_MM
     */
    public static String getCarriersType(Context context, AbstractSDKType sdkType) {
        if (sdkType != null) {
            return sdkType.getCarriersType(context);
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // When no operator code is available, none of the three values match, so the result is
        // CMCC_MM.
        String operator = tm == null ? null : tm.getSimOperator();
        // 46003、46005、46011 为中国电信
        if ("46003".equals(operator) || "46005".equals(operator) || "46011".equals(operator)) {
            return "CTCC_EGAME";
        }
        return "CMCC_MM";
    }
}
