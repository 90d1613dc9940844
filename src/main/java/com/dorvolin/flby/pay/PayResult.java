/*
 * Reads resultStatus and result from the map an Alipay payment call returns; other entries are
 * ignored and absent keys give null.
 */
package com.dorvolin.flby.pay;

import java.util.Map;

/**
 * 支付宝 PayTask.payV2 返回结果的解析：resultStatus（9000 为支付成功）、result（memo 只是说明文字，收银台不用）
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
