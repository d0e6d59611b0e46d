/*
 * Decides whether the current process is in the foreground. isForeground picks one of two per-pid
 * file checks depending on whether a fixed path exists, and both read the file through readFile
 * and throw IOException when it is empty or malformed. Any IOException is logged and the answer
 * then comes from the ActivityManager process list instead.
 */
package app.util;

import app.component.AppComponents;
import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import app.io.CharsetHolder;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class ProcessUtils {

    static {
        AppComponents.getInstance().getMessenger();
        StringDecryptor.decryptString(new byte[]{}, 223);
    }

    /**
     * False for a null context or a null or empty process list; true only for a process with
     * foreground importance whose name equals the package name, which is the app's default process
     * name.
     */
    public static boolean isAppInForeground(Context context) {
        if (context != null) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(XorDecoder.decode(new byte[]{}, 74));
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();

            if (appProcesses != null && !appProcesses.isEmpty()) {

                String packageName = context.getPackageName();
                for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcesses) {
                    if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                            packageName.equals(appProcessInfo.processName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isPidForeground(int pid) throws IOException {
        String file = String.format(StringDecryptor.decryptString(new byte[]{}, 242), pid);
        String content = readFile(file);
        Logger.logTagged(StringDecryptor.decryptString(new byte[]{}, 214),
                XorDecoder.decode(new byte[]{}, 219), content);
        if (TextUtils.isEmpty(content)) {
            throw new IOException(StringDecryptor.decryptString(new byte[]{}, 242));
        }

        // True only when the content contains neither of the two decoded marker strings.
        return !content.contains(XorDecoder.decode(new byte[]{}, 144)) &&
               !content.contains(StringDecryptor.decryptString(new byte[]{}, 79));
    }

    public static boolean isPidNotRestricted(int pid) throws IOException {
        String file = XorDecoder.decode(new byte[]{}, 170);
        file = String.format(file, pid);
        String content = readFile(file);
        Logger.logTagged(StringDecryptor.decryptString(new byte[]{}, 31),
                StringDecryptor.decryptString(new byte[]{}, 192), content);
        if (TextUtils.isEmpty(content)) {
            throw new IOException(XorDecoder.decode(new byte[]{}, 92));
        }

        String[] params = content.split(XorDecoder.decode(new byte[]{}, 227));
        // Index 40 is the forty-first field, so at least 41 fields are required; for example 41
        // fields whose last is 0 yield true, and a last field of 5 yields false.
        if (params == null || params.length <= 40) {
            throw new IOException(XorDecoder.decode(new byte[]{}, 232));
        }
        // A non-numeric field throws NumberFormatException, which isForeground does not catch.
        return Integer.parseInt(params[40]) == 0;
    }

    public static String readFile(String file) throws IOException {
        StringBuilder out;
        String temp;
        BufferedReader reader = null;

        try {
            out = new StringBuilder();
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), CharsetHolder.charset));
            temp = reader.readLine();
            // Starts empty so the first line gets nothing before it; an empty file skips the loop
            // and yields an empty string.
            String nextLine = "";

            // lines after the first are preceded by a separator
            while (temp != null) {
                out.append(nextLine).append(temp);
                temp = reader.readLine();

                nextLine = XorDecoder.decode(new byte[]{}, 174);
            }
            temp = out.toString();
        } finally {
            // Null when FileInputStream fails to open, in which case its FileNotFoundException
            // propagates with nothing to close.
            if (reader != null) {
                reader.close();
            }
        }
        return temp;
    }

    public static boolean isForeground(Context context) {
        int pid = Process.myPid();
        File file = new File(XorDecoder.decode(new byte[]{}, 140));
        if (file.exists()) {
            try {
                return isPidForeground(pid);
            } catch (IOException e) {
                Logger.logArgs(XorDecoder.decode(new byte[]{}, 204));            }
        } else {
            try {
                return isPidNotRestricted(pid);
            } catch (IOException e) {
                Logger.logArgs(StringDecryptor.decryptString(new byte[]{}, 42));
            }
        }
        // Reached only after a logged IOException from the chosen check.
        return isAppInForeground(context);
    }

}
