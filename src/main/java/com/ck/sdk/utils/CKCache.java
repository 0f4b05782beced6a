/*
 * Process-wide singleton that holds an SDK dialog between calls.
 */
package com.ck.sdk.utils;

import android.app.Dialog;

/**
 * SDK 缓存的对象。
 */
public class CKCache {

    private static CKCache instance;

    // 内循环的对话框
    private Dialog internatDialog;

    private CKCache() {
    }

    public static CKCache getInstance() {
        if (instance == null) {
            instance = new CKCache();
        }
        return instance;
    }

    /**
     * Dismisses the dialog and forgets it; a second call finds null and does nothing.
     */
    public void removeInternatDialog() {
        if (internatDialog != null) {
            internatDialog.dismiss();
            internatDialog = null;
        }
    }
}
