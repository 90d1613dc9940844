/*
 * Part of the platform stand-in (see PlatformServer): the user center's account answers (user info, SMS codes,
 * binding, password, pay log, certification).
 */
package com.dorvolin.standin;

import com.dorvolin.standin.PlatformServer.Account;

import static com.dorvolin.standin.PlatformServer.fail;
import static com.dorvolin.standin.PlatformServer.json;
import static com.dorvolin.standin.PlatformServer.ok;

class AccountApi {
    static final String NOT_SIGNED_IN = "登录已失效，请重新登录";

    static void install(PlatformServer server) {
        server.on("user/getUserInfo", p -> {
            Account a = server.accountByToken(p.get("token"));
            if (a == null) {
                return fail(NOT_SIGNED_IN);
            }
            return ok(json("username", a.username, "headimg", a.get("headimg"), "qq", a.get("qq"),
                    "weixin", a.get("weixin"), "email", a.get("email"), "name", a.get("name"),
                    "idcard", a.get("idcard"), "phone", a.get("phone"), "level", a.get("level")));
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
        server.on("user/bindPhone", p -> {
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
        });
        server.on("user/editBindPhone", p -> {
            Account a = server.accountByToken(p.get("token"));
            if (a == null) {
                return fail(NOT_SIGNED_IN);
            }
            if (!a.get("phone").equals(p.get("old_phone"))) {
                return fail("原手机号码不正确");
            }
            if (!server.checkSms(p.get("phone"), p.get("code"))) {
                return fail("验证码错误");
            }
            a.info.put("phone", p.get("phone"));
            return ok(null);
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
    }
}
