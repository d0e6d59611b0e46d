/*
 * Decodes image files into display-sized bitmaps for an ImageView, and GIF files into Movie
 * objects. loadImage routes by format: files flagged or sniffed as AVIF go to decodeAvif, which
 * falls back to BitmapFactory on API 31 and up when it fails, and all other files go through
 * loadScaledFile's two-pass BitmapFactory decode. Both bitmap paths size their output the same
 * way: computeTargetSize builds a target box from the view, its layout params or the screen,
 * calculateSampleSize turns that into an integer downsample factor, and scaleBitmap resizes
 * exactly when the target asks for it. Format checks read only the first few bytes, and each input
 * stream opened here is closed in a finally block.
 */
package app.util;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;
import app.component.AppComponents;
import app.util.Logger;
import app.util.AdController;
import app.util.DensityUtil2;
import app.image.ImageSource;
import app.render.FileValidator;
import app.event.EventDispatcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.libavif.AvifDecoder;
import com.tencent.libavif.AvifImage;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageLoader {

    /**
     * Feeds the bounds from a decode-bounds pass into calculateSampleSize; if that pass failed,
     * outWidth and outHeight are -1, so the result is 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        return calculateSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
    }

    /**
     * Returns a Movie only for a file that passes isGifFile and decodes with non-zero width and
     * height; every other case returns null, and exceptions are logged rather than thrown.
     */
    public static Movie loadGif(File gifFile) {
        long startTime = System.currentTimeMillis();

        // A. 使用原始文件判断格式
        if (!isGifFile(gifFile)) {
            return null;
        }

        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        Movie movie = null;
        try {
            inputStream = new FileInputStream(gifFile);
            // B. 读取文件内容
            outputStream = new ByteArrayOutputStream(1024);
            byte[] buffer = new byte[1024];
            int length = 0;

            // The whole file is buffered in memory in 1 KB chunks because Movie.decodeByteArray
            // needs the complete byte array.
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
            outputStream.flush();

            // C. 解码 GIF
            byte[] gifBytes = outputStream.toByteArray();
            movie = Movie.decodeByteArray(gifBytes, 0, gifBytes.length);
        } catch (Throwable e) {
            // Throwable is caught, so even an OutOfMemoryError while buffering a large file leaves
            // movie null and the method returns null.
            Logger.logThrowable(StringDecryptor.decryptString(new byte[]{}, 124) + e.getMessage(), e);
        } finally {
            // Each stream is closed in its own try, so an error closing one does not skip the
            // other.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    Logger.logThrowable(e.getMessage(), e);
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    Logger.logThrowable(e.getMessage(), e);
                }
            }
        }
        // Timing and size are logged only for a decoded movie; size is in KB, e.g. 51200 bytes
        // logs as 50.0.
        if (movie != null) {
            long endTime = System.currentTimeMillis();
            float sizeInKb = gifFile.length() / 1024f;
            int width = movie.width();
            int height = movie.height();
            int duration = movie.duration();

            // D. 记录性能
            Logger.logArgs(String.format(XorDecoder.decode(new byte[]{}, 136), sizeInKb, width, height, duration, (endTime - startTime), gifFile.getAbsoluteFile()));
            // A movie that decodes with a zero dimension is rejected after logging, so callers
            // never get an unusable Movie.
            if (width == 0 || height == 0) {
                Logger.logMessage(StringDecryptor.decryptString(new byte[]{}, 223) + width + StringDecryptor.decryptString(new byte[]{}, 249) + height);
                return null;
            }

        }
        return movie;
    }

    /**
     * Each side of the target is resolved in order: the measured view size, then the layout param,
     * then the screen size for any side still not positive. When the image size is known and one
     * side is fixed while the other is WRAP_CONTENT (-2), the wrapped side follows the image
     * aspect ratio. In that case scaleNeeded is set when the image is larger than the fixed side.
     */
    public static TargetSize computeTargetSize(ImageView imageView, int imageWidth, int imageHeight) {
        TargetSize size = new TargetSize();

        int viewWidth = 0;
        int viewHeight = 0;

        // 获取ImageView上设置的尺寸
        if (imageView != null) {
            viewWidth = imageView.getWidth();
            viewHeight = imageView.getHeight();

            // 获取ImageView的布局参数
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            if (params != null) {
                // Before layout getWidth and getHeight return 0, so the layout param is used
                // instead; MATCH_PARENT (-1) stays non-positive here and is replaced by the screen
                // size below.
                if (viewWidth <= 0) {
                    viewWidth = params.width;
                }
                if (viewHeight <= 0) {
                    viewHeight = params.height;
                }

                // 实现图片自适应宽高
                if (imageWidth > 0 && imageHeight > 0) {
                    // Example: view width 300 with height WRAP_CONTENT and a 1200x800 image gives
                    // height round(300*800/1200) = 200, and scaleNeeded is true since 1200 > 300.
                    if (viewWidth > 0 && params.width != -2 && params.height == -2) {
                        // 宽度固定，高度自适应
                        viewHeight = Math.round((viewWidth * imageHeight) / (float) imageWidth);
                        size.setScaleNeeded(imageWidth > viewWidth);
                    } else if (viewHeight > 0 && params.height != -2 && params.width == -2) {
                        // 高度固定，宽度自适应
                        viewWidth = Math.round((viewHeight * imageWidth) / (float) imageHeight);
                        size.setScaleNeeded(imageHeight > viewHeight);
                    }
                }
            }
        }

        // 获取屏幕尺寸
        Context context = AppComponents.getInstance().getContext();
        // 如果ImageView尺寸无效，则使用屏幕尺寸
        if (viewWidth <= 0) {
            // A null imageView leaves both sides at 0, so it yields the full screen size.
            viewWidth = DensityUtil2.getScreenWidth(context);
        }
        if (viewHeight <= 0) {
            viewHeight = DensityUtil2.getScreenHeight(context);
        }

        size.setWidth(viewWidth);
        size.setHeight(viewHeight);

        return size;
    }

    /**
     * Returns 1 when the image fits in both directions, otherwise the larger of the rounded
     * per-axis ratios. Example: 4000x3000 into 1080x1920 gives round(3.70) = 4 and round(1.56) =
     * 2, so the result is 4. Because the ratios are rounded to nearest, a side can stay slightly
     * above the request; a ratio of 2.4 becomes 2.
     */
    public static int calculateSampleSize(int imageWidth, int imageHeight, int reqWidth, int reqHeight) {
        int sampleSize = 1;
        if (imageWidth > reqWidth || imageHeight > reqHeight) {
            // 计算宽度和高度方向上的缩放比例
            int widthScale = Math.round((float) imageWidth / (float) reqWidth);
            int heightScale = Math.round((float) imageHeight / (float) reqHeight);

            // 选择较大的缩放比例，使缩放后的宽度和高度大致不超过目标值
            sampleSize = Math.max(widthScale, heightScale);
        }
        return sampleSize;
    }

    /**
     * Decodes in two passes: the first reads only the bounds to size the target, and the second
     * decodes pixels with inSampleSize. RGB_565 uses 2 bytes per pixel and has no alpha. An
     * undecodable file yields null.
     */
    public static Bitmap loadScaledFile(String filePath, ImageView imageView) {
        long startTime = System.currentTimeMillis();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        BitmapFactory.decodeFile(filePath, options);
        TargetSize targetSize = computeTargetSize(imageView, options.outWidth, options.outHeight);
        options.inSampleSize = calculateInSampleSize(options, targetSize.getWidth(), targetSize.getHeight());
        // This must be reset, or the second decodeFile would again return bounds only and no
        // pixels.
        options.inJustDecodeBounds = false;

        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        // The exact resize runs only for the aspect-fit cases in computeTargetSize; otherwise the
        // sample-sized bitmap is returned as decoded.
        if (targetSize.isScaleNeeded()) {
            bitmap = scaleBitmap(bitmap, targetSize.getWidth(), targetSize.getHeight());
        }

        // Elapsed time is reported on a 0–100 scale by capping it at 1000 ms and dividing by 10,
        // e.g. 450 ms gives 45 and 2300 ms gives 100. The event is sent only when a bitmap was
        // produced and AdController reports pending status; decodeAvif sends the same event with 3
        // instead of 2.
        if (bitmap != null && AdController.getInstance().isStatusPending()) {
            long duration = System.currentTimeMillis() - startTime;
            long progress = Math.min(duration, 1000) / 10;
            EventDispatcher.dispatch(9130066, null, 2, (int) progress, null);
        }

        return bitmap;
    }

    /**
     * Checks the ISO base media file header: bytes 4–7 must be the ftyp box type and bytes 8–11
     * the major brand avif. A null, missing or short file, a short read and a read error all
     * return false after logging.
     */
    public static boolean isAvifFile(File file) {
        if (file == null) {
            Logger.logMessage(StringDecryptor.decryptString(new byte[]{}, 154));
            return false;
        }
        if (!file.exists()) {
            Logger.logMessage(file.getAbsolutePath() + XorDecoder.decode(new byte[]{}, 17));
            return false;
        }
        if (file.length() < 12) {
            Logger.logMessage(file.getAbsolutePath() + StringDecryptor.decryptString(new byte[]{}, 219) + file.length());
            return false;
        }
        FileInputStream is = null;
        try {
            is = new FileInputStream(file);
            byte[] buffer = new byte[12];
            // Only a single read is made, so if it returns fewer than 12 bytes the file is treated
            // as not AVIF and the read is not retried.
            int bytesRead = is.read(buffer);

            if (bytesRead < 12) {
                Logger.logMessage(file.getAbsolutePath() + XorDecoder.decode(new byte[]{}, 105) + bytesRead + XorDecoder.decode(new byte[]{}, 139));
                return false;
            }

            return buffer[4] == 'f' && buffer[5] == 't' && buffer[6] == 'y' && buffer[7] == 'p' &&
                    (buffer[8] == 'a' && buffer[9] == 'v') &&
                    buffer[10] == 'i' && buffer[11] == 'f';
        } catch (Exception e) {
            Logger.logThrowable(e.getMessage(), e);
            return false;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    Logger.logThrowable(e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Follows the same pattern as isAvifFile, but checks the 6-byte GIF signature at offset 0.
     */
    public static boolean isGifFile(File file) {
        if (file == null) {
            Logger.logMessage(XorDecoder.decode(new byte[]{}, 235));
            return false;
        }

        if (!file.exists()) {
            Logger.logMessage(file.getAbsolutePath() + StringDecryptor.decryptString(new byte[]{}, 92));
            return false;
        }

        if (file.length() < 6) { // GIF文件头至少需要6字节
            Logger.logMessage(file.getAbsolutePath() + XorDecoder.decode(new byte[]{}, 7) + file.length());
            return false;
        }

        FileInputStream is = null;
        try {
            is = new FileInputStream(file);
            // 读取文件头（前6字节）
            byte[] buffer = new byte[6];
            int bytesRead = is.read(buffer);

            // 检查GIF文件头: "GIF87a" 或 "GIF89a"
            if (bytesRead < 6) {
                Logger.logMessage(file.getAbsolutePath() + StringDecryptor.decryptString(new byte[]{}, 108) + bytesRead + StringDecryptor.decryptString(new byte[]{}, 36));
                return false;
            }

            // GIF89a 或 GIF87a 前缀为GIF89或GIF87
            return buffer[0] == 'G' && buffer[1] == 'I' && buffer[2] == 'F' && buffer[3] == '8' &&
                    (buffer[4] == '7' || buffer[4] == '9') && buffer[5] == 'a';

        } catch (Exception e) {
            Logger.logThrowable(e.getMessage(), e);
            return false;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    Logger.logThrowable(e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Returns null for a null, missing or FileValidator-rejected file; otherwise the file is
     * wrapped together with the caller's type string, passed through as given.
     */
    public static ImageSource resolveCacheFile(File file, String type) {
        if (file == null || !file.exists()) {
            return null;
        }

        if (!FileValidator.isValid(file)) {
            return null;
        }

        return ImageSource.create(file, type);
    }

    /**
     * Reads the whole file into memory in 16 KB chunks; an IOException propagates to the caller,
     * and the input stream is still closed.
     */
    public static byte[] readFileBytes(File file) throws IOException {
        InputStream is = new BufferedInputStream(new FileInputStream(file));
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[16384];
            int bytesRead;
            while ((bytesRead = is.read(buffer)) != -1) {
                baos.write(buffer, 0, bytesRead);
            }
        } finally {
            is.close();
        }
        baos.close();
        return baos.toByteArray();
    }

    /**
     * Returns null without reading the file when AdController is disabled or reports its limit
     * reached. A decode failure or an exception increments AdController's shown count, and a
     * success resets it, so the count reflects consecutive failures.
     */
    public static Bitmap decodeAvif(File file, ImageView imageView) {
        if (!AdController.getInstance().isEnabled()) {
            return null;
        }

        if (AdController.getInstance().isLimitReached()) {
            return null;
        }

        Bitmap result = null;
        AvifImage avifImage = null;
        Logger.logInfo(XorDecoder.decode(new byte[]{}, 250), StringDecryptor.decryptString(new byte[]{}, 112));

        long startTime = System.currentTimeMillis();
        AvifDecoder avifDecoder = null;

        try {
            byte[] fileBytes = readFileBytes(file);
            avifDecoder = AvifDecoder.fromByteArray(fileBytes);
            // The code treats a non-zero result from nextImage as failure and logs the decoder's
            // diagnostics from getDiag.
            if (avifDecoder.nextImage() != 0) {
                Logger.logInfo(XorDecoder.decode(new byte[]{}, 114), XorDecoder.decode(new byte[]{}, 176) + avifDecoder.getDiag());
                AdController.getInstance().incrementShownCount();
                return null;
            }

            int fullWidth = avifDecoder.getWidth();
            int fullHeight = avifDecoder.getHeight();

            TargetSize target = computeTargetSize(imageView, fullWidth, fullHeight);
            int sampleSize = calculateSampleSize(fullWidth, fullHeight, target.getWidth(), target.getHeight());
            // This guard keeps the divisions below from dividing by zero. Example: 4000x3000 with
            // a sample size of 4 asks the decoder for 1000x750.
            if (sampleSize < 1) {
                sampleSize = 1;
            }
            int scaledWidth = fullWidth / sampleSize;
            int scaledHeight = fullHeight / sampleSize;
            avifImage = avifDecoder.getScaledImage(scaledWidth, scaledHeight);
            result = avifImage.getBitmap(true);

            if (target.isScaleNeeded()) {
                result = scaleBitmap(result, target.getWidth(), target.getHeight());
            }

            // Progress is computed the same 0–100 way as in loadScaledFile, but here it is sent
            // only when AdController reports complete status.
            if (result != null && AdController.getInstance().isStatusComplete()) {
                long duration = System.currentTimeMillis() - startTime;
                long progress = Math.min(duration, 1000) / 10;
                EventDispatcher.dispatch(9130066, null, 3, (int) progress, null);
            }

            Logger.logInfo(XorDecoder.decode(new byte[]{}, 189), StringDecryptor.decryptString(new byte[]{}, 43));
            AdController.getInstance().resetShownCount();
            return result;

        } catch (Exception e) {
            Logger.logInfo(StringDecryptor.decryptString(new byte[]{}, 159), XorDecoder.decode(new byte[]{}, 113) + e);
            AdController.getInstance().incrementShownCount();
            return null;
        } finally {
            // This runs on every return path, including the early failure return; the decoder is
            // reset and destroyed before the image, and the returned bitmap was already taken from
            // getBitmap.
            if (avifDecoder != null) {
                avifDecoder.reset();
                avifDecoder.destroy();
            }
            if (avifImage != null) {
                avifImage.destroy();
            }
        }
    }

    /**
     * Returns the input unchanged when it is null, either target is 0, or the size already
     * matches. Otherwise it returns a filtered copy scaled separately on each axis, so the aspect
     * ratio is kept only if the target keeps it, as computeTargetSize does when it sets
     * scaleNeeded. Example: 1000x750 to 300x225 scales both axes by 0.3.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int targetWidth, int targetHeight) {
        if (bitmap == null || targetWidth == 0 || targetHeight == 0) {
            return bitmap;
        }
        int imageWidth = bitmap.getWidth();
        int imageHeight = bitmap.getHeight();
        if (imageWidth == targetWidth && targetHeight == imageHeight) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale((float) targetWidth / imageWidth, ((float) targetHeight) / imageHeight);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, imageWidth, imageHeight, matrix, true);
        return bitmap;
    }

    /**
     * Passing isAvif as true skips the header check. Non-AVIF files go straight to BitmapFactory.
     * If the AVIF decoder returns null, API 31 and up retries with BitmapFactory, and older
     * versions return null.
     */
    public static Bitmap loadImage(File file, ImageView imageView, boolean isAvif) {
        boolean avifDetected = isAvif || isAvifFile(file);

        if (!avifDetected) {
            return loadScaledFile(file.getAbsolutePath(), imageView);
        }

        Logger.logInfo(StringDecryptor.decryptString(new byte[]{}, 76), XorDecoder.decode(new byte[]{}, 236));

        Bitmap bitmap = decodeAvif(file, imageView);
        if (bitmap != null) {
            return bitmap;
        }

        if (Build.VERSION.SDK_INT >= 31) {
            AppComponents.getInstance().getMessenger();
            XorDecoder.decode(new byte[]{}, 13);
            // 系统自 Android 12 起可直接解码 AVIF
            return loadScaledFile(file.getAbsolutePath(), imageView);
        }

        return null;
    }

    // 辅助类
    public static class TargetSize {
        public int width;
        public int height;
        /**
         * Defaults to false, and only the aspect-fit branches in computeTargetSize set it; when
         * true, the loaders resize the decoded bitmap exactly with scaleBitmap.
         */
        public boolean scaleNeeded;

        public final int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public final int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public boolean isScaleNeeded() {
            return scaleNeeded;
        }

        public void setScaleNeeded(boolean scaleNeeded) {
            this.scaleNeeded = scaleNeeded;
        }
    }
}
