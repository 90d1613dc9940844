/*
 * Stores a floating button's x and y coordinates in the private "floatWindowXY" preferences and
 * reads each back separately. Until saveData has run, getDataX returns -100 and getDataY returns
 * 0.
 */
package com.dorvolin.flby.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
    public static void saveData(Activity activity,int dataX, int dataY){
        //保存floatbutton坐标,方便下次位置显示
        SharedPreferences share = activity.getSharedPreferences("floatWindowXY", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = share.edit();//取得编辑器
        edit.putInt("x", dataX);//存储获取的x坐标
        edit.putInt("y", dataY);//存储获取的y坐标
        // commit writes synchronously, so both coordinates are on disk before saveData returns.
        edit.commit();//提交数据
    }

    public static int getDataX( Activity activity){
        //读取floatbutton的x坐标
        SharedPreferences share = activity.getSharedPreferences("floatWindowXY", Context.MODE_PRIVATE);//私有数据

        return   share.getInt("x",-100);

    }
    public static int getDataY( Activity activity){
        //读取floatbutton的y坐标
        SharedPreferences share = activity.getSharedPreferences("floatWindowXY", Context.MODE_PRIVATE);//私有数据

        return   share.getInt("y",0);

    }


}
