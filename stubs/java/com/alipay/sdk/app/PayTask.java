/*
 * Stand-in for com.alipay.sdk.app.PayTask of the Alipay app-payment SDK (alipaySdk, not served by the registries
 * here). Only the member the cashier calls. No payment happens: payV2 answers UNPAID, as Alipay does when the user
 * leaves its page (resultStatus "6001"), unless a test's own call answerNext(...) gave the answer for the next payment.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static Map<String, String> sNextAnswer;

    public PayTask(Activity activity) {
    }

    /** Pays the signed order string; the answer holds resultStatus, result and memo like Alipay's. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        synchronized (PayTask.class) {
            if (sNextAnswer != null) {
                Map<String, String> answer = sNextAnswer;
                sNextAnswer = null;
                return answer;
            }
        }
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", "6001");
        answer.put("result", "");
        answer.put("memo", "用户中途取消");
        return answer;
    }

    /** A test's own call: the next payV2 answers this map (for example resultStatus "9000"), once. */
    public static synchronized void answerNext(Map<String, String> answer) {
        sNextAnswer = answer;
    }
}
