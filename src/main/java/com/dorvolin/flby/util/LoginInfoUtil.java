/*
 * Keeps saved username–password pairs as a JSON array of objects in SharedPreferences, plus the
 * last login username under a separate key. Reads rebuild an insertion-ordered map, saving moves
 * an account to the front, and every change rewrites the whole array with commit.
 */
package com.dorvolin.flby.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvolin.flby.config.SDKConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 本地保存的登录帐号与密码，最近登录的在前
 */
public class LoginInfoUtil {
    private static final String SP_LOGIN_INFO_KEY = "sysdk_login_info";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SDKConstants.SP_FILE_NAME, Context.MODE_PRIVATE);
    }

    public static Map<String, String> getLoginInfo(Context context) {
        Map<String, String> loginInfo = new LinkedHashMap<String, String>();
        try {
            // A missing key defaults to "[]", giving an empty map; on a malformed entry the loop
            // stops and the entries read so far are returned.
            JSONArray array = new JSONArray(getSp(context).getString(SP_LOGIN_INFO_KEY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject jo = array.getJSONObject(i);
                // A repeated username keeps its first position but takes the later password, since
                // LinkedHashMap keeps insertion order when a key is put again.
                loginInfo.put(jo.getString(SDKConstants._USERNAME), jo.getString(SDKConstants._PASSWORD));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return loginInfo;
    }

    public static void saveLoginInfo(Context context, String username, String password) {
        Map<String, String> loginInfo = getLoginInfo(context);
        // Removing first and then putting the new pair ahead of the rest makes this the most
        // recent account: saving b over [a, b, c] gives [b, a, c].
        loginInfo.remove(username);
        Map<String, String> newInfo = new LinkedHashMap<String, String>();
        newInfo.put(username, password);
        newInfo.putAll(loginInfo);
        save(context, newInfo);
    }

    public static void removeLoginInfo(Context context, String username) {
        Map<String, String> loginInfo = getLoginInfo(context);
        loginInfo.remove(username);
        save(context, loginInfo);
    }

    public static void saveLoginUsername(Context context, String username) {
        getSp(context).edit().putString(SDKConstants.SP_FILE_USERNAME_KEY, username).commit();
    }

    public static String getLoginUsername(Context context) {
        return getSp(context).getString(SDKConstants.SP_FILE_USERNAME_KEY, "");
    }

    private static void save(Context context, Map<String, String> loginInfo) {
        JSONArray array = new JSONArray();
        try {
            for (Map.Entry<String, String> entry : loginInfo.entrySet()) {
                JSONObject jo = new JSONObject();
                jo.put(SDKConstants._USERNAME, entry.getKey());
                jo.put(SDKConstants._PASSWORD, entry.getValue());
                array.put(jo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The array is written even if building it stopped early, so only the entries added before
        // the exception are kept.
        getSp(context).edit().putString(SP_LOGIN_INFO_KEY, array.toString()).commit();
    }
}
