/*
 * Part of the platform stand-in (see PlatformServer): notices. A few game notices; each stays unread for an
 * account until the notice page is opened with that account's token.
 */
package com.dorvolin.standin;

import com.dorvolin.standin.PlatformServer.Account;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.dorvolin.standin.PlatformServer.fail;
import static com.dorvolin.standin.PlatformServer.json;
import static com.dorvolin.standin.PlatformServer.ok;

class NoticeApi {
    static final List<String> NOTICES = Arrays.asList("开服公告：新服火爆开启", "充值返利活动进行中");

    static void install(PlatformServer server) {
        Set<Account> read = new HashSet<>();
        server.on("notice/checkUserGameNotice", p -> {
            Account a = server.accountByToken(p.get("token"));
            if (a == null) {
                return fail(AccountApi.NOT_SIGNED_IN);
            }
            return ok(json("type", read.contains(a) ? "no" : "yes"));
        });
        server.on("notice/getHotNewGameNoticeList", p -> {
            Account a = server.accountByToken(p.get("token"));
            if (a == null) {
                return fail(AccountApi.NOT_SIGNED_IN);
            }
            return ok(json("number", String.valueOf(read.contains(a) ? 0 : NOTICES.size())));
        });
        // the notice page (GET): opening it for a token marks that account's notices read
        server.on("notice/gameNotice", p -> {
            Account a = server.accountByToken(p.get("token"));
            if (a == null) {
                return "<html><body>请先登录</body></html>";
            }
            read.add(a);
            return "<html><body><p>" + String.join("</p><p>", NOTICES) + "</p></body></html>";
        });
    }
}
