/*
 * Carries whether initialization succeeded; the no-argument constructor reports success.
 */
package com.ck.sdk;

/**
 * 初始化结果。
 */
public class InitResult {

    private boolean success;

    public InitResult() {
        this(true);
    }

    public InitResult(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
