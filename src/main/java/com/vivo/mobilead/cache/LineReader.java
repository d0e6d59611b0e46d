/*
 * Reads lines from a byte stream through its own buffer, splitting on '\n' and dropping a
 * preceding '\r'. readLine first scans the buffered bytes; a line that crosses the buffer end is
 * gathered in a ByteArrayOutputStream over successive refills. fillBuffer throws EOFException once
 * the stream is exhausted, and isEndOfStream reports that state. close drops the buffer so later
 * reads fail, and both readLine and close lock on the wrapped stream.
 */
package com.vivo.mobilead.cache;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

class LineReader implements Closeable {

    private final InputStream inputStream;

    private final Charset charset;

    /**
     * Set to null by close, which readLine checks to refuse further reads.
     */
    private byte[] buf;

    /**
     * Together with end, bounds the unread bytes buf[pos..end); end is -1 once the stream ran out
     * during a line spanning refills.
     */
    private int pos;

    private int end;

    public LineReader(InputStream inputStream, Charset charset) {
        this(inputStream, 8192, charset);
    }

    public LineReader(InputStream inputStream, int capacity, Charset charset) {
        if (inputStream == null || charset == null) {
            throw new NullPointerException();
        }
        // Only the charset in IoUtils.charset is accepted; any other one throws
        // IllegalArgumentException.
        if (capacity < 0) {
            throw new IllegalArgumentException(XorDecoder.decode(new byte[]{},
                    216));
        }
        if (!charset.equals(IoUtils.charset)) {
            throw new IllegalArgumentException(XorDecoder.decode(new byte[]{}, 254));
        }
        this.inputStream = inputStream;
        this.charset = charset;
        buf = new byte[capacity];
    }

    public String readLine() throws IOException {
        synchronized (inputStream) {
            if (buf == null) {
                throw new IOException(StringDecryptor.decryptString(new byte[]{}, 163));
            }
            // When the buffer is spent, a refill at end of stream throws EOFException straight to
            // the caller, which is how the end of input is signalled.
            if (pos >= end) {
                fillBuffer();
            }
            for (int i = pos; i != end; ++i) {
                if (buf[i] == '\n') {
                    String res;
                    // Example: with buffer bytes "ab\r\ncd" and pos 0, '\n' is at index 3 and
                    // index 2 holds '\r', so "ab" is returned and pos becomes 4.
                    if (i != pos && buf[i - 1] == '\r') {
                        res = new String(buf, pos, i - 1 - pos, charset.name());
                    } else {
                        res = new String(buf, pos, i - pos, charset.name());
                    }
                    pos = i + 1;
                    return res;
                }
            }

            // Inside this subclass, buf and count are ByteArrayOutputStream's own fields, not the
            // reader's. The trailing '\r' is trimmed here because it can end one buffer while its
            // '\n' starts the next.
            ByteArrayOutputStream out = new ByteArrayOutputStream(end - pos + 80) {
                @Override
                public String toString() {
                    int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };

            loop:
            while (true) {
                out.write(buf, pos, end - pos);
                // 读取失败时保持流结束标记
                end = -1;
                fillBuffer();
                for (int i = pos; i != end; ++i) {
                    if (buf[i] == '\n') {
                        // The '\n' itself is never copied, and a '\n' at the very start of the
                        // refill adds nothing to out.
                        if (i != pos) {
                            out.write(buf, pos, i - pos);
                        }
                        pos = i + 1;
                        break loop;
                    }
                }
            }
            return out.toString();
        }
    }

    public void close() throws IOException {
        synchronized (inputStream) {
            // The null check makes a second close do nothing, so the wrapped stream is closed only
            // once.
            if (buf != null) {
                buf = null;
                inputStream.close();
            }
        }
    }

    public boolean isEndOfStream() {
        return end == -1;
    }

    private void fillBuffer() throws IOException {
        // pos is reset only after a successful read, so on EOF the previous pos and end values
        // remain.
        int result = inputStream.read(buf, 0, buf.length);
        if (result == -1) {
            throw new EOFException();
        }
        pos = 0;
        end = result;
    }

}
