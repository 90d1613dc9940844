/*
 * Part of the platform stand-in (see PlatformServer): payment: pay types, orders and their paid state.
 * The cashier offers two pay types: WeChat through the SwiftPass plugin (wftpay) and the Alipay app (alipay).
 * An order keeps the values the cashier sent (user_id among them) under a new order number; its answer names the
 * branch of the chosen pay type with what that branch needs (the SwiftPass token, the Alipay order string).
 * The query answers paid only for an order that a test's own call server.markPaid(orderSn) paid.
 */
package com.dorvolin.standin;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.Map;

import static com.dorvolin.standin.PlatformServer.fail;
import static com.dorvolin.standin.PlatformServer.json;
import static com.dorvolin.standin.PlatformServer.ok;

class PayApi {
    /** name, icon, pay_type, sub_pay_type of each pay type offered, in the cashier's order */
    static final String[][] PAY_TYPES = {
            {"微信支付", "wechatpay", "wftpay", "wechatpay"},
            {"支付宝", "alipay", "alipay", "alipay"}};

    static void install(PlatformServer server) {
        server.on("index/payment", p -> {
            JSONArray types = new JSONArray();
            for (String[] t : PAY_TYPES) {
                types.put(json("name", t[0], "icon", t[1], "icon_image", "", "pay_type", t[2], "sub_pay_type", t[3]));
            }
            return ok(types);
        });
        server.on("index/order", p -> {
            if (!offered(p.get("pay_type"), p.get("sub_pay_type"))) {
                return fail("不支持的支付方式");
            }
            if (!p.getOrDefault("money", "").matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(p.get("money")) <= 0) {
                return fail("订单金额不正确");
            }
            Map<String, String> values = new HashMap<>(p);
            values.remove("ct");
            values.remove("ac");
            String orderSn = server.addOrder(values);
            // 威富通：插件用的预支付 token；支付宝 App：签好的订单串
            String params = "wftpay".equals(p.get("pay_type")) ? "wft" + orderSn
                    : "out_trade_no=" + orderSn + "&total_amount=" + p.get("money") + "&subject=" + p.get("goods_name");
            // The Alipay string built above carries no sign or sign_type, unlike the order string
            // of Alipay's app payment, which is signed; the SwiftPass token is only "wft" and the
            // order number.
            return ok(json("pay_type", p.get("pay_type"), "sub_pay_type", p.get("sub_pay_type"), "order_sn", orderSn,
                    "url", "", "html", "", "params", params));
        });
        server.on("index/query", p -> {
            Map<String, String> order = server.order(p.getOrDefault("order_sn", ""));
            if (order == null || !order.get("user_id").equals(p.get("user_id"))) {
                return fail("订单不存在");
            }
            return "1".equals(order.get("paid")) ? ok(json("order_sn", order.get("order_sn"))) : fail("订单未支付");
        });
    }

    private static boolean offered(String payType, String subPayType) {
        for (String[] t : PAY_TYPES) {
            if (t[2].equals(payType) && t[3].equals(subPayType)) {
                return true;
            }
        }
        return false;
    }
}
