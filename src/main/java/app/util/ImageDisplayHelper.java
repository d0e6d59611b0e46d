/*
 * Chooses an image key from one of four static key tables by image type and size slot, then passes
 * it to the shared ImageLoader with a fixed fallback bitmap to show in an ImageView. The size
 * getters convert fixed dp values to pixels using the app context.
 */
package app.util;

import image.ImageLoader;

import app.crypto.StringDecryptor;

import android.widget.ImageView;

import app.component.AppComponents;

public class ImageDisplayHelper {
    /**
     * Each key table is indexed by the size slot: 0 for the default size, 1 for small and 2 for
     * portrait.
     */
    public static final String[] primaryKeys = {};

    public static final String[] secondaryKeys = {};

    public static final String[] tertiaryKeys = {};

    public static final String[] quaternaryKeys = {};

    public static int getIconSizeSmall() {
        return DensityUtil2.dpToPx(AppComponents.getInstance().getContext(), 16);
    }

    public static int getIconSizeLarge() {
        return DensityUtil2.dpToPx(AppComponents.getInstance().getContext(), 44);
    }

    public static void loadDefaultImage(ImageView imageView, boolean isSmall) {
        // This uses type 0 with portrait off, so the slot is 1 when isSmall is true and 0
        // otherwise.
        loadKeyedImage(imageView, 0, false, isSmall);
    }

    public static void loadKeyedImage(ImageView imageView,
                                       int imageTypeIndex, boolean isPortrait, boolean isSmall) {
        // A null view returns before any key lookup or loader call.
        if (imageView == null) return;

        // Portrait takes precedence over the small variant
        int sizeIndex = isPortrait ? 2 : (isSmall ? 1 : 0);
        String key;

        // For example, type 2 with portrait false and small true reads tertiaryKeys[1]. A type
        // outside 0 to 3 leaves key null, which is still passed to the loader.
        switch (imageTypeIndex) {
            case 0:
                key = primaryKeys[sizeIndex];
                break;
            case 1:
                key = secondaryKeys[sizeIndex];
                break;
            case 2:
                key = tertiaryKeys[sizeIndex];
                break;
            case 3:
                key = quaternaryKeys[sizeIndex];
                break;
            default:
                key = null;
        }

        // The last argument is a bitmap decoded as Base64 from the result of decrypting a fixed
        // byte array with 89.
        ImageLoader.getInstance().displayImage(key, imageView, null,
                BitmapDecoder.decodeBase64Bitmap(StringDecryptor.decrypt(new byte[]{}, 89)));
    }
}
