/*
 * Holds a product ID paired with a pay code. Both are set by the constructor and can be replaced
 * later through the setters, with no checks on either value.
 */
package com.ck.sdk.egame;

public class GoodInfo {
    private String productID;
    private String payCode;

    public GoodInfo(String productID, String payCode) {
        this.productID = productID;
        this.payCode = payCode;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }
}
