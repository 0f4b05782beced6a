/*
 * Ad plugin contract; CKAd forwards both calls with the type and position unchanged.
 */
package com.ck.sdk.interfaces;

/**
 * 广告插件。
 */
public interface IAd {

    void loadAd(int type, int position);

    void closeAA(int type, int position);
}
