/*
 * Mutable holder describing a completed payment: the product, its price in fen and the number of
 * the pay SDK that handled it.
 */
package com.ck.sdk;

/**
 * 支付成功的结果。
 */
public class PayResult {

    private String productID;
    private String productName;
    // 价格，单位：分
    private int price;
    // 支付 SDK 类型，如 101 电信 EGAME
    private int paySdkType;

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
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

    public void setPrice(int price) {
        this.price = price;
    }

    public int getPaySdkType() {
        return paySdkType;
    }

    /**
     * Stored as given, with no range check.
     */
    public void setPaySdkType(int paySdkType) {
        this.paySdkType = paySdkType;
    }
}
