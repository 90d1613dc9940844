/*
 * Part of the platform stand-in (see PlatformServer): the user center's account answers (user info, SMS codes,
 * binding, password, pay log, certification, QQ/WeChat/email/head picture, customer-service QQ check) and the
 * head pictures its bucket serves.
 */
package com.dorvolin.standin;

import com.dorvolin.standin.PlatformServer.Account;

import org.json.JSONArray;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.dorvolin.standin.PlatformServer.fail;
import static com.dorvolin.standin.PlatformServer.json;
import static com.dorvolin.standin.PlatformServer.ok;

class AccountApi {
    static final String NOT_SIGNED_IN = "登录已失效，请重新登录";
    /** The platform's customer-service QQ numbers that the QQ check accepts. */
    static final List<String> SERVICE_QQ = Arrays.asList("800012345", "800067890", "2851234567");
    /** What editInfo accepts for each type. */
    static final Map<String, String> INFO_FORMATS = new HashMap<>();
    static {
        INFO_FORMATS.put("qq", "[1-9]\\d{4,10}");
        INFO_FORMATS.put("weixin", "[A-Za-z][-_A-Za-z0-9]{5,19}");
        INFO_FORMATS.put("email", "[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
        INFO_FORMATS.put("headimg", "default_head_img/icon[1-9]\\.jpg");
    }

    static void install(PlatformServer server) {
        server.on("user/getUserInfo", p -> {
            Account a = server.accountByToken(p.get("token"));
            if (a == null) {
                return fail(NOT_SIGNED_IN);
            }
            return ok(json("username", a.username, "headimg", a.get("headimg"), "qq", a.get("qq"),
                    "weixin", a.get("weixin"), "email", a.get("email"), "name", a.get("name"),
                    "idcard", a.get("idcard"), "phone", a.get("phone"), "level", level(a)));
        });
        // SMS code to a phone (type bind_phone: binding or changing the bound phone)
        server.on("index/sms", p -> {
            Account a = server.accountByToken(p.get("token"));
            if (a == null) {
                return fail(NOT_SIGNED_IN);
            }
            if (!p.getOrDefault("phone", "").matches("1\\d{10}")) {
                return fail("手机号码格式不正确");
            }
            server.sendSms(p.get("phone"));
            return ok(null);
        });
        server.on("index/checkSms", p -> server.accountByToken(p.get("token")) == null ? fail(NOT_SIGNED_IN)
                : server.checkSms(p.get("phone"), p.get("code")) ? ok(null) : fail("验证码错误"));
        PlatformServer.Action bindPhone = p -> {
            Account a = server.accountByToken(p.get("token"));
            if (a == null) {
                return fail(NOT_SIGNED_IN);
            }
            if (!server.checkSms(p.get("phone"), p.get("code"))) {
                return fail("验证码错误");
            }
            if (server.accountByPhone(p.get("phone")) != null) {
                return fail("该手机号已绑定其他账号");
            }
            a.info.put("phone", p.get("phone"));
            return ok(null);
        };
        server.on("user/bindPhone", bindPhone);
        // change the bound phone: the old one must be the account's, then as binding
        server.on("user/editBindPhone", p -> {
            Account a = server.accountByToken(p.get("token"));
            if (a != null && !a.get("phone").equals(p.get("old_phone"))) {
                return fail("原手机号码不正确");
            }
            return bindPhone.answer(p);
        });
        // change password with the old one (user center and floating menu)
        server.on("user/editPwdByOldPassword", p -> {
            Account a = server.accountByToken(p.get("token"));
            if (a == null) {
                return fail(NOT_SIGNED_IN);
            }
            if (!a.password.equals(p.get("old_password"))) {
                return fail("原密码错误");
            }
            if (p.getOrDefault("password", "").isEmpty() || !p.get("password").equals(p.get("repassword"))) {
                return fail("两次输入的新密码不一致");
            }
            a.password = p.get("password");
            return ok(null);
        });
        // pay log: the account's paid orders, newest first, a page at a time
        server.on("user/getPayList", p -> {
            Account a = server.accountByToken(p.get("token"));
            if (a == null) {
                return fail(NOT_SIGNED_IN);
            }
            List<Map<String, String>> paid = new ArrayList<>();
            for (Map<String, String> order : server.ordersOf(a.userId)) {
                if ("1".equals(order.get("paid"))) {
                    paid.add(0, order);
                }
            }
            int size = Integer.parseInt(p.getOrDefault("page_size", "10"));
            int from = (Integer.parseInt(p.getOrDefault("page", "1")) - 1) * size;
            JSONArray list = new JSONArray();
            for (int i = Math.max(from, 0); i < Math.min(from + size, paid.size()); i++) {
                Map<String, String> order = paid.get(i);
                list.put(json("pay_time", payTime(order), "server", order.getOrDefault("server", ""),
                        "money", order.getOrDefault("money", ""), "app_name", order.getOrDefault("app_name", "")));
            }
            return ok(list);
        });
        // real-name certification, once per account
        server.on("user/verifyIdcard", p -> {
            Account a = server.accountByToken(p.get("token"));
            if (a == null) {
                return fail(NOT_SIGNED_IN);
            }
            if (!a.get("idcard").isEmpty()) {
                return fail("该账号已实名认证");
            }
            if (p.getOrDefault("name", "").trim().isEmpty() || !p.getOrDefault("idcard", "").matches("\\d{17}[\\dXx]")) {
                return fail("姓名或身份证号码不正确");
            }
            a.info.put("name", p.get("name").trim());
            a.info.put("idcard", p.get("idcard"));
            return ok(null);
        });
        // QQ, WeChat, email or head picture (type) set to value
        server.on("user/editInfo", p -> {
            Account a = server.accountByToken(p.get("token"));
            if (a == null) {
                return fail(NOT_SIGNED_IN);
            }
            String format = INFO_FORMATS.get(p.getOrDefault("type", ""));
            if (format == null) {
                return fail("不能修改该项资料");
            }
            if (!p.getOrDefault("value", "").matches(format)) {
                return fail("格式不正确，请重新输入");
            }
            a.info.put(p.get("type"), p.get("value"));
            return ok(null);
        });
        // is this QQ number one of the platform's customer-service numbers?
        server.on("sys/verifyQQKefu", p -> server.accountByToken(p.get("token")) == null ? fail(NOT_SIGNED_IN)
                : SERVICE_QQ.contains(p.get("qq")) ? ok(null) : fail("不是官方客服QQ"));
        // the default head pictures under the bucket that getSystemInfo hands out
        for (int i = 1; i <= 9; i++) {
            server.page("/bucket/default_head_img/icon" + i + ".jpg", p -> BLANK_IMAGE);
        }
    }

    /** 低 without a bound phone, 中 with one, 高 with a phone and a real name. */
    static String level(Account a) {
        return a.get("phone").isEmpty() ? "低" : a.get("idcard").isEmpty() ? "中" : "高";
    }

    /** When the order was paid; an order kept without a pay time was made at the time its number carries (SN + millis). */
    static String payTime(Map<String, String> order) {
        return order.containsKey("pay_time") ? order.get("pay_time")
                : String.valueOf(Long.parseLong(order.get("order_sn").substring(2, 15)) / 1000);
    }

    /** A 1x1 grey BMP: every byte is below 0x80, so it passes the page answer's text unchanged. */
    static final String BLANK_IMAGE = blankImage();

    private static String blankImage() {
        byte[] b = new byte[58];
        b[0] = 'B';
        b[1] = 'M';
        b[2] = 58;      // file size
        b[10] = 54;     // pixels offset
        b[14] = 40;     // info header size
        b[18] = 1;      // width
        b[22] = 1;      // height
        b[26] = 1;      // planes
        b[28] = 24;     // bits per pixel
        b[34] = 4;      // pixel data size
        b[54] = b[55] = b[56] = 0x70;
        return new String(b, StandardCharsets.US_ASCII);
    }
}
