/*
 * Manages the ad cache folder under the app cache directory: names material files by the MD5 of
 * their address, keeps per-position preload lists in a preload subfolder, and reads whole files as
 * text in the shared charset.
 */
package app.util;

import android.content.Context;

import app.component.AppComponents;
import app.io.CharsetHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** 广告缓存目录与文件读取 */
public class FileUtils2 {

    /** 广告素材缓存目录 */
    public static File getAppCacheDir() {
        Context context = AppComponents.getInstance().getContext();
        File dir = new File(context.getCacheDir(), "ad_cache");
        // The mkdirs result is ignored, since it is false when the folder already exists; the path
        // is returned either way.
        dir.mkdirs();
        return dir;
    }

    /** 素材文件名：地址的 MD5 */
    public static String hash(String url) {
        try {
            // A null address is hashed as an empty one, so both map to the same file name.
            byte[] digest = MessageDigest.getInstance("MD5").digest((url == null ? "" : url).getBytes(CharsetHolder.charset));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes two lowercase hex digits, giving a 32-character name; masking
                // with 0xff keeps negative bytes within 00 to ff.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected in practice.
            throw new IllegalStateException(e);
        }
    }

    /** 广告位的预加载列表文件 */
    public static File getPreloadListFile(String posId) {
        File dir = new File(getAppCacheDir(), "preload");
        dir.mkdirs();
        // posId is used directly as the file name inside the preload folder.
        return new File(dir, posId);
    }

    /** 读出整个文件的文本，文件不存在或读取失败时返回 null */
    public static String readText(File file) {
        // Folders and missing files give null without opening a stream.
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), CharsetHolder.charset);
        } catch (IOException e) {
            Logger.logThrowable(e.getMessage(), e);
            return null;
        }
    }
}
