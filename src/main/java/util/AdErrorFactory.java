package util;

/**
 * Turns an ad SDK error code into the code and message pair that the ad listeners receive.
 */
public class AdErrorFactory {

    public static IdNamePair fromCode(int code) {
        String message;
        switch (code) {
            case 2001:
                message = "初始化错误";
                break;
            case 4001:
                message = "传入参数有误";
                break;
            case 5001:
                message = "广告创建失败";
                break;
            default:
                message = "广告错误";
                break;
        }
        return new IdNamePair(code, message);
    }
}
