/*
 * Reads, writes and deletes UTF-8 text files under the external storage root. Each operation first
 * requires the write-external-storage permission from PermissionUtil and a mounted medium. If
 * either check fails, the operation does nothing and reports this only through its return value:
 * false, "", or nothing at all. Errors from file I/O are printed and swallowed rather than thrown.
 */
package com.dorvolin.flby.app.network.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.dorvolin.flby.util.IoUtil;
import com.dorvolin.flby.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class SdCardFileHelper {


    /**
     * save local file content
     * @param filePath file path relative to the external storage directory
     */
    public static boolean saveContent(Context context, String filePath, String content) {

        // Empty content is rejected, so this method never writes an empty file.
        if (content == null || TextUtils.isEmpty(filePath)
                || TextUtils.isEmpty(content)) {
            return false;
        } else {
            boolean returnValue = false;
            FileOutputStream fos = null;
            try {
                // The context is not checked here, but isPermissionGranted returns false for a
                // null context, so the result is false.
                if (PermissionUtil.isExternalPermissionGranted(context)) {
                    if (Environment.MEDIA_MOUNTED.equals(Environment
                            .getExternalStorageState())) {
                        File sdCardPath = Environment
                                .getExternalStorageDirectory();
                        File file = new File(sdCardPath, filePath);
                        // Creating the parent directories lets nested paths such as "a/b/c.txt" be
                        // written. An existing file is overwritten rather than appended to,
                        // because FileOutputStream(file) truncates it.
                        if (!file.exists()) {
                            file.getParentFile().mkdirs();
                        }
                        try {
                            fos = new FileOutputStream(file);
                            fos.write(content.getBytes("utf-8"));
                            fos.flush();
                            // This is set only after both write and flush succeed.
                            returnValue = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } finally {
                IoUtil.closeStream(fos);
            }

            return returnValue;
        }

    }

    /**
     * get local file content.
     * @param filepath file path relative to the external storage directory
     */
    public static String getContent(Context context, String filepath) {

        // "" is also returned for a missing file, denied permission, unmounted storage or a read
        // error, so callers cannot tell these cases from an empty file.
        if (context == null || TextUtils.isEmpty(filepath)) {
            return "";
        } else {
            String fileContent = "";
            FileInputStream fis = null;
            try {
                if (PermissionUtil.isExternalPermissionGranted(context)) {
                    if (Environment.MEDIA_MOUNTED.equals(Environment
                            .getExternalStorageState())) {
                        File sdCardPath = Environment.getExternalStorageDirectory();
                        File file = new File(sdCardPath, filepath);
                        // A directory at this path is skipped, and the method returns "".
                        if (file.exists() && file.isFile()) {
                            try {
                                fis = new FileInputStream(file);
                                // collect all bytes first so multi-byte characters are not split between chunks
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                byte buf[] = new byte[512];
                                int len = -1;
                                while ((len = fis.read(buf)) > -1) {
                                    baos.write(buf, 0, len);
                                }
                                // If reading throws partway through, this assignment is never
                                // reached, so partial content is discarded and "" is returned.
                                fileContent = new String(baos.toByteArray(), "utf-8");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }
            } finally {
                IoUtil.closeStream(fis);
            }

            return fileContent;
        }
    }

    /**
     * clear content of name = accountName.
     * @param accountName
     */
    public static void clearContent(Context context, String accountName){
        Logger.e("clear content from sd card file called");
        File sdCardPath;
        // With no return value, the caller cannot learn whether the file existed or was deleted;
        // the outcome appears only in the log.
        if(PermissionUtil.isExternalPermissionGranted(context) && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
            sdCardPath = Environment
                    .getExternalStorageDirectory();
            // accountName is used directly as a file name under the storage root; a null
            // accountName becomes the literal name "null" through string concatenation.
            String filepath = sdCardPath.getAbsolutePath() + File.separator + accountName;
            if (!TextUtils.isEmpty(filepath)) {
                try {
                    File file = new File(filepath);
                    if (file.exists()) {
                        // delete returns false for a non-empty directory, and that result is only
                        // logged.
                        boolean result = file.delete();
                        Logger.e("clear content file from sd card path = " + filepath + ", result :" + result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
