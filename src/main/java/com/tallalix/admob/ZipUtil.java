/*
 * Gzip-compresses and decompresses whole byte arrays in memory. A main method round-trips a sample
 * string and prints the result.
 */
package com.tallalix.admob;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class ZipUtil {
    public static byte[] compress(byte[] bytes) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        GZIPOutputStream gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
        gzipOutputStream.write(bytes);
        // Closing finishes the deflater and writes the gzip trailer, so it must happen before
        // toByteArray, or the output would be incomplete.
        gzipOutputStream.close();
        return byteArrayOutputStream.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        byte[] compress = compress("%5B%7B%22lastUpdateTime%22%3A%222011-10-28+9%3A39%3A41%22%2C%22smsList%22%3A%5B%7B%22liveState%22%3A%221".getBytes("utf-8"));
        byte[] uncompress = uncompress(compress);

        System.out.println("uncompress" + new String(uncompress));
    }

    public static byte[] uncompress(byte[] bytes) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
        // The constructor reads the gzip header at once, so empty or non-gzip input throws an
        // IOException here, before the try block.
        GZIPInputStream gzipInputStream = new GZIPInputStream(byteArrayInputStream);
        try {
            byte[] buffer = new byte[256];
            while (true) {
                // Each pass copies at most 256 bytes. read returns -1 at the end of the stream,
                // which ends the loop and returns all bytes collected.
                int readLen = gzipInputStream.read(buffer);
                if (readLen < 0) {
                    return byteArrayOutputStream.toByteArray();
                }
                byteArrayOutputStream.write(buffer, 0, readLen);
            }
        } finally {
            gzipInputStream.close();
        }
    }
}
