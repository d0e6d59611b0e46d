/*
 * Checks that a cached file exists as a readable regular file with at least one byte.
 */
package app.render;

import java.io.File;

/** 缓存文件可用：是可读的非空文件 */
public class FileValidator {

    public static boolean isValid(File file) {
        return file != null && file.isFile() && file.canRead() && file.length() > 0;
    }
}
