/*
 * Checks login input formats: the password by length alone, and the account and phone number by
 * whole-string regular expressions.
 */
package com.dorvolin.flby.util;

import android.text.TextUtils;

public class RegExpUtil {
    public static boolean matchPwd(String pwd){
        boolean result = false;
        if(!TextUtils.isEmpty(pwd)){
            // Both bounds are inclusive, so lengths 6 through 16 pass, with any characters
            // allowed.
            if(pwd.length()>=6 && pwd.length()<=16){
                result=true;
            }else{
                result=false;
            }
        }
        return result;
    }
    public static boolean matchAccount(String account){
        String regExp="^[0-9A-Za-z]{6,15}$";
         return account.matches(regExp);

    }
    public static boolean matchPhonenumber(String phonenumber){
    String regExp="[1][0-9]{10}";
        return phonenumber.matches(regExp);

    }

}
