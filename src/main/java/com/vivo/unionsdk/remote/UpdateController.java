/*
 * Picks and runs a connection task for a target package, choosing between a plugin client and a
 * direct update task from one installed app's version code and the source type. start() marks the
 * controller as running (state 2) and calls handleAvailability, which builds and starts the task.
 * The task answers through onConnectResult, which feeds setState. setState saves the state to
 * settings, may show a toast, and sends a stat report.
 */
package com.vivo.unionsdk.remote;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.widget.Toast;

import com.vivo.unionsdk.Strings;
import com.vivo.unionsdk.manifest.SdkBootstrap;
import com.vivo.unionsdk.report.StatReporter;
import com.vivo.unionsdk.session.SdkInitializer;
import com.vivo.unionsdk.session.SdkSettings;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

public class UpdateController implements BaseRemoteClient.ConnectCallback {
    private Context context;
    private int sourceType;
    private String targetPackage;
    /**
     * States: 1 before start, 2 while running, 5 when unavailable; otherwise whatever code the
     * task reported.
     */
    private int state = 1;
    private BaseRemoteClient task;
    private boolean useNewVersion = false;

    public UpdateController(Context context, String targetPackage, int sourceType) {
        this.context = context.getApplicationContext();
        this.targetPackage = targetPackage;
        this.sourceType = sourceType;
    }

    public int getState() {
        return this.state;
    }

    public BaseRemoteClient getTask() {
        return this.task;
    }

    public void start() {
        // A second start() while one is running (state 2) only logs a warning and returns.
        if (this.state == 2) {
            LOG.w(XorDecoder.decryptString(new byte[0], 67), XorDecoder.decryptString(new byte[0], 243));
            return;
        }
        this.state = 2;
        handleAvailability(true);
    }

    private void setState(int state) {
        this.state = state;
        SdkSettings.getInstance().startSdkSession(this.state);
        // The toast appears only for states 3 and 4, and only when the device check fails.
        if ((state == 3 || state == 4) && !Helpers.isVivoMobile()) {
            Toast.makeText(this.context, Strings.getString(XorDecoder.decryptString(new byte[0], 135)), 0).show();
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(StringDecryptor.decryptString(new byte[0], 82), StringDecryptor.decryptString(new byte[0], 99));
        map.put(StringDecryptor.decryptString(new byte[0], 35), String.valueOf(this.state));
        StatReporter.reportWithPlatform(map, this.context, this.sourceType, this.context.getPackageName(), null);
    }

    public void handleAvailability(boolean availability) {
        LOG.i(StringDecryptor.decryptString(new byte[0], 122), StringDecryptor.decryptString(new byte[0], 22) + availability);
        if (!availability) {
            setState(5);
            return;
        }
        // The previous task is released before it is replaced, so two tasks never stay live
        // together.
        if (this.task != null) {
            this.task.release();
        }
        int versionCode = Helpers.getAppVersionCode(this.context, StringDecryptor.decryptString(new byte[0], 108));
        // The plugin client needs a recent enough host app; otherwise fall back to the direct task
        if (versionCode < 0) {
            this.useNewVersion = false;
        } else if (this.sourceType == 0 && versionCode < 9) {
            this.useNewVersion = false;
        } else if (this.sourceType == 2 && versionCode < 600) {
            this.useNewVersion = false;
        } else {
            this.useNewVersion = true;
        }
        // This overrides the choice above: when the host package matches one name, a code below
        // 600 forces the direct task for every source type.
        if (context.getPackageName().equals(StringDecryptor.decryptString(new byte[0], 102)) && versionCode < 600) {
            this.useNewVersion = false;
        }
        if (this.useNewVersion) {
            this.task = new RemotePluginClient(this.context, this.targetPackage, this.sourceType, versionCode, this);
            SdkBootstrap.startSdkTask(this.context);
        } else {
            this.task = new DirectUpdateTask(this.context, this.targetPackage, this.sourceType, this);
            SdkBootstrap.startSdkTask(this.context);
        }
        this.task.start();
    }

    @Override
    public void onConnectResult(int state) {
        // Any nonzero result drops the task and starts the SDK initializer; a zero result keeps
        // the task. setState runs in both cases.
        if (state != 0) {
            this.task = null;
            SdkInitializer.getInstance().startSdk();
        }
        setState(state);
    }
}
