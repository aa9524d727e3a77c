/*
 * Compresses and decompresses whole byte arrays with GZIP in memory; uncompress reads the stream
 * in 256-byte chunks until end of stream.
 */
package com.tallalix.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class ZipUtil {

    /**
     * 压缩
     */
    public static byte[] compress(byte[] data) throws IOException  {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(baos);
        gzip.write(data);
        // close finishes the deflater and writes the GZIP trailer, so the buffer is read only
        // after it.
        gzip.close();
        return baos.toByteArray();
    }

    /**
     * 解压缩
     */
    public static byte[] uncompress(byte[] srcBytes) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ByteArrayInputStream bais = new ByteArrayInputStream(srcBytes);
        // The constructor reads the GZIP header at once, so non-GZIP input fails here with an
        // IOException.
        GZIPInputStream gzip = new GZIPInputStream(bais);
        try {
            int len = -1;
            byte[] tmp =new byte[256];
            while((len = gzip.read(tmp)) >= 0) {
                baos.write(tmp, 0, len);
            }
        } finally {
            gzip.close();
        }
        return baos.toByteArray();
    }
}
