/*
 * Reads a stream to its end in 4096-byte chunks, closes it and returns the bytes; an empty stream
 * gives an empty array.
 */
package com.valdato.android.airportmap.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileSystemAPI {

    /**
     * 读取输入流的全部字节
     */
    public static byte[] inputStreamToByte(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = is.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        is.close();
        return out.toByteArray();
    }
}
