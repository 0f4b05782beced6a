/*
 * Mutable holder that the game fills in and hands to CKPay.pay, which passes it unchanged to the
 * pay plugin.
 */
package com.ck.sdk;

/**
 * 游戏填写的支付参数。
 */
public class PayParams {

    private String productId;
    private String productName;
    // 价格，单位：分
    private int price;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getPrice() {
        return price;
    }

    /**
     * For example, 600 means 6.00 yuan; nothing here checks that the value is positive.
     */
    public void setPrice(int price) {
        this.price = price;
    }
}
