package com.tencent.libavif;

/**
 * Stand-in for the libavif Android binding (its native decoder is not part of this project). It
 * reads the image size from the file's 'ispe' box, but decodes no pixels: nextImage() answers
 * AVIF_RESULT_NOT_IMPLEMENTED and getDiag() says so, so callers take their own fallback.
 */
public class AvifDecoder {

    public static final int AVIF_RESULT_NOT_IMPLEMENTED = 22;

    private final byte[] data;
    private int width;
    private int height;

    private AvifDecoder(byte[] data) {
        this.data = data;
        readSize();
    }

    public static AvifDecoder fromByteArray(byte[] data) {
        return new AvifDecoder(data);
    }

    private void readSize() {
        for (int i = 0; i + 20 <= data.length; i++) {
            if (data[i] == 'i' && data[i + 1] == 's' && data[i + 2] == 'p' && data[i + 3] == 'e') {
                width = readInt(i + 8);
                height = readInt(i + 12);
                return;
            }
        }
    }

    private int readInt(int offset) {
        return ((data[offset] & 0xff) << 24) | ((data[offset + 1] & 0xff) << 16)
                | ((data[offset + 2] & 0xff) << 8) | (data[offset + 3] & 0xff);
    }

    public int nextImage() {
        return AVIF_RESULT_NOT_IMPLEMENTED;
    }

    public String getDiag() {
        return "AVIF decoding is not available in this build";
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public AvifImage getScaledImage(int width, int height) {
        throw new IllegalStateException(getDiag());
    }

    public void reset() {
    }

    public void destroy() {
    }
}
