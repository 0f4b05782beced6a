// Stand-in for the ad plugin (an ad service is not rebuilt here): it logs each call.
package com.ck.sdk.ad;

import com.ck.sdk.interfaces.IAd;
import com.ck.sdk.utils.LogUtil;

public class StandInAd implements IAd {

    private static final String TAG = "StandInAd";

    @Override
    public void loadAd(int type, int position) {
        LogUtil.i(TAG, "loadAd " + type + "," + position);
    }

    @Override
    public void closeAA(int type, int position) {
        LogUtil.i(TAG, "closeAA " + type + "," + position);
    }
}
