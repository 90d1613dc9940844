/*
 * Part of the platform stand-in (see PlatformServer): the gift bag: gifts, their codes and the codes each account has received.
 * The game's gifts each hold a pool of codes; an account gets at most one code of each gift. The counts follow:
 * total gifts, gifts of this week (the last 7 days) that still have codes, the account's codes, codes left per gift.
 * Lists are paged by page / page_size.
 */
package com.dorvolin.standin;

import com.dorvolin.standin.PlatformServer.Account;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import static com.dorvolin.standin.PlatformServer.fail;
import static com.dorvolin.standin.PlatformServer.json;
import static com.dorvolin.standin.PlatformServer.ok;

class GiftApi {
    static final String APP_ID = "1001";
    private static final long DAY = 24L * 3600 * 1000;

    /** name, content, codes in the pool, days since it was put out */
    static final Object[][] CATALOGUE = {
            {"新手礼包", "金币x1000、经验药水x5", 20, 1},
            {"独家礼包", "坐骑碎片x10、钻石x100", 1, 2},
            {"开服礼包", "强化石x20、金币x5000", 20, 3},
            {"周末礼包", "体力药水x3、金币x2000", 20, 4},
            {"至尊礼包", "神秘宝箱x1、钻石x500", 5, 5},
            {"充值礼包", "钻石x200、VIP经验x100", 20, 9},
            {"节日礼包", "时装x1、烟花x10", 20, 12},
            {"等级礼包", "技能书x2、金币x3000", 20, 15},
            {"公会礼包", "公会贡献x500、金币x1000", 20, 20},
            {"回归礼包", "经验药水x10、钻石x50", 20, 25},
            {"签到礼包", "金币x500、体力药水x1", 20, 30},
            {"微信礼包", "钻石x30、强化石x5", 20, 40},
    };

    static class Gift {
        String id, name, content, limitTime, createTime;
        boolean thisWeek;
        final Deque<String> codes = new ArrayDeque<>();
    }

    static void install(PlatformServer server) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        long now = System.currentTimeMillis();
        Random random = new Random();
        Map<String, Gift> gifts = new LinkedHashMap<>();
        for (int i = 0; i < CATALOGUE.length; i++) {
            Gift g = new Gift();
            g.id = String.valueOf(i + 1);
            g.name = (String) CATALOGUE[i][0];
            g.content = (String) CATALOGUE[i][1];
            int age = (Integer) CATALOGUE[i][3];
            g.thisWeek = age < 7;
            g.createTime = day.format(new Date(now - age * DAY));
            g.limitTime = day.format(new Date(now + 30 * DAY));
            for (int c = 0; c < (Integer) CATALOGUE[i][2]; c++) {
                g.codes.add(String.format("FL%02d%06d", i + 1, random.nextInt(1000000)));
            }
            gifts.put(g.id, g);
        }
        // codes given out, oldest first: {user_id, gift_id, code}
        List<String[]> given = new ArrayList<>();

        server.on("gift/getGiftBaseInfo", p -> {
            Account a = server.accountByToken(p.get("token"));
            if (a == null) {
                return fail(AccountApi.NOT_SIGNED_IN);
            }
            int week = 0;
            for (Gift g : gifts.values()) {
                week += g.thisWeek && !g.codes.isEmpty() ? 1 : 0;
            }
            return ok(json("total", String.valueOf(gifts.size()), "current_week_total", String.valueOf(week),
                    "user_total", String.valueOf(codesOf(given, a).size()), "app_name", LoginApi.GAME_NAME));
        });
        server.on("gift/getGiftList", p -> {
            Account a = server.accountByToken(p.get("token"));
            if (a == null) {
                return fail(AccountApi.NOT_SIGNED_IN);
            }
            JSONArray list = new JSONArray();
            for (Gift g : page(new ArrayList<>(gifts.values()), p)) {
                list.put(json("gift_id", g.id, "name", g.name, "content", g.content,
                        "is_receive", codeOf(given, a, g) == null ? "0" : "1"));
            }
            return ok(list);
        });
        // the account's codes (存号箱), newest first
        server.on("gift/getUserGiftList", p -> {
            Account a = server.accountByToken(p.get("token"));
            if (a == null) {
                return fail(AccountApi.NOT_SIGNED_IN);
            }
            JSONArray list = new JSONArray();
            for (String[] r : page(codesOf(given, a), p)) {
                Gift g = gifts.get(r[1]);
                list.put(json("gift_id", g.id, "name", g.name, "content", g.content, "use_method", useMethod(),
                        "limit_time", g.limitTime, "code", r[2]));
            }
            return ok(list);
        });
        server.on("gift/getGiftCode", p -> {
            Account a = server.accountByToken(p.get("token"));
            Gift g = gifts.get(p.getOrDefault("gift_id", ""));
            if (a == null) {
                return fail(AccountApi.NOT_SIGNED_IN);
            } else if (g == null) {
                return fail("礼包不存在");
            } else if (codeOf(given, a, g) != null) {
                return fail("您已领取过该礼包");
            } else if (g.codes.isEmpty()) {
                return fail("礼包已领完");
            }
            String code = g.codes.poll();
            given.add(new String[]{a.userId, g.id, code});
            return ok(json("code", code, "limit_time", g.limitTime));
        });
        server.on("gift/getGiftDetail", p -> {
            Gift g = gifts.get(p.getOrDefault("gift_id", ""));
            if (server.accountByToken(p.get("token")) == null) {
                return fail(AccountApi.NOT_SIGNED_IN);
            } else if (g == null) {
                return fail("礼包不存在");
            }
            return ok(json("app_id", APP_ID, "name", g.name, "content", g.content, "use_method", useMethod(),
                    "limit_time", g.limitTime, "create_time", g.createTime, "app_name", LoginApi.GAME_NAME,
                    "surplus_qty", String.valueOf(g.codes.size())));
        });
    }

    private static String useMethod() {
        return "进入" + LoginApi.GAME_NAME + "，在设置-兑换码中输入激活码领取";
    }

    /** The account's codes, newest first. */
    private static List<String[]> codesOf(List<String[]> given, Account a) {
        List<String[]> mine = new ArrayList<>();
        for (String[] r : given) {
            if (r[0].equals(a.userId)) {
                mine.add(0, r);
            }
        }
        return mine;
    }

    private static String codeOf(List<String[]> given, Account a, Gift g) {
        for (String[] r : given) {
            if (r[0].equals(a.userId) && r[1].equals(g.id)) {
                return r[2];
            }
        }
        return null;
    }

    /** The page'th slice (from 1) of page_size items. */
    private static <T> List<T> page(List<T> all, Map<String, String> p) {
        int size = Integer.parseInt(p.getOrDefault("page_size", "10"));
        int from = Math.max(0, Math.min(all.size(), (Integer.parseInt(p.getOrDefault("page", "1")) - 1) * size));
        return all.subList(from, Math.min(all.size(), from + size));
    }
}
