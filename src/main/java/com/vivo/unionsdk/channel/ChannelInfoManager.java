/*
 * Obtains the app's channel parameters, caches them through ChannelStorage, and hands a result to
 * registered callbacks. init loads stored parameters or starts a read. onReadResult stores the
 * first result, sends it to the server unless in standalone mode, and starts a DataRequester query
 * when callbacks are waiting. The query's state goes into channelState, and notifyCallbacks posts
 * one main-thread pass that delivers a single value to every waiting callback and then empties the
 * list. The singleton comes from InstanceHolder, and the other methods rely on the context that
 * init stores.
 */
package com.vivo.unionsdk.channel;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.ChannelStorage;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.SendChannelInfoCommand;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClientHelper;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.report.StatReporter;
import com.vivo.unionsdk.utils.LOG;
import com.vivounion.ic.channelreader.NetChannelReader;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

public class ChannelInfoManager implements ChannelInfoCallback {
    private Context context;
    /**
     * Set once a channel result is known, from storage or a read; while it stays set, later read
     * results are ignored.
     */
    private AtomicBoolean resultReady = new AtomicBoolean(false);
    /**
     * Stops loadChannelInfo from starting a second network read once one has begun.
     */
    private AtomicBoolean requesting = new AtomicBoolean(false);
    /**
     * Holds 0, 1 or 2, set from the DataRequester state as traced in requestChannelInfo; init can
     * also restore it from ChannelStorage.
     */
    private int channelState = 0;
    private String channelParams;
    private String pendingResult = null;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private List<ChannelInfoCallback> callbacks = new Vector<>();

    private ChannelInfoManager() {
    }

    public static ChannelInfoManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public String getChannelParams() {
        return channelParams;
    }

    @Override
    public void onReadResult(final String result) {
        String logStr = StringDecryptor.decryptString(new byte[0], 118) + callbacks.size();
        LOG.d(StringDecryptor.decryptString(new byte[0], 222), logStr);
        // Only the first result after resultReady was cleared is used; duplicates return here
        // without saving or notifying.
        if (resultReady.get()) {
            LOG.d(StringDecryptor.decryptString(new byte[0], 14), XorDecoder.decode(new byte[0], 157));
            return;
        }
        resultReady.set(true);
        channelParams = result;
        ChannelStorage.getInstance(context).saveChannelInfo(channelParams);
        sendChannelInfoToServer();
        // Callbacks registered before the result arrived only waited, so the query runs now on
        // their behalf.
        if (callbacks.size() > 0) {
            requestChannelInfo();
        }
    }

    /**
     * Does nothing when parameters are already known or init has not set a context. Otherwise it
     * starts one network read, which reports back through onReadResult.
     */
    public void loadChannelInfo() {
        if (!TextUtils.isEmpty(channelParams)) {
        } else if (context == null) {
        } else {
            if (!requesting.get()) {
                resultReady.set(false);
                requesting.set(true);
                NetChannelReader.getChannelInfo(context, context.getPackageName(), this);
            }
        }
    }

    public void init(Context context) {
        // Keeping the application context rather than the caller's keeps the long-lived singleton
        // from holding a shorter-lived context.
        context = context.getApplicationContext();
        this.context = context;
        this.channelParams = ChannelStorage.getInstance(context).getChannelInfo();
        if (TextUtils.isEmpty(this.channelParams)) {
            ChannelReader2.requestChannel(this.context, this);
            return;
        }
        LOG.d(XorDecoder.decode(new byte[0], 169), StringDecryptor.decryptString(new byte[0], 207));
        // Stored parameters count as a ready result, so no read is started and the saved state is
        // restored instead.
        this.resultReady.set(true);
        this.channelState = ChannelStorage.getInstance(this.context).getChannelState();
    }

    /**
     * Once a result is ready and channelState is 1, waiting callbacks are notified at once without
     * a query; for example, a restored state of 1 makes each of them receive channelParams. Once
     * ready with any other state, a new query runs. Before the result is ready, the callback just
     * waits for onReadResult.
     */
    public void registerCallback(ChannelInfoCallback callback) {
        this.callbacks.add(callback);
        if (this.resultReady.get()) {
            if (this.channelState == 1) {
                notifyCallbacks(this.pendingResult);
            } else {
                requestChannelInfo();
            }
        } else {
            LOG.d(XorDecoder.decode(new byte[0], 4), XorDecoder.decode(new byte[0], 138));
        }
    }

    private void sendChannelInfoToServer() {
        // Skipped when there are no parameters or in standalone mode.
        if (!TextUtils.isEmpty(this.channelParams) && !DynamicClientHelper.getInstance().isStandaloneMode()) {
            SendChannelInfoCommand sendChannelInfoCommand = new SendChannelInfoCommand();
            sendChannelInfoCommand.setParams(this.channelParams);
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), sendChannelInfoCommand);
            LOG.d(XorDecoder.decode(new byte[0], 21), StringDecryptor.decryptString(new byte[0], 213) + this.channelParams);
        }
    }

    private void requestChannelInfo() {
        // With no parameters there is nothing to query, so waiting callbacks receive an empty
        // string straight away.
        if (TextUtils.isEmpty(this.channelParams)) {
            notifyCallbacks((String) null);
        } else {
            DataRequester.request(this.context.getPackageName(), this.channelParams, new ResultCallback() {
                @Override
                public void onResult(int state, String msg) {
                    // Maps the reply state: 0 gives 2; 1 gives 1 and is saved for later starts;
                    // any other value gives 0 and is reported as an event. For example, a state of
                    // 5 yields channelState 0 and an event carrying "5".
                    if (state == 0) {
                        ChannelInfoManager.this.channelState = 2;
                    } else if (state != 1) {
                        ChannelInfoManager.this.channelState = 0;
                        StatReporter.reportEvent(ChannelInfoManager.this.context, XorDecoder.decode(new byte[0], 60), new String[]{String.valueOf(state)});
                    } else {
                        ChannelInfoManager.this.channelState = 1;
                        ChannelStorage.getInstance(ChannelInfoManager.this.context).saveChannelState(1);
                    }
                    notifyCallbacks(msg);
                }
            });
        }
    }

    private void notifyCallbacks(final String result) {
        // With no callbacks nothing is posted, and the result is not kept for later registrations.
        if (this.callbacks.size() != 0) {
            // Posting to the main looper runs the callbacks on the main thread, after the current
            // call has returned.
            this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    String notifyInfo = result;
                    if (notifyInfo == null) {
                        notifyInfo = "";
                    }

                    // In state 1 the stored channel params are reported instead of the result
                    if (channelState == 1) {
                        notifyInfo = channelParams;
                    }

                    for (int i = 0; i < callbacks.size(); i++) {
                        callbacks.get(i).onReadResult(notifyInfo);
                    }

                    // Clearing means each callback is called once per result and must register
                    // again to get another.
                    callbacks.clear();
                    LOG.d(StringDecryptor.decryptString(new byte[0], 234), XorDecoder.decode(new byte[0], 120) + notifyInfo);
                }
            });
        }
    }

    /**
     * INSTANCE is created when this holder class is first initialized, which the JVM does only
     * once.
     */
    public static class InstanceHolder {
        private static final ChannelInfoManager INSTANCE = new ChannelInfoManager();

        public static ChannelInfoManager getInstance() {
            return INSTANCE;
        }
    }

    public interface ResultCallback {
        void onResult(int i, String str);
    }
}
