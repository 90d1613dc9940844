/*
 * Joins text segments into one string, gives each segment's character range its matching colour,
 * then shows the result in the TextView.
 */
package com.dorvolin.flby.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * @Description 文本标签内容多个不同颜色的工具类
 */
public class TextViewMultiColorUtil {

    /**
     * 设置多个不同颜色的文本内容
     * @param textView 文本标签控件
     * @param colors 颜色对象数组
     * @param texts 文本信息数组（文本内容数量需要对应颜色对象数量）
     */
    public static void setMultiColor(TextView textView, int[] colors, String[] texts) {
        // 遍历累计生成总内容
        String content = "";
        for(String text : texts) {
            content += text;
        }

        Spannable wordtoSpan = new SpannableString(content);

        // 遍历设置颜色，计算字符串截取位置
        int currentIndex = 0;
        for (int i = 0; i < colors.length; i++) {
            // Each span covers only the current segment, and its end is exclusive. For texts "ab"
            // and "cde" the ranges are 0 to 2 and 2 to 5.
            wordtoSpan.setSpan(new ForegroundColorSpan(colors[i]), currentIndex, currentIndex + texts[i].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            currentIndex += texts[i].length();
        }

        textView.setText(wordtoSpan);
    }
}
