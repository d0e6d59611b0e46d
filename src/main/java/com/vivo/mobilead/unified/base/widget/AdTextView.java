/*
 * A text node drawn by a RoundCornerTextLayout. The setAttribute and setRPAttribute overloads only
 * store values in fields, or hand values that Utils.isEL accepts to mViewCache.
 * onParseValueFinished then scales sizes by mScaleFactor and pushes size, corners, colour, paint
 * flags, lines, gravity, spacing and text onto the native view. bindAd later picks the text from
 * the ad according to AdDataUtils.getAdType and sets a background: either a colour, or an image
 * loaded through ImageLoader with that colour as fallback. setRealText is the one place text
 * reaches the native view, applying optional HTML and a fixed line height.
 */
package com.vivo.mobilead.unified.base.widget;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;

import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdModel;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.Helper.RtlHelper;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.advv.vaf.virtualview.view.image.ImageBase;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.AdDataUtils;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

import java.io.File;

public class AdTextView extends NativeViewBase {
    private RoundCornerTextLayout nativeText;

    /**
     * Attribute keys are resolved from names through the StringLoader in the constructor and
     * matched in the setAttribute overloads.
     */
    private int textStringId;
    private int clickStringId;
    private int bgStringId;
    private int bgColorStringId;
    private int contentStringId;
    private int descStringId;
    private int defaultStringId;
    protected NativeText.VVLineHeightSpannableStringBuilder lineHeightText;

    private String bgImageUrl;
    private String text;
    private String titleText = "";
    private String descText = "";
    private String defaultText = "";
    private int bgColor;

    private int textColor = Color.BLACK;
    private boolean htmlEnabled = false;
    private int textSize;
    private int textFlags;
    private int lines;
    /**
     * These fields use sentinels to mean unset: ellipsize and maxEms are -1, lineHeight is NaN,
     * and maxWidth and maxHeight are Integer.MAX_VALUE. onParseValueFinished and setRealText skip
     * each one still at its sentinel.
     */
    private int ellipsize = -1;
    private float lineSpacingMultiplier = 1.0f;
    private float lineSpacingExtra = 0.0f;
    private float lineHeight = Float.NaN;
    private int maxWidth = Integer.MAX_VALUE;
    private int maxHeight = Integer.MAX_VALUE;
    private int maxEms = -1;
    /**
     * Index into ImageBase.IMAGE_SCALE_TYPE, applied in onParseValueFinished.
     */
    public int scaleType = 1;
    private int fallbackStringId;
    private String fallbackText = "";
    public AdTextView(VafContext context, ViewCache cache) {
        super(context, cache);
        nativeText = new RoundCornerTextLayout(context.forViewConstruction());
        __mNative = nativeText;
        StringLoader loader = context.getStringLoader();
        textStringId = loader.getStringId(XorDecoder.decode(new byte[]{}, 38),
                false);
        clickStringId = loader.getStringId(XorDecoder.decode(new byte[]{}, 226),
                false);
        bgStringId = loader.getStringId(StringDecryptor.decryptString(new byte[]{}, 78),
                false);
        bgColorStringId = loader.getStringId(XorDecoder.decode(new byte[]{}, 61),
                false);
        contentStringId = loader.getStringId(XorDecoder.decode(new byte[]{}, 249),
                false);
        descStringId = loader.getStringId(StringDecryptor.decryptString(new byte[]{}, 25),
                false);
        defaultStringId = loader.getStringId(StringDecryptor.decryptString(new byte[]{},
                241), false);
        fallbackStringId = loader.getStringId(XorDecoder.decode(new byte[]{},
                2),
                false);
    }

    /**
     * Static accessor that the anonymous image callback in bindAd uses to reach the native view.
     */
    public static RoundCornerTextLayout nativeOf(AdTextView adTextView) {
        return adTextView.nativeText;
    }

