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
    }
}
