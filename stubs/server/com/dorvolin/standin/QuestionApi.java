/*
 * Part of the platform stand-in (see PlatformServer): customer service: question types, questions, replies and common questions.
 * Question types: the first has child types (each with its input prompt), the others none. Each account's questions
 * are kept with their status ("0" not yet answered) and their replies; a short list of common questions.
 */
package com.dorvolin.standin;

import com.dorvolin.standin.PlatformServer.Account;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.dorvolin.standin.PlatformServer.fail;
import static com.dorvolin.standin.PlatformServer.json;
import static com.dorvolin.standin.PlatformServer.ok;

class QuestionApi {
    /** Child types of the first question type and their prompts. */
    static final String[][] CHILDREN = {
            {"找回账号", "请写明账号、注册时间和最后登录的时间："},
            {"账号被盗", "请写明被盗时间和最后一次正常登录的地点："}};
    /** Question types: type, text, prompt (the first one's prompts are its children's). */
    static final String[][] TYPES = {
            {"1", "账号问题", ""},
            {"2", "充值问题", "请写明充值金额、时间和订单号："},
            {"3", "游戏建议", "请写下您的建议："}};
    static final String[][] COMMON = {
            {"忘记密码怎么办？", "在登录页点“忘记密码”，用绑定的手机找回。"},
            {"充值未到账怎么办？", "请提交充值问题并写明订单号，客服会尽快处理。"},
            {"如何绑定手机？", "在用户中心“账号”页绑定手机。"}};

    static void install(PlatformServer server) {
        Map<String, Map<String, String>> problems = new LinkedHashMap<>();
        Map<String, List<JSONObject>> replies = new LinkedHashMap<>();
        server.on("problem/getQuestionType", p -> {
            if (server.accountByToken(p.get("token")) == null) {
                return fail(AccountApi.NOT_SIGNED_IN);
            }
            JSONArray types = new JSONArray();
            for (int i = 0; i < TYPES.length; i++) {
                JSONArray child = new JSONArray();
                for (int j = 0; i == 0 && j < CHILDREN.length; j++) {
                    child.put(json("text", CHILDREN[j][0], "prompt", CHILDREN[j][1]));
                }
                types.put(json("type", TYPES[i][0], "text", TYPES[i][1], "child", child, "prompt", TYPES[i][2]));
            }
            return ok(types);
        });
        server.on("problem/addProblemUser", p -> {
            Account a = server.accountByToken(p.get("token"));
            if (a == null) {
                return fail(AccountApi.NOT_SIGNED_IN);
            }
            String type = p.getOrDefault("question_type", "");
            String child = p.getOrDefault("question_child", "");
            if (!type.matches("[1-" + TYPES.length + "]")) {
                return fail("请选择问题类型");
            }
            boolean childKnown = !type.equals(TYPES[0][0]);
            for (String[] c : CHILDREN) {
                childKnown |= c[0].equals(child);
            }
            if (!childKnown) {
                return fail("请选择问题子类型");
            }
            if (p.getOrDefault("question_content", "").trim().isEmpty()) {
                return fail("请填写反馈内容");
            }
            if (p.getOrDefault("phone", "").isEmpty() && p.getOrDefault("qq", "").isEmpty()) {
                return fail("请填写手机号码或QQ号码");
            }
            String id = String.valueOf(problems.size() + 1);
            Map<String, String> problem = new LinkedHashMap<>();
            problem.put("problem_user_id", id);
            problem.put("user_id", a.userId);
            problem.put("app_id", p.getOrDefault("app_id", ""));
            problem.put("app_name", LoginApi.GAME_NAME);
            problem.put("question_type", type);
            problem.put("question_child", child);
            problem.put("question_content", p.get("question_content"));
            problem.put("phone", p.getOrDefault("phone", ""));
            problem.put("qq", p.getOrDefault("qq", ""));
            problem.put("status", "0");
            problem.put("create_time", now());
            problems.put(id, problem);
            replies.put(id, new ArrayList<>());
            return ok(json("problem_user_id", id));
        });
        // the account's questions, newest first, by page and page_size
        server.on("problem/getProblemUserList", p -> {
            Account a = server.accountByToken(p.get("token"));
            if (a == null) {
                return fail(AccountApi.NOT_SIGNED_IN);
            }
            List<Map<String, String>> mine = new ArrayList<>();
            for (Map<String, String> problem : problems.values()) {
                if (a.userId.equals(problem.get("user_id"))) {
                    mine.add(0, problem);
                }
            }
            JSONArray rows = new JSONArray();
            for (Map<String, String> problem : page(mine, p)) {
                rows.put(json("problem_user_id", problem.get("problem_user_id"), "question_type", problem.get("question_type"),
                        "status", problem.get("status"), "create_time", problem.get("create_time")));
            }
            return ok(rows);
        });
        server.on("problem/getProblemUserDetail", p -> {
            Account a = server.accountByToken(p.get("token"));
            if (a == null) {
                return fail(AccountApi.NOT_SIGNED_IN);
            }
            Map<String, String> problem = problems.get(p.getOrDefault("problem_user_id", ""));
            if (problem == null || !a.userId.equals(problem.get("user_id"))) {
                return fail("问题不存在");
            }
            return ok(json("problem", new JSONObject(problem), "reply", new JSONArray(replies.get(problem.get("problem_user_id")))));
        });
        server.on("problem/replyProblemUser", p -> {
            Account a = server.accountByToken(p.get("token"));
            if (a == null) {
                return fail(AccountApi.NOT_SIGNED_IN);
            }
            Map<String, String> problem = problems.get(p.getOrDefault("problem_user_id", ""));
            if (problem == null || !a.userId.equals(problem.get("user_id"))) {
                return fail("问题不存在");
            }
            if (p.getOrDefault("reply_content", "").trim().isEmpty()) {
                return fail("请输入回复内容");
            }
            replies.get(problem.get("problem_user_id")).add(json("is_user_reply", "1",
                    "reply_content", p.get("reply_content"), "reply_time", now()));
            return ok(null);
        });
        server.on("problem/getProblemCommonList", p -> {
            JSONArray rows = new JSONArray();
            for (String[] qa : page(Arrays.asList(COMMON), p)) {
                rows.put(json("question", qa[0], "answer", qa[1]));
            }
            return ok(rows);
        });
    }

    /** The rows of page `page` (from 1) of `page_size` rows; empty past the end. */
    private static <T> List<T> page(List<T> all, Map<String, String> p) {
        int size = Integer.parseInt(p.getOrDefault("page_size", "10"));
        int from = Math.min(all.size(), (Integer.parseInt(p.getOrDefault("page", "1")) - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
