package com.ck.sdk;

import android.content.Context;

/**
 * 游戏自定义的运营商选择，类名配置在 SDKType 参数中。
 */
public abstract class AbstractSDKType {

    /**
     * @return 运营商后缀，如 CMCC_MM、CTCC_EGAME
     */
    public abstract String getCarriersType(Context context);
}
