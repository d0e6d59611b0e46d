/*
 * Pairs a cached image file with its type string; create is a static shorthand for the
 * constructor.
 */
package app.image;

import java.io.File;

/** 一个缓存的图片文件及其类型 */
public class ImageSource {

    public final File file;
    public final String type;

    public ImageSource(File file, String type) {
        this.file = file;
        this.type = type;
    }

    public static ImageSource create(File file, String type) {
        return new ImageSource(file, type);
    }
}
