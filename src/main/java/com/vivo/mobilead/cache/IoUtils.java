/*
 * Holds the charset that LineReader insists on, plus two helpers: one empties a directory
 * recursively and throws on the first failure, and one closes a stream while swallowing only
 * checked exceptions.
 */
package com.vivo.mobilead.cache;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

final class IoUtils {

    /**
     * Resolved when the class loads; an unsupported name makes Charset.forName throw, and class
     * initialization fails with it.
     */
    static final Charset charset = Charset.forName(XorDecoder.decode(new byte[]{},
            145));

    static {
        Charset.forName(XorDecoder.decode(new byte[]{}, 45));
    }

    /**
     * The directory itself is kept; listFiles returns null for a non-directory or an I/O error,
     * which becomes an IOException, and entries after a failed delete are left untouched.
     */
    public static void deleteContents(File directory) throws IOException {
        File[] files = directory.listFiles();
        if (files == null) {
            throw new IOException(XorDecoder.decode(new byte[]{},
                    204)
                    + directory);
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            if (!file.delete()) {
                throw new IOException(StringDecryptor.decryptString(new byte[]{}, 35) + file);
            }
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }

}
