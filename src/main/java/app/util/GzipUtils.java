/*
 * Decompresses a GZIP byte array into a new array by streaming it through a GZIPInputStream in 1
 * KB chunks into an in-memory buffer. Failure shows in the return value rather than as an
 * exception: null or empty input comes back unchanged, and malformed or truncated data yields null
 * after its stack trace is printed.
 */
package app.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;

/**
 * GZIP工具类 - GZIP压缩解压
 */
public class GzipUtils {

    /**
     * GZIP解压
     * @param data 压缩数据
     * @return 解压后数据
     */
    public static byte[] gunzip(byte[] data)
    {
        if (data == null || data.length == 0) {
            return data;
        }
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] result = null;

        GZIPInputStream gis = null;
        try {
            gis = new GZIPInputStream(bais);
            byte[] buf = new byte[1024];
            int num = -1;
            // read returns -1 only at end of stream, and a chunk may be shorter than 1024 bytes,
            // so only num bytes are copied each time.
            while ((num = gis.read(buf)) != -1) {
                baos.write(buf, 0, num);
            }
            baos.flush();
            result = baos.toByteArray();
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            try {
                if (gis!=null)
                gis.close();
                bais.close();
                baos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Errors while closing are only printed, so a result already built is still returned.
        return result;
    }

}
