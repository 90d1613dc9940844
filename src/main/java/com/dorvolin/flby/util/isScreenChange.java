/*
 * Reports whether the given activity's resources currently give a landscape orientation. The class
 * and its method share one name.
 */
package com.dorvolin.flby.util;

import android.app.Activity;
import android.content.res.Configuration;

public class isScreenChange {

    /**
     * 判断屏幕方向
     *
     * @param act      当前Activity
     * @return 横屏返回true，否则返回false
     */

    public static boolean isScreenChange(Activity act){
        Configuration mConfiguration = act.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向

        // Portrait and any other orientation value, such as undefined, both give false.
        if (ori== Configuration.ORIENTATION_LANDSCAPE)//横屏判断
        {
            return true;

        } else if(ori == Configuration.ORIENTATION_PORTRAIT){//竖屏判断


            return  false;
        }
        return false;
    }


}
