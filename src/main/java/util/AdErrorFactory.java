package util;

/** 广告错误码转为错误对象 */
public class AdErrorFactory {

    public static IdNamePair create(int code) {
        return new IdNamePair(code, "ad error " + code);
    }
}
