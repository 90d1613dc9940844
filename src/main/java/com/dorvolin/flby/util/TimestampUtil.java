/*
 * Returns the current Unix time in whole seconds as a decimal string, dropping milliseconds.
 */
package com.dorvolin.flby.util;

public class TimestampUtil {

    /**
     * 获取当前时间戳（秒）
     */
    public static String  getTime(){
        long timestamp = System.currentTimeMillis()/1000;
        return String.valueOf(timestamp);
    }
}
