package com.ck.sdk;

/**
 *
 * 更新描述： 本地的Version记录
 *
 */
public class Version {

    // SDK 代码版本
    public static String SDK_VERSION  = "3.3.2";

    // sdk版本描述信息
    public static String SDK_DESC = "CKSDK2.0.0,System event Version,at 2015-12-04";
}
