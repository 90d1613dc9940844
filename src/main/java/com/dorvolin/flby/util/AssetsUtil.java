/*
 * Returns the trimmed first line of an asset text file as the channel id; a missing file, read
 * error or empty file yields "".
 */
package com.dorvolin.flby.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetsUtil {
    /** assets 中保存渠道号的文件 */
    private static final String CHANNEL_FILE = "flby_channel.txt";

    public static String getChannelId(Context context) {
        InputStream is = null;
        try {
            is = context.getAssets().open(CHANNEL_FILE);
            // Decodes as UTF-8 and reads just the first line; the finally block closes the stream
            // on every path.
            String line = new BufferedReader(new InputStreamReader(is, "utf-8")).readLine();
            return line == null ? "" : line.trim();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtil.closeStream(is);
        }
        return "";
    }
}
