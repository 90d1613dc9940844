/*
 * Part of the platform stand-in (see PlatformServer): role reports (create role, role online, role level) and the
 * H5 pay sign check.
 *
 * The sign rule (the game's server signs with the key the platform gave its app id; APP_KEYS):
 *   sign = md5( the values of the game's fields, sorted by field name and joined with nothing, then the key )
 * as 32 lower-case hex digits. The game's fields, as the game page passes them:
 *   createRole, roleOnline: role_id, time, user_id                       (sign sent as game_sign)
 *   roleLevel:              level, role_id, time, user_id                (sign sent as game_sign)
 *   checkH5PaySign:         cp_trade_sn, game_role_id, game_role_name, goods_desc, goods_id, goods_name, money,
 *                           money_type, server, time, user_id            (sign sent as sign)
 * A wrong sign is refused with SIGN_ERROR; an app id without a key with UNKNOWN_APP. The SDK's native reports
 * (CreateRole, RoleOnline, RoleLevel) carry no game_sign: they are taken as the SDK's own.
 * Each report is kept per user_id as sent: role_id → {app_id, platform, app_channel, created, online (count of
 * reports), level}.
 */
package com.dorvolin.standin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import static com.dorvolin.standin.PlatformServer.fail;
import static com.dorvolin.standin.PlatformServer.ok;

public class RoleApi {
    /** app_id → the key the platform gave that app (its game server holds it too) */
    public static final Map<String, String> APP_KEYS = Map.of("1001", "hjcs-7d41c0e2a9");
    static final String SIGN_ERROR = "签名错误";
    static final String UNKNOWN_APP = "应用不存在";

    /** each stand-in's roles: user_id → role_id → the role's record */
    private static final Map<PlatformServer, Map<String, Map<String, Map<String, String>>>> ROLES =
            Collections.synchronizedMap(new WeakHashMap<>());

    static void install(PlatformServer server) {
        Map<String, Map<String, Map<String, String>>> roles = new HashMap<>();
        ROLES.put(server, roles);
        server.on("index/createRole", p -> report(roles, p, "game_sign", "role_id", "time", "user_id"));
        server.on("index/roleOnline", p -> report(roles, p, "game_sign", "role_id", "time", "user_id"));
        server.on("index/roleLevel", p -> report(roles, p, "game_sign", "level", "role_id", "time", "user_id"));
        server.on("index/checkH5PaySign", p -> {
            String refusal = checkSign(p, "sign", "cp_trade_sn", "game_role_id", "game_role_name", "goods_desc",
                    "goods_id", "goods_name", "money", "money_type", "server", "time", "user_id");
            return refusal == null ? ok(null) : fail(refusal);
        });
    }

    /** The role as the stand-in keeps it for that user_id (a copy), or null. */
    public static Map<String, String> role(PlatformServer server, String userId, String roleId) {
        synchronized (server) {
            Map<String, Map<String, String>> userRoles = ROLES.get(server).get(userId);
            Map<String, String> role = userRoles == null ? null : userRoles.get(roleId);
            return role == null ? null : new LinkedHashMap<>(role);
        }
    }

    private static Object report(Map<String, Map<String, Map<String, String>>> roles, Map<String, String> p,
                                 String signField, String... fields) {
        String refusal = p.containsKey(signField) ? checkSign(p, signField, fields)
                : APP_KEYS.containsKey(p.getOrDefault("app_id", "")) ? null : UNKNOWN_APP;
        if (refusal != null) {
            return fail(refusal);
        }
        Map<String, String> role = roles.computeIfAbsent(p.getOrDefault("user_id", ""), u -> new LinkedHashMap<>())
                .computeIfAbsent(p.getOrDefault("role_id", ""), r -> new LinkedHashMap<>());
        role.put("app_id", p.get("app_id"));
        role.put("platform", p.get("platform"));
        if (p.containsKey("app_channel")) {
            role.put("app_channel", p.get("app_channel"));
        }
        if ("createRole".equals(p.get("ac"))) {
            role.put("created", "1");
        }
        if ("roleOnline".equals(p.get("ac"))) {
            role.merge("online", "1", (a, b) -> String.valueOf(Integer.parseInt(a) + 1));
        }
        if (p.containsKey("level")) {
            role.put("level", p.get("level"));
        }
        return ok(null);
    }

    /** null when the sign follows the rule at the top, else the refusal's message */
    private static String checkSign(Map<String, String> p, String signField, String... fields) {
        String key = APP_KEYS.get(p.getOrDefault("app_id", ""));
        if (key == null) {
            return UNKNOWN_APP;
        }
        StringBuilder values = new StringBuilder();
        for (String field : fields) {
            values.append(p.getOrDefault(field, ""));
        }
        return md5(values + key).equals(p.get(signField)) ? null : SIGN_ERROR;
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
