/*
 * Stand-in for com.swiftfintech.pay.MainApplication of the SwiftPass (威富通) payment SDK, not served by the
 * registries here. Only the trade-type constants the cashier passes to RequestMsg.setTradeType.
 */
package com.swiftfintech.pay;

public class MainApplication {
    public static final String PAY_WX_WAP = "pay.weixin.wappay";
    public static final String PAY_NEW_ZFB_WAP = "pay.alipay.wappay";
    public static final String PAY_QQ_WAP = "pay.qq.wappay";
}
