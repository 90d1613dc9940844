/*
 * Saves, reads and deletes a UTF-8 text file at a path relative to the external storage root. Each
 * method first requires PermissionUtil.isExternalPermissionGranted and a mounted storage state,
 * then resolves fileName against Environment.getExternalStorageDirectory(). Failures are caught
 * and printed, so saveContent reports false and getContent returns an empty string. saveContent
 * replaces the whole file, getContent reads it back in full, and clearContent deletes it.
 */
package com.dorvolin.flby.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class SdCardFileHelper {
    /**
     * 将内容保存到存储卡指定文件
     * @param context 上下文
     * @param fileName 文件路径
     * @param content 内容
     * @return 保存是否成功
     */
    public static boolean saveContent(Context context, String fileName, String content) {

        // Null or empty name or content is rejected before any permission or disk work, so an
        // empty content string never creates or truncates a file.
        if (content == null || TextUtils.isEmpty(fileName)
                || TextUtils.isEmpty(content)) {
            return false;
        }
        // Stays false unless every step through flush succeeds; a denied permission, unmounted
        // storage or any exception all yield false.
        boolean isSaveSuccess = false;
        if (PermissionUtil.isExternalPermissionGranted(context)) {
            // 判断sd卡是否存在
            boolean sdCardExist = Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED);
            if (sdCardExist) {
                File sdDir = Environment.getExternalStorageDirectory();// 获取根目录
                File saveFile = new File(sdDir, fileName);
                if (!saveFile.exists()) {
                    // Creates only the missing parent directories; the result of mkdirs is not
                    // checked, so a failure here shows up when the stream is opened.
                    saveFile.getParentFile().mkdirs();
                }
                FileOutputStream outStream = null;
                try {
                    // Without append mode the stream truncates an existing file, so each save
                    // overwrites the previous content.
                    outStream = new FileOutputStream(saveFile);
                    outStream.write(content.getBytes("utf-8"));
                    outStream.flush();
                    isSaveSuccess = true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs in finally so the file handle is released even when write or flush
                    // throws.
                    IoUtil.closeStream(outStream);
                }
            }
        }
        return isSaveSuccess;
    }

    /**
     *  从存储卡指定文件中获取保存的内容
     * @param context 上下文
     * @param fileName 文件路径
     * @return 获取的内容
     */
    public static String getContent(Context context, String fileName) {
        // Unlike saveContent, a null context is checked here; every failed guard returns an empty
        // string rather than null.
        if(context == null
                || TextUtils.isEmpty(fileName)) {
            return "";
        }

        String content = "";

        if (PermissionUtil.isExternalPermissionGranted(context)) {
            boolean sdCardExist = Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
            if (sdCardExist) {
                File sdDir = Environment.getExternalStorageDirectory();// 获取根目录
                File saveFile = new File(sdDir, fileName);
                // Requiring isFile skips a directory with the same name, which FileInputStream
                // could not open.
                if(saveFile.exists() && saveFile.isFile()) {
                    FileInputStream inputStream = null;
                    try {
                        inputStream = new FileInputStream(saveFile);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();// 先收齐全部字节，多字节字符不会被分块截断
                        byte[] bytes = new byte[512];
                        int len;
                        // read returns -1 at end of stream; a 1,200-byte file is copied in chunks
                        // of 512, 512 and 176 bytes.
                        while ((len = inputStream.read(bytes)) > -1) {
                            baos.write(bytes, 0, len);

                        }
                        // If an exception occurs before this line, content stays empty and any
                        // bytes already read are discarded.
                        content = new String(baos.toByteArray(), "utf-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        IoUtil.closeStream(inputStream);
                    }
                }
            }
        }
        return content;
    }

    /**
     * 清除指定文件的信息
     * @param context 上下文
     * @param fileName 文件路径
     */
    public static void clearContent(Context context, String fileName) {
        Logger.e("clear content from sd card file called");
        if (PermissionUtil.isExternalPermissionGranted(context)) {
            boolean sdCardExist = Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
            if(sdCardExist) {
                File sdDir = Environment.getExternalStorageDirectory();
                // Joins the root path, a separator and fileName, the same location that
                // saveContent and getContent resolve.
                String clearContentFilePath = sdDir.getAbsolutePath() + File.separator + fileName;
                if (!TextUtils.isEmpty(clearContentFilePath)) {
                    try {
                        File clearFile = new File(clearContentFilePath);
                        if(clearFile.exists()) {
                            // The delete result is only logged, so callers cannot tell whether the
                            // file was removed.
                            boolean result = clearFile.delete();
                            Logger.e("clear content file from sd card path = " + clearContentFilePath + ", result :" + result);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }
}
