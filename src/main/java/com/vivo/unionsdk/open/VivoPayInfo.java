/*
 * Builder writes straight into one VivoPayInfo, and toMapParams turns it into a parameter map with
 * the game's extra parameters underneath the fixed fields. Setters for uid, token, extUid and the
 * withhold and push flags let fields be filled in after the game builds the order, and
 * getCallbackKey picks the key a pending order is kept under.
 */
package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/** One payment order as the game describes it. Amounts are in fen (1/100 yuan). */
public class VivoPayInfo {
    private String appId;
    private String cpOrderNo;
    private String productName;
    private String productDesc;
    private String orderAmount;
    private String vivoSignature;
    private String extUid;
    private String notifyUrl;
    private String expireTime;
    private String extInfo;
    /**
     * Filled by Builder.appendExtParams; getExtraMap hands out this live map, so changes made
     * through it also reach toMapParams.
     */
    private final Map<String, String> extraMap = new HashMap<>();
    private String transNo;
    private String uid;
    private String token;
    private String accessOpenid;
    private String secondNum;
    private String cpAgreementNo;
    private boolean withHoldPay;
    private boolean pushBySdk;

    /**
     * Private, so instances come only from Builder.
     */
    private VivoPayInfo() {
    }

    public String getAppId() {
        return appId;
    }

    public String getCpOrderNo() {
        return cpOrderNo;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getTransNo() {
        return transNo;
    }

    public Map<String, String> getExtraMap() {
        return extraMap;
    }

    public String getExtUid() {
        return extUid;
    }

    public void setExtUid(String extUid) {
        this.extUid = extUid;
    }

    public String getAccessOpenid() {
        return accessOpenid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    public boolean hasSecondNum() {
        return !TextUtils.isEmpty(secondNum);
    }

    public boolean isWithHoldPay() {
        return withHoldPay;
    }

    public void setWithHoldPay(boolean withHoldPay) {
        this.withHoldPay = withHoldPay;
    }

    public void setPushBySdk(boolean pushBySdk) {
        this.pushBySdk = pushBySdk;
    }

    /** The key a pending payment's callback is kept under: the vivo order number, else the game's own. */
    public String getCallbackKey() {
        // Example: transNo "" and cpOrderNo "A1" give "A1"; once transNo holds "T9", the key is
        // "T9".
        return TextUtils.isEmpty(transNo) ? cpOrderNo : transNo;
    }

    /** Older service apps take the amount in yuan: converts the amount from fen. */
    public void unitConvert() {
        // The RuntimeException catch covers both NumberFormatException for text like "abc" and
        // NullPointerException for a null amount, so either case leaves orderAmount unchanged.
        try {
            // Example: "100" becomes "1.00" and "5" becomes "0.05"; a second call shifts again, so
            // "100" would end as "0.0100". toPlainString keeps exponent notation out of the
            // result.
            orderAmount = new BigDecimal(orderAmount).movePointLeft(2).toPlainString();
        } catch (RuntimeException e) {
            // an amount that is not a number stays as it is
        }
    }

    public Map<String, String> toMapParams() {
        // Starting from a copy of the extras and putting the fixed keys afterwards means an extra
        // named like a fixed key, such as "appId", is overwritten; the copy also keeps toMapParams
        // from changing extraMap.
        Map<String, String> params = new HashMap<>(extraMap);
        // Unset fields are put as null values, which HashMap allows.
        params.put("appId", appId);
        // Field names and keys differ here: cpOrderNo goes out as "cpOrderNumber".
        params.put("cpOrderNumber", cpOrderNo);
        params.put("productName", productName);
        params.put("productDesc", productDesc);
        params.put("orderAmount", orderAmount);
        params.put("vivoSignature", vivoSignature);
        params.put("extUid", extUid);
        params.put("notifyUrl", notifyUrl);
        params.put("expireTime", expireTime);
        params.put("extInfo", extInfo);
        params.put("transNo", transNo);
        params.put("uid", uid);
        params.put("token", token);
        params.put("cpAgreementNo", cpAgreementNo);
        // Booleans go out as "true" or "false".
        params.put("withHoldPay", String.valueOf(withHoldPay));
        params.put("pushBySdk", String.valueOf(pushBySdk));
        return params;
    }

    @Override
    public String toString() {
        return "VivoPayInfo{cpOrderNo=" + cpOrderNo + ", transNo=" + transNo + ", orderAmount=" + orderAmount + "}";
    }

    public static class Builder {
        /**
         * One shared instance: build returns the same object every time, so setters called after
         * build change orders already handed out.
         */
        private final VivoPayInfo info = new VivoPayInfo();

        public Builder setAppId(String appId) {
            info.appId = appId;
            return this;
        }

        public Builder setCpOrderNo(String cpOrderNo) {
            info.cpOrderNo = cpOrderNo;
            return this;
        }

        public Builder setProductName(String productName) {
            info.productName = productName;
            return this;
        }

        public Builder setProductDesc(String productDesc) {
            info.productDesc = productDesc;
            return this;
        }

        public Builder setOrderAmount(String orderAmount) {
            info.orderAmount = orderAmount;
            return this;
        }

        public Builder setVivoSignature(String vivoSignature) {
            info.vivoSignature = vivoSignature;
            return this;
        }

        public Builder setExtUid(String extUid) {
            info.extUid = extUid;
            return this;
        }

        public Builder setNotifyUrl(String notifyUrl) {
            info.notifyUrl = notifyUrl;
            return this;
        }

        public Builder setExpireTime(String expireTime) {
            info.expireTime = expireTime;
            return this;
        }

        public Builder setExtInfo(String extInfo) {
            info.extInfo = extInfo;
            return this;
        }

        /**
         * A repeated key keeps only the last value.
         */
        public Builder appendExtParams(String key, String value) {
            info.extraMap.put(key, value);
            return this;
        }

        public VivoPayInfo build() {
            return info;
        }
    }
}
