/*
 * Exposes UTF-8 as one shared static constant for text encoding.
 */
package app.io;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** 读写文本使用的字符集 */
public class CharsetHolder {
    public static final Charset charset = StandardCharsets.UTF_8;
}
