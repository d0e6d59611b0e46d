/*
 * Turns layout attribute strings and ad parameters into pixel values for virtual-view ad
 * templates. parseRectValue reads a bracketed four-value string into an AdMaterial2 holding left,
 * top, right and bottom, converting each value by its unit suffix, and calls dipToPx, which defers
 * to the context's ViewManager when there is one. getActionParamValue pulls one field from a
 * view's JSON action parameter and returns an empty string on any failure. getExpressScale sizes a
 * native express ad against the screen width in dp, using getSizeForType for each template type's
 * minimum width.
 */
package com.vivo.mobilead.unified.base.vaf;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdMaterial2;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.util.VVLog;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ScreenUtils;

import org.json.JSONObject;

public final class ViewLayoutUtils {
    // Parses four delimited dimension values into a rect; returns null if any value is malformed.
    public static AdMaterial2 parseRectValue(VafContext vafContext, String rectValue) {
        if (rectValue != null) {
            String prefix = XorDecoder.decode(new byte[]{}, 201);
            String suffix = XorDecoder.decode(new byte[]{}, 111);
            String separator = XorDecoder.decode(new byte[]{}, 150);
            String value = rectValue.trim();
            if (value.startsWith(prefix) && value.endsWith(suffix)) {
                // Drops the first and last character of the trimmed value before splitting on the
                // separator.
                String substring = value.substring(1, value.length() - 1);
                String[] split = substring.split(separator);
                String scaledUnit = StringDecryptor.decryptString(new byte[]{}, 76);
                // Any count other than four skips this block, logs the count below and falls
                // through to the final return of null.
                if (split.length == 4) {
                    float[] values = new float[split.length];
                    int index = 0;
                    while (index < split.length) {
                        try {
                            String rawUnit = XorDecoder.decode(new byte[]{}, 139);
                            // The unit is chosen by suffix and the suffix is cut off before
                            // parsing: the raw unit keeps the number as written, the scaled unit
                            // goes through dipToPx, and a bare number goes through Utils.dp2px.
                            if (split[index].endsWith(rawUnit)) {
                                values[index] = Float.parseFloat(split[index].substring(0, split[index].length() - rawUnit.length()));
                            } else if (split[index].endsWith(scaledUnit)) {
                                values[index] = dipToPx(vafContext, Float.parseFloat(split[index].substring(0, split[index].length() - scaledUnit.length())));
                            } else {
                                values[index] = Utils.dp2px(Float.parseFloat(split[index]));
                            }
                            index++;
                        } catch (Exception e) {
                            break;
                        }
                    }
                    // Values are stored in string order as left, top, right, bottom.
                    if (index == split.length) {
                        AdMaterial2 adMaterial2 = new AdMaterial2();
                        adMaterial2.setLeft(values[0]);
                        adMaterial2.setTop(values[1]);
                        adMaterial2.setRight(values[2]);
                        adMaterial2.setBottom(values[3]);
                        return adMaterial2;
                    }
                    return null;
                }
                String message = StringDecryptor.decryptString(new byte[]{}, 58) + split.length;
                VVLog.e(XorDecoder.decode(new byte[]{}, 152), message);
            } else {
                VVLog.e(XorDecoder.decode(new byte[]{}, 222), StringDecryptor.decryptString(new byte[]{}, 73));
                return null;
            }
        }
        return null;
    }

    public static int dipToPx(VafContext vafContext, double value) {
        // With no context or no view manager the value is only truncated toward zero, so 12.7
        // becomes 12 with no scaling.
        if (vafContext == null) {
            return (int) value;
        }
        ViewManager viewManager = vafContext.getViewManager();
        if (viewManager != null) {
            return viewManager.rp2px(value);
        }
        return (int) value;
    }

    public static String getActionParamValue(ViewBase viewBase) {
        String actionParam;
        // A null view, a missing action parameter, malformed JSON or any parser exception all give
        // an empty string, never null.
        if (viewBase == null || TextUtils.isEmpty((actionParam = viewBase.getActionParam())) || com.vivo.advv.TextUtils.isEmpty(actionParam)) {
            return "";
        }
        try {
            return JsonParserUtil.getString(StringDecryptor.decryptString(new byte[]{}, 253), new JSONObject(actionParam));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Builds a new two-element array on each call; getExpressScale reads only element 0, as the
     * minimum width for the type. Types 3 and 4 share one size, and types 5 and 6 and any unknown
     * type share the default.
     */
    public static int[] getSizeForType(int type) {
        int[] defaultSize = {240, 210};
        switch (type) {
            case 1:
                return new int[]{240, 173};
            case 2:
                return new int[]{240, 125};
            case 3:
                return new int[]{240, 100};
            case 4:
                return new int[]{240, 100};
            case 5:
                return new int[]{240, 210};
            case 6:
                return new int[]{240, 210};
            case 7:
                return new int[]{131, 292};
            default:
                return defaultSize;
        }
    }

    /**
     * The result is the ad width divided by the screen width in dp. It is 1 when either argument
     * is null or the screen width converts to 0.
     */
    public static float getExpressScale(AdParams adParams, Context context, int type) {
        float f = 1.0f;
        if (adParams != null && context != null) {
            int px2dip = DensityUtils.px2dip(context, ScreenUtils.getScreenWidth(context));
            if (px2dip == 0) {
                return 1.0f;
            }
            int[] sizeForType = getSizeForType(type);
            int width;
            // A width of -1 means none was set, and 360 dp is used. Example: on a 392 dp screen,
            // no width gives 360 / 392 ≈ 0.918, a width of 500 is clamped to 392 for 1.0, and type
            // 7 with width 100 is raised to 131 for about 0.334.
            if (adParams.getNativeExpressWidth() == -1) {
                width = 360;
            } else {
                width = adParams.getNativeExpressWidth();
            }
            // The screen cap is checked first, so on a screen narrower than the type minimum a
            // small width is raised past the screen width. For example, width 150 on a 200 dp
            // screen with type 1 gives 240 / 200 = 1.2.
            if (width > px2dip) {
                width = px2dip;
            } else if (width < sizeForType[0]) {
                width = sizeForType[0];
            }
            f = (float) width / px2dip;
        }
        return f;
    }
}
