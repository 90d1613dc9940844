/*
 * Stand-in for com.swiftfintech.pay.bean.RequestMsg of the SwiftPass (威富通) payment SDK, not served by the
 * registries here: the payment request handed to PayPlugin. Only the setters the cashier calls.
 */
package com.swiftfintech.pay.bean;

public class RequestMsg {
    private String tokenId;
    private String tradeType;

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }
}
