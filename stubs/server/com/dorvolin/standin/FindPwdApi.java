/*
 * Part of the platform stand-in (see PlatformServer): finding a password by the bound phone. A code is sent (logged
 * like an SMS) only to a phone that an account is bound to, and answers with that account; the code is checked; the
 * account's password is set anew with the phone and the code.
 */
package com.dorvolin.standin;

import com.dorvolin.standin.PlatformServer.Account;

import static com.dorvolin.standin.PlatformServer.fail;
import static com.dorvolin.standin.PlatformServer.json;
import static com.dorvolin.standin.PlatformServer.ok;

class FindPwdApi {
    static final String NO_BOUND_ACCOUNT = "该手机号未绑定账号";

    static void install(PlatformServer server) {
        server.on("sendEditPwdSms", p -> {
            Account a = server.accountByPhone(p.getOrDefault("phone", ""));
            if (a == null) {
                return fail(NO_BOUND_ACCOUNT);
            }
            server.sendSms(p.get("phone"));
            return ok(json("account", a.username));
        });
        server.on("checkEditPwdSms", p -> server.checkSms(p.get("phone"), p.get("code")) ? ok(null) : fail("验证码错误"));
        server.on("editPwd", p -> {
            Account a = server.accountByPhone(p.getOrDefault("phone", ""));
            if (a == null) {
                return fail(NO_BOUND_ACCOUNT);
            }
            if (!server.checkSms(p.get("phone"), p.get("code"))) {
                return fail("验证码错误");
            }
            String password = p.getOrDefault("password", "");
            if (password.length() < 6 || password.length() > 16) {
                return fail("密码长度为6-16位");
            }
            a.password = password;
            return ok(json("account", a.username));
        });
    }
}
