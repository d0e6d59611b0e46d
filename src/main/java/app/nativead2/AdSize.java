package app.nativead2;

public class AdSize {
    public int height;

    public int width;

    /**
     * 原生模板视频广告容器的大小
     *
     * @param width  原生模板视频广告容器的宽度
     * @param height 原生模板视频广告容器的高度
     */
    public AdSize(int width, int height) {
        // The constructor takes width first, even though height is assigned first.
        this.height = height;
        this.width = width;
    }
}
