/*
 * Null-tolerant close that prints an IOException instead of throwing it, for use in finally
 * blocks.
 */
package com.dorvolin.flby.util;

import java.io.Closeable;
import java.io.IOException;

public class IoUtil {
    public static void closeStream(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
