/*
 * Classifies the device as tablet or not once, when the class loads, from four checks: the
 * configuration's screen-size bucket, the smallest width in dp, the physical diagonal, and a
 * system property read by reflection. Three of these checks decide isTablet, and all four are
 * packed into screenCode. If init throws, the static block logs the error, and fields not yet
 * assigned keep their defaults, false and 0.
 */
package app.util;

import app.component.AppComponents;
import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;

/**
 * 屏幕信息工具类
 */
public class ScreenInfo {

    public static volatile boolean isTablet;
    public static volatile int screenCode;
    public static final String LOG_TAG;

    static {
        // Assigned before init runs because init and every check method log with this tag.
        LOG_TAG = XorDecoder.decode(new byte[]{}, 94);
        try {
            init();
        } catch (Throwable throwable) {
            Logger.logErrorWithCause(ScreenInfo.LOG_TAG, XorDecoder.decode(new byte[]{}, 174), throwable);
        }
    }

    /**
     * 初始化平板判断
     */
    public static void init() {
        Context context = AppComponents.getInstance().getContext();

        boolean condition1 = isLargeLayout(context);
        int weight1 = condition1 ? 1 : 2;

        boolean condition2 = isSmallestWidth600(context);
        int weight2 = condition2 ? 1 : 2;

        // The diagonal check feeds only screenCode and never affects isTablet.
        boolean condition3 = isLargeDiagonal(context);
        int weight3 = condition3 ? 1 : 2;

        boolean condition4 = hasSystemPropertyMatch();
        int weight4 = condition4 ? 1 : 2;

        // 布局、最小宽度或系统属性任一满足即判定为平板
        isTablet = condition1 || condition2 || condition4;

        // Packs one digit per check, in the order layout, smallest width, diagonal, property, with
        // 1 for pass and 2 for fail. For example, a large layout at 600 dp with a 6-inch diagonal
        // and no property match gives 1000+100+20+2 = 1122.
        screenCode = weight1 * 1000 + weight2 * 100 + weight3 * 10 + weight4;

        Logger.logTagged(LOG_TAG, StringDecryptor.decryptString(new byte[]{}, 74), isTablet, screenCode);

        AppComponents.getInstance().getEventBus();
    }

    /**
     * 判断屏幕大小是否为大屏
     */
    public static boolean isLargeLayout(Context context) {
        // Masks out the size bucket from screenLayout: LARGE and XLARGE pass, while NORMAL, SMALL
        // and UNDEFINED fail.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 判断最小宽度是否大于等于600dp
     */
    public static boolean isSmallestWidth600(Context context) {
        Configuration config = context.getResources().getConfiguration();
        Logger.logTagged(LOG_TAG, StringDecryptor.decryptString(new byte[]{}, 189), config.smallestScreenWidthDp);
        // For example, a smallest width of 411 dp fails, and exactly 600 dp passes.
        return config.smallestScreenWidthDp >= 600;
    }

    /**
     * 通过系统属性判断设备类型
     */
    public static boolean hasSystemPropertyMatch() {
        try {
            // Reads a property through a get method that takes a key and a default, both decoded
            // here; any lookup or invocation failure is logged and counts as no match.
            Class<?> systemPropertiesClass = Class.forName(StringDecryptor.decryptString(new byte[]{}, 45));
            Method getMethod = systemPropertiesClass.getMethod(XorDecoder.decode(new byte[]{}, 20), String.class, String.class);
            String deviceType = (String) getMethod.invoke(systemPropertiesClass, StringDecryptor.decryptString(new byte[]{}, 209), StringDecryptor.decryptString(new byte[]{}, 156));
            Logger.logTagged(LOG_TAG, StringDecryptor.decryptString(new byte[]{}, 142), deviceType);
            // With the expected constant on the left, a null property value compares false instead
            // of throwing.
            return StringDecryptor.decryptString(new byte[]{}, 249).equals(deviceType);
        } catch (Exception e) {
            Logger.logErrorWithCause(LOG_TAG, StringDecryptor.decryptString(new byte[]{}, 30), e);
            return false;
        }
    }

    /**
     * 获取是否为平板
     */
    public static boolean isTablet() {
        return isTablet;
    }

    /**
     * 通过屏幕对角线英寸数判断
     */
    @Deprecated
    public static boolean isLargeDiagonal(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(XorDecoder.decode(new byte[]{}, 211));
        // Without a window manager the check reports false instead of measuring.
        if (wm == null) {
            return false;
        }
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        // Pixels divided by dots per inch give inches per axis. For example, 1080 px at 420 dpi is
        // about 2.57 in wide, and 2400 px at 420 dpi is about 5.71 in tall, so the diagonal is
        // near 6.27 in and below the cutoff.
        double widthInches = metrics.widthPixels / metrics.xdpi;
        double heightInches = metrics.heightPixels / metrics.ydpi;
        double diagonal = Math.sqrt(Math.pow(widthInches, 2) + Math.pow(heightInches, 2));

        Logger.logTagged(LOG_TAG, StringDecryptor.decryptString(new byte[]{}, 111),
                metrics.widthPixels, metrics.heightPixels, Math.pow(widthInches, 2), Math.pow(heightInches, 2), diagonal);

        // The cutoff is 7 inches, inclusive.
        return diagonal >= 7.0;
    }
}
