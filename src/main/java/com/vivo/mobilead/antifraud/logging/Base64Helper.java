/*
 * Stateless static helpers used to pack and fingerprint report data. They gzip and Base64-encode
 * bytes, take SHA-256 and MD5 digests, check a permission, read a file as UTF-8, turn a report
 * into JSON text and close streams quietly. The permission check reads AppContextHolder.context,
 * so it can only answer true after that context is set.
 */
package com.vivo.mobilead.antifraud.logging;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.vivo.mobilead.antifraud.deviceid.ReportInfo;
import com.vivo.mobilead.antifraud.report.AppContextHolder;
import com.vivo.mobilead.network.HttpUtils;
import com.vivo.mobilead.util.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.zip.GZIPOutputStream;

/**
 * Encoding, hashing and file helpers of the anti-fraud module.
 */
public class Base64Helper {

    /** Gzips the bytes and encodes them as Base64 without line breaks. */
    public static String encode(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The try-with-resources closes the gzip stream before toByteArray is called, which writes
        // the gzip trailer. Reading the buffer inside the block would give a truncated stream.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** The SHA-256 of the bytes as Base64 without line breaks. */
    public static String digest(byte[] data) throws IOException {
        // Any failure, such as a missing algorithm, is rethrown as IOException, so callers handle
        // a single checked type.
        try {
            return Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(data), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** The MD5 of the text as lower-case hex. */
    public static String hash(String text) {
        try {
            // Null text throws inside the try and is caught, so hash returns null for null input
            // as well as for a missing algorithm.
            byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // b & 0xff gives 0..255, and %02x pads each byte to two digits, so byte 0x0a
                // prints as "0a". The 16 MD5 bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean hasPermission(String permission) {
        Context context = AppContextHolder.context;
        // False when the module has no context yet, as well as when the permission is denied.
        return context != null
                && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static String readFile(File file) throws IOException {
        // The stream is closed even when reading fails, and the whole file is decoded as UTF-8 in
        // one pass.
        try (InputStream in = new FileInputStream(file)) {
            return new String(HttpUtils.readAllBytes(in), "UTF-8");
        }
    }

    /** A report as its JSON text, anything else as its string. */
    public static String serialize(Object value) {
        if (value instanceof ReportInfo) {
            return ((ReportInfo) value).toJsonObject().toString();
        }
        // Null gives the text "null".
        return String.valueOf(value);
    }

    public static void closeQuietly(Closeable closeable) {
        IoUtils.closeQuietly(closeable);
    }
}
