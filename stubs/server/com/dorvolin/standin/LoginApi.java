/*
 * Part of the platform stand-in (see PlatformServer): sign-in. Account login, guest login (one guest account per
 * device; its password is sent only when the guest is made), register, the game's info and page, and the dynamic
 * password of accounts whose info "auth_type" is "1" (a code made at each login, logged like an SMS code).
 */
package com.dorvolin.standin;

import com.dorvolin.standin.PlatformServer.Account;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import static com.dorvolin.standin.PlatformServer.fail;
import static com.dorvolin.standin.PlatformServer.json;
import static com.dorvolin.standin.PlatformServer.ok;

class LoginApi {
    static final String GAME_NAME = "火箭传说";

    static void install(PlatformServer server) {
        Map<String, Account> guests = new HashMap<>();
        Map<String, String> dynamicCodes = new HashMap<>();
        Random random = new Random();
        server.on("login", p -> {
            Account a = server.account(p.getOrDefault("username", ""));
            if (a == null || !a.password.equals(p.get("password"))) {
                return fail("账号或密码错误");
            }
            return ok(signedIn(server, a, null, dynamicCodes, random));
        });
        server.on("guestLogin", p -> {
            Account guest = guests.get(p.getOrDefault("device_id", ""));
            if (guest != null) {
                return ok(signedIn(server, guest, null, dynamicCodes, random));
            }
            guest = server.createAccount("yk" + (10000000 + random.nextInt(90000000)),
                    Integer.toString(100000 + random.nextInt(900000)));
            guests.put(p.getOrDefault("device_id", ""), guest);
            return ok(signedIn(server, guest, guest.password, dynamicCodes, random));
        });
        server.on("reg", p -> {
            String username = p.getOrDefault("username", "");
            if (server.account(username) != null) {
                return fail("该账号已被注册");
            }
            server.createAccount(username, p.getOrDefault("password", ""));
            return ok(json("username", username));
        });
        server.on("sys/getGameInfo", p -> server.accountByToken(p.get("token")) == null ? fail(AccountApi.NOT_SIGNED_IN)
                : ok(json("app_logo", "game_logo/hjcs.png", "app_name", GAME_NAME)));
        server.on("index/verifyDynamicPassword", p -> {
            String code = dynamicCodes.get(p.getOrDefault("token", ""));
            return code != null && code.equals(p.get("key")) ? ok(null) : fail("动态密码错误");
        });
        server.page("/game.html", p -> "<html><body>" + GAME_NAME + "</body></html>");
    }

    /** A new token for the account; the answer's data (with the password only when it is given). */
    private static JSONObject signedIn(PlatformServer server, Account a, String password,
                                       Map<String, String> dynamicCodes, Random random) {
        String token = server.signIn(a);
        String authType = a.get("auth_type");
        if ("1".equals(authType)) {
            String code = String.format("%06d", random.nextInt(1000000));
            dynamicCodes.put(token, code);
            System.out.println("[dynamic-password] for " + a.username + ": code " + code);
        }
        return json("token", token, "user_id", a.userId, "username", a.username, "auth_type", authType,
                "h5_game_url", server.baseUrl() + "/game.html", "password", password);
    }
}