    @Override
    public void onParseValueFinished(float scale) {
        super.onParseValueFinished(scale);
        if (isRtl()) {
            // Gravity is mirrored for right-to-left layouts before its bits are translated below.
            mGravity = RtlHelper.resolveRtlGravity(mGravity);
        }

        nativeText.setScaleType(ImageBase.IMAGE_SCALE_TYPE.get(scaleType));
        // A set maxEms wins, and maxWidth and maxHeight are then ignored even if given.
        if (maxEms != -1) {
            nativeText.setMaxEms(maxEms);
        } else {
            if (maxWidth != Integer.MAX_VALUE) {
                // Sizes are stored unscaled and multiplied here. For example, maxWidth 200 with
                // mScaleFactor 1.5 gives 300 px, and the int cast drops any fraction.
                nativeText.setMaxWidth((int) (maxWidth * mScaleFactor));
            }
            if (maxHeight != Integer.MAX_VALUE) {
                nativeText.setMaxHeight((int) (maxHeight * mScaleFactor));
            }
        }
        // textSize was already converted by dp2px or rp2px when it was set. It is scaled once more
        // here and then applied in pixels.
        nativeText.setTextSizeWithUnit(TypedValue.COMPLEX_UNIT_PX, textSize * mScaleFactor);
        nativeText.setBorderTopLeftRadius((int) (mBorderTopLeftRadius * mScaleFactor));
        nativeText.setBorderTopRightRadius((int) (mBorderTopRightRadius * mScaleFactor));
        nativeText.setBorderBottomLeftRadius((int) (mBorderBottomLeftRadius * mScaleFactor));
        nativeText.setBorderBottomRightRadius((int) (mBorderBottomRightRadius * mScaleFactor));
        nativeText.setTextColor(textColor);
        // The textFlags bits mean: 1 fake bold, 8 strike-through, 4 underline, 2 bold-italic
        // typeface. Anti-aliasing is always on, so textFlags 5 gives ANTI_ALIAS, FAKE_BOLD and
        // UNDERLINE.
        int flags = Paint.ANTI_ALIAS_FLAG;
        if ((textFlags & 1) != 0) {
            flags |= Paint.FAKE_BOLD_TEXT_FLAG;
        }
        if ((textFlags & 8) != 0) {
            flags |= Paint.STRIKE_THRU_TEXT_FLAG;
        }
        if ((textFlags & 4) != 0) {
            flags |= Paint.UNDERLINE_TEXT_FLAG;
        }
        nativeText.setPaintFlags(flags);
        if ((textFlags & 2) != 0) {
            nativeText.setTypefaceStyle(null, Typeface.BOLD_ITALIC);
        }

        // A zero or negative lines value leaves the native view's line count untouched.
        if (lines > 0) {
            nativeText.setLines(lines);
        }
        if (ellipsize >= 0) {
            // ellipsize is an ordinal of TextUtils.TruncateAt. A value past the last constant
            // throws ArrayIndexOutOfBoundsException.
            nativeText.setEllipsize(TextUtils.TruncateAt.values()[ellipsize]);
        }

        int gravity = Gravity.NO_GRAVITY;
        // Within each axis the bits are tested in order and only the first set bit counts. For
        // example, mGravity 3 becomes LEFT because bit 1 is checked before bit 2, while 0x24 gives
        // CENTER_HORIZONTAL with CENTER_VERTICAL.
        if ((mGravity & 1) != 0) {
            gravity |= Gravity.LEFT;
        } else if ((mGravity & 2) != 0) {
            gravity |= Gravity.RIGHT;
        } else if ((mGravity & 4) != 0) {
            gravity |= Gravity.CENTER_HORIZONTAL;
        }

        if ((mGravity & 8) != 0) {
            gravity |= Gravity.TOP;
        } else if ((mGravity & 0x10) != 0) {
            gravity |= Gravity.BOTTOM;
        } else if ((mGravity & 0x20) != 0) {
            gravity |= Gravity.CENTER_VERTICAL;
        }
        nativeText.setGravity(gravity);

        // setLineSpacing takes the extra spacing first and the multiplier second.
        nativeText.setLineSpacing(lineSpacingExtra, lineSpacingMultiplier);

        // A null or empty text still goes through setRealText as an empty string, so earlier text
        // is cleared.
        if (!TextUtils.isEmpty(text)) {
            setRealText(text);
        } else {
            setRealText("");
        }
    }

