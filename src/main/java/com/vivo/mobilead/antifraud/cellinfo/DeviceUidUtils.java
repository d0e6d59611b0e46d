/*
 * Works out a name for the app's Linux uid and passes it to a callback once a second shell command
 * has also produced output. getUidSerial runs a command through execCommand and cuts a numeric uid
 * out of its output. If that fails, it falls back to the application's own uid and hands the
 * number to lookupUidName. lookupUidName formats the uid on newer API levels and otherwise reads
 * it through reflection on a system class. reportDeviceUid catches every exception, so callers
 * only see the callback fire when every step succeeds.
 */
package com.vivo.mobilead.antifraud.cellinfo;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.deviceid.DeviceInfoCallback;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

public final class DeviceUidUtils {

    // Parses the uid from the command output, falling back to the application's own uid.
    private static String getUidSerial() {
        // Zero means "not found". A parsed uid of 0 is treated the same way and falls through to
        // the fallback.
        int uidCode = 0;
        try {
            byte[] raw = {13, 108, 24, 56, 23, 103, 21, 122, 25, 54, 69, 32, 76, 42, 5, 102, 1, 115, 28, 105, 25};
            String cmd = XorDecoder.decode(raw, 110);
            String result = execCommand(cmd);
            if (!TextUtils.isEmpty(result)) {
                byte[] startMarker = {};
                byte[] endMarker = {};
                byte[] filter = {};
                // lastIndexOf uses the final occurrence of each marker, so the last matching
                // section of the output wins.
                int startIndex = result.lastIndexOf(XorDecoder.decode(startMarker, 187));
                int endIndex = result.lastIndexOf(XorDecoder.decode(endMarker, 99));
                if (startIndex >= 0) {
                    // The cut starts four characters past where the start marker begins. It ends
                    // at the end marker if one was found, otherwise at the end of the output. If
                    // the end marker sits before that start, substring throws and the outer catch
                    // leaves uidCode at 0.
                    String uid = result.substring(startIndex + 4, endIndex > 0 ? endIndex : result.length()).replaceAll(StringDecryptor.decryptString(filter, 116), "");
                    // A digit string too long for an int makes Integer.valueOf throw, which is
                    // caught and leads to the fallback.
                    if (isNumeric(uid)) {
                        uidCode = Integer.valueOf(uid);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        if (uidCode == 0) {
            try {
                Context context = AppContextHolder.context;
                if (context != null) {
                    uidCode = context.getApplicationInfo().uid;
                }
            } catch (Exception ignored) {
            }
        }
        if (uidCode == 0) {
            return null;
        }
        return lookupUidName(uidCode);
    }

    private static String lookupUidName(int uid) {
        // Covers API 28 and up. The uid is printed offset by 10000, so for example uid 10123
        // becomes 123.
        if (Build.VERSION.SDK_INT > 27) {
            byte[] raw = {};
            String fmt = StringDecryptor.decryptString(raw, 196);
            return String.format(Locale.CHINA, fmt, uid - 10000);
        }
        try {
            String className = XorDecoder.decode(new byte[]{}, 219);
            Class<?> clazz = Class.forName(className);
            String fieldName = StringDecryptor.decryptString(new byte[]{}, 48);
            Field serviceField = clazz.getDeclaredField(fieldName);
            if (!serviceField.isAccessible()) {
                serviceField.setAccessible(true);
            }
            // get(null) reads a static field. A null here skips straight to the return below.
            Object manager = serviceField.get(null);
            if (manager != null) {
                Class<?> managerClazz = manager.getClass();
                String methodName = XorDecoder.decode(new byte[]{}, 107);
                Method method = managerClazz.getMethod(methodName, int.class);
                if (method != null) {
                    if (!method.isAccessible()) {
                        method.setAccessible(true);
                    }
                    Object result = method.invoke(manager, uid);
                    if (result != null) {
                        String pkgField = StringDecryptor.decryptString(new byte[]{}, 117);
                        Class<?> resultClazz = result.getClass();
                        Field pkgNameField = resultClazz.getDeclaredField(pkgField);
                        if (!pkgNameField.isAccessible()) {
                            pkgNameField.setAccessible(true);
                        }
                        return (String) pkgNameField.get(result);
                    }
                }
            }
            // This null bypasses the formatted fallback, which is reached only when an exception
            // is thrown.
            return null;
        } catch (Exception ignored) {
        }
        // Reflection failed: fall back to a formatted name
        byte[] raw = {};
        // Applies the same uid - 10000 offset as the newer-API branch, but with its own decrypted
        // pattern.
        String fmt = StringDecryptor.decryptString(raw, 107);
        return String.format(Locale.CHINA, fmt, uid - 10000);
    }

    /**
     * Reads in 512-byte chunks and keeps looping only while a read fills the whole buffer. A short
     * read ends it, even if more data would follow. Bytes are decoded with the platform default
     * charset.
     */
    private static String readStream(BufferedInputStream in) {
        byte[] buffer = new byte[512];
        StringBuilder sb = new StringBuilder();
        try {
            int len;
            do {
                len = in.read(buffer);
                if (len > 0) {
                    sb.append(new String(buffer, 0, len));
                }
            } while (len >= 512);
        } catch (Exception ignored) {
        }
        return sb.toString();
    }

    /**
     * Output is read only after waitFor returns. Null is returned on any failure, and the finally
     * block closes the stream and destroys the process in every case.
     */
    private static String execCommand(String cmd) {
        Process process = null;
        BufferedInputStream in = null;
        try {
            process = Runtime.getRuntime().exec(cmd);
            in = new BufferedInputStream(process.getInputStream());
            process.waitFor();
            return readStream(in);
        } catch (Exception ignored) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return null;
    }

    public static void reportDeviceUid(final DeviceInfoCallback callback) {
        try {
            String udid = getUidSerial();
            if (TextUtils.isEmpty(udid)) {
                return;
            }
            String imei = execCommand(XorDecoder.decode(new byte[]{}, 87));
            if (TextUtils.isEmpty(imei)) {
                return;
            }
            byte[] raw = {};
            String sep = StringDecryptor.decryptString(raw, 202);
            String[] imeisSplit = imei.split(sep);
            // Splitting a non-empty string gives an empty array only when it consists solely of
            // separators, since split drops trailing empty strings.
            if (imeisSplit.length <= 0) {
                return;
            }
            callback.onDeviceUid(udid);
        } catch (Exception ignored) {
        }
    }

    /**
     * Same flow as reportDeviceUid, using different decode keys for the command and the separator.
     */
    private static void reportUidFallback(final DeviceInfoCallback callback) {
        try {
            String udid = getUidSerial();
            if (TextUtils.isEmpty(udid)) {
                return;
            }
            String imei = execCommand(XorDecoder.decode(new byte[]{}, 220));
            if (TextUtils.isEmpty(imei)) {
                return;
            }
            String[] imeisSplit = imei.split(StringDecryptor.decryptString(new byte[]{}, 67));
            if (imeisSplit.length <= 0) {
                return;
            }
            callback.onDeviceUid(udid);
        } catch (Exception ignored) {
        }
    }

    /**
     * Character.isDigit also accepts non-ASCII Unicode digits. Empty and null input return false.
     */
    private static boolean isNumeric(String str) {
        if (str == null || str.length() == 0) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

}
