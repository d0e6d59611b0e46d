/*
 * A SafetyTask that reaches the activity through the LoginOuterTask it holds, opens a web page for
 * it via AccountManager with flag 0, then reports a stat event for that same activity with no
 * extra values.
 */
package com.vivo.unionsdk.client;

import app.crypto.XorDecoder;

import com.vivo.unionsdk.report.StatReporter;
import com.vivo.unionsdk.session.AccountManager;
import com.vivo.unionsdk.utils.SafetyTask;

class LoginCallbackTask extends SafetyTask {
    final LoginOuterTask outerTask;

    @Override
    public void doTask() {
        AccountManager.getInstance().openWebPage(outerTask.workTask.activity, XorDecoder.decode(new byte[]{}, 173), 0);
        StatReporter.reportEvent(outerTask.workTask.activity, XorDecoder.decode(new byte[]{}, 195), new String[0]);
    }

    public LoginCallbackTask(LoginOuterTask outerTask) {
        this.outerTask = outerTask;
    }
}
