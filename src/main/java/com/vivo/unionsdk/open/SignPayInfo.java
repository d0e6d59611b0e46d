/*
 * Holds an agreement's app id and game agreement number, set at construction, plus an optional uid
 * set later; check gates the agreement and toMapParams turns it into request parameters.
 */
package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/** A withholding agreement the player signs. */
public class SignPayInfo {
    private String appId;
    private String cpAgreementNo;
    private String uid;

    public SignPayInfo(String appId, String cpAgreementNo) {
        this.appId = appId;
        this.cpAgreementNo = cpAgreementNo;
    }

    /** An agreement needs the app id and the game's agreement number. */
    public boolean check() {
        // Null and "" both fail; uid is not checked.
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(cpAgreementNo);
    }

    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Map<String, String> toMapParams() {
        Map<String, String> params = new HashMap<>();
        params.put("appId", appId);
        params.put("cpAgreementNo", cpAgreementNo);
        // uid goes in even when null, since HashMap takes null values.
        params.put("uid", uid);
        return params;
    }

    @Override
    public String toString() {
        // uid is left out of the text.
        return "SignPayInfo{appId=" + appId + ", cpAgreementNo=" + cpAgreementNo + "}";
    }
}