    @Override
    public boolean setAttribute(int key, String value) {
        // The base class sees each key first, and the branches below run only for keys it
        // rejected. A false result means no class handled the key.
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            ret = true;
            if (3556653 == key) {
                // Values that Utils.isEL accepts are handed to mViewCache under the key with the
                // tag shown, instead of being stored in a field. The same pattern repeats below.
                if (Utils.isEL(value)) {
                    mViewCache.put(this, 3556653, value, 2);
                } else {
                    text = value;
                }
            } else if (-675792745 == key) {
                // accepted, nothing is stored
            } else if (-1003668786 == key) {
                // For these keys the string is not parsed here; it is only registered with
                // mViewCache. The int and float overloads handle the same keys.
                mViewCache.put(this, -1003668786, value, 1);
            } else if (-1063571914 == key) {
                mViewCache.put(this, -1063571914, value, 3);
            } else if (-1048634236 == key) {
                mViewCache.put(this, -1048634236, value, 8);
            } else if (-515807685 == key) {
                mViewCache.put(this, -515807685, value, 1);
            } else if (key == textStringId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    // A literal value under textStringId becomes bgImageUrl, which bindAd loads as
                    // the background image.
                    bgImageUrl = value;
                }
            } else if (key == clickStringId) {
                // Only values that Utils.isEL accepts are kept for clickStringId; a literal value
                // is accepted and dropped.
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                }
            } else if (key == bgStringId) {
                mViewCache.put(this, key, value, 3);
            } else if (key == bgColorStringId) {
                mViewCache.put(this, key, value, 3);
            } else if (key == contentStringId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    titleText = value;
                }
            } else if (key == descStringId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    descText = value;
                }
            } else if (key == defaultStringId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    defaultText = value;

                }
            } else if (key == fallbackStringId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    fallbackText = value;

                }
            } else {
                ret = false;
            }
        }
        return ret;
    }

    @Override
    public boolean setAttribute(int key, int value) {
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            ret = true;
            if (-1003668786 == key) {
                textSize = Utils.dp2px(value);
            } else if (-1063571914 == key) {
                textColor = value;
            } else if (-1048634236 == key) {
                textFlags = value;
            } else if (102977279 == key) {
                lines = value;
            } else if (1554823821 == key) {
                ellipsize = value;
            } else if (506010071 == key) {
                // Any positive value turns HTML parsing on, and zero or a negative value turns it
                // off.
                htmlEnabled = value > 0;
            } else if (-667362093 == key) {
                lineSpacingMultiplier = value;
            } else if (-1118334530 == key) {
                lineSpacingExtra = value;
            } else if (390232059 == key) {
                // Unlike the other keys, max lines goes to the native view at once instead of
                // waiting for onParseValueFinished.
                nativeText.setMaxLines(value);
            } else if (-515807685 == key) {
                lineHeight = Utils.dp2px(value);
            } else if (400381634 == key) {
                maxWidth = Utils.dp2px(value);
            } else if (-906066005 == key) {
                maxHeight = Utils.dp2px(value);
            } else if (-1081163577 == key) {
                maxEms = value;
            } else if (-1877911644 == key) {
                scaleType = value;
            } else if (key == bgStringId) {
                // bindAd treats a bgColor of 0 as unset and replaces it with a default colour.
                bgColor = value;
            } else if (key == bgColorStringId) {
                // An int under bgColorStringId is accepted but not stored.
                ret = true;
            } else {
                ret = false;
            }
        }
        return ret;
    }

    @Override
    public boolean setAttribute(int key, float value) {
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            ret = true;
            if (-1003668786 == key) {
                // The float size is rounded before the dp conversion; for example, 14.6 becomes
                // 15.
                textSize = Utils.dp2px(Math.round(value));
            } else if (-667362093 == key) {
                lineSpacingMultiplier = value;
            } else if (-1118334530 == key) {
                lineSpacingExtra = value;
            } else if (-515807685 == key) {
                lineHeight = Utils.dp2px(value);
            } else if (506010071 == key) {
                htmlEnabled = value > 0;
            } else {
                ret = false;
            }
        }
        return ret;
    }

    @Override
    public boolean setRPAttribute(int key, int value) {
        boolean ret = super.setRPAttribute(key, value);
        if (!ret) {
            ret = true;
            if (-1003668786 == key) {
                // An rp2px value replaces any dp-converted value set earlier for the same key,
                // because the last setter called wins.
                textSize = rp2px(value);
            } else if (-515807685 == key) {
                lineHeight = rp2px(value);
            } else if (400381634 == key) {
                maxWidth = rp2px(value);
            } else if (-906066005 == key) {
                maxHeight = rp2px(value);
            } else {
                ret = false;
            }
        }

        return ret;
    }

    @Override
    public boolean setRPAttribute(int key, float value) {
        boolean ret = super.setRPAttribute(key, value);
        if (!ret) {
            ret = true;
            if (-1003668786 == key) {
                textSize = rp2px(value);
            } else if (-515807685 == key) {
                lineHeight = rp2px(value);
            } else {
                ret = false;
            }
        }

        return ret;
    }

    public void setRealText(String showText) {
        CharSequence text = showText;
        // HTML is parsed only when htmlEnabled is set; otherwise the string is shown as plain
        // text.
        if (htmlEnabled) {
            text = Html.fromHtml(showText);
        }
        // When a line height is set, one builder is created on first use and reused across calls.
        // It is given lineHeight times mScaleFactor, so 20 with a factor of 1.5 gives 30.
        if (!Float.isNaN(lineHeight)) {
            if (lineHeightText == null) {
                lineHeightText = new NativeText.VVLineHeightSpannableStringBuilder();
            }
            lineHeightText.setContent(text, lineHeight * mScaleFactor);
            nativeText.setText(lineHeightText);
        } else {
            nativeText.setText(text);
        }
    }

    public void bindAd(AdModel adModel) {
        // Returns without change when the model, mContext or its view context is null.
        if (adModel == null) {
            return;
        }
        if (mContext == null) {
            return;
        }
        Context context = mContext.forViewConstruction();
        if (context == null) {
            return;
        }
        String showText = "";
        // Type 1 shows titleText and 2 shows descText. Type 3 shows the detail title, falling back
        // to defaultText when the detail is invalid or the title empty, and 4 shows fallbackText.
        // Any other type shows an empty string.
        int titleType = AdDataUtils.getAdType(context, adModel);
        if (titleType == 1) {
            showText = titleText;
        } else if (titleType == 2) {
            showText = descText;
        } else if (titleType == 3) {
            AdDetail adDetail = adModel.getDetail();
            if (AdDataUtils.isValid(adDetail)) {
                if (adDetail != null) {
                    String title = adDetail.getTitle();
                    if (!TextUtils.isEmpty(title)) {
                        showText = title;
                    }
                }
            }
            if (com.vivo.advv.TextUtils.isEmpty(showText)) {
                showText = defaultText;
            }
        } else if (titleType == 4) {
            showText = fallbackText;
        }
        // Storing the chosen text in the field keeps it if onParseValueFinished runs again.
        text = showText;
        String imgUrl = bgImageUrl;
        int showColor = bgColor;
        // Zero, whether unset or transparent, is replaced by a default parsed colour.
        if (showColor == 0) {
            showColor = ColorUtils.parseColor(XorDecoder.decode(new byte[]{}, 49));
        }
        // Without an image URL the colour is set at once; otherwise the colour is used only if the
        // load fails.
        if (com.vivo.advv.TextUtils.isEmpty(imgUrl)) {
            nativeText.setTvBg(showColor);
        } else {
            // Copied so the error callback uses the colour chosen now, not a later bgColor.
            int fallbackColor = showColor;
            ImageLoader.getInstance().load(imgUrl, new ImageLoadCallback() {
                @Override
                public void onSuccess(String url, Bitmap bitmap) {
                    super.onSuccess(url, bitmap);
                    // The colour background is cleared to 0 before the loaded image is applied.
                    nativeOf(AdTextView.this).setTvBg(0);
                    nativeOf(AdTextView.this).setPicBg(bitmap);
                }

                @Override
                public void onSuccess(String url, byte[] data, File file) {
                    super.onSuccess(url, data, file);
                    nativeOf(AdTextView.this).setTvBg(0);
                    nativeOf(AdTextView.this).loadImage(data, file);
                }

                @Override
                public void onError(VivoAdError vivoAdError) {
                    nativeOf(AdTextView.this).setTvBg(fallbackColor);
                }
            });
        }
        // The text is set right away, without waiting for the image load.
        setRealText(showText);

    }

    public static class Builder implements IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new AdTextView(context, cache);
        }
    }
}
