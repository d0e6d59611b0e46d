/*
 * Implements the vivo payment channel on top of BasePay. Every overriding method is native, and
 * the Java fields hold the state those methods share. The constructor sets the fixed identity
 * fields, starts a one-thread scheduler and builds four callback objects: one each for SDK
 * results, exit lifecycle, vivo pay results and real-name data. Each VivoPayChannel$ Runnable and
 * callback class holds this channel, or a task that does, so native code can get back to these
 * fields. LayerHost builds order details from the current payListener and from the summary
 * returned by O0OO.
 */
package com.O.OOO.pay;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.util.EcMQTs;

import com.paysdk.core.payment.PaymentManager;
import com.aacqXbTTPE.SEK.payment.RequestParams;
import com.pay.base.BasePay;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import app.data2.DeviceProfile;
import app.data2.Settings2;

import app.sdk.SdkManager;

import app.tasks.Lifecycle2;

import app.core.PayParams;
import app.core.AdController;

import app.callback2.ResultCallback;

public class VivoPayChannel extends BasePay {

    public final String channelName;
    public final String channelCode;
    public final int channelId;
    public final int payTypeCode;
    public final String configKey;
    /**
     * Starts as Boolean.FALSE; because it is a boxed Boolean it can also hold null, and unboxing
     * null throws a NullPointerException.
     */
    public Boolean initFlag;
    public PayParams payParams;
    public boolean channelReady;
    /**
     * Starts null and must be set before any LayerHost is built, because the LayerHost constructor
     * calls getPath and getUrl on it.
     */
    public RequestParams payListener;
    public int payState;
    public boolean paying;
    public AdController eventHandler;
    public ScheduledExecutorService scheduler;
    public SdkManager.ResultListener resultCallback;
    public Lifecycle2 exitCallback;
    public VivoPayCallback vivoPayCallback;
    public ResultCallback realNameCallback;

    static {
        EcMQTs.classes2Init0(616);
    }

    public VivoPayChannel() {
        // The five identity fields are final, so these assignments are the only ones they ever
        // get.
        this.channelName = StringDecryptor.decryptString(new byte[] {}, 208);
        this.channelId = 107;
        this.payTypeCode = 3;
        this.channelCode = XorDecoder.decode(new byte[] {}, 140);
        this.configKey = StringDecryptor.decryptString(new byte[] {}, 210);
        this.initFlag = Boolean.FALSE;
        this.payListener = null;
        this.payState = 0;
        this.eventHandler = new AdController();
        // A pool with one core thread runs its tasks one after another, never two at once, for
        // this channel.
        this.scheduler = Executors.newScheduledThreadPool(1);
        // These four callbacks are built once per channel and reused. Each anonymous class runs
        // its own static initializer on first use, before its native handler runs.
        this.resultCallback = new SdkManager.ResultListener() {
            static {
                EcMQTs.classes2Init0(317);
            }

            @Override
            public native void onResult(int callbackType);
        };
        this.exitCallback = new Lifecycle2() {
            static {
                EcMQTs.classes2Init0(320);
            }

            @Override
            public native void O0O0Oo();

            @Override
            public native void O0ooOO();

        };
        this.vivoPayCallback = new VivoPayCallback() {
            static {
                EcMQTs.classes2Init0(234);
            }

            @Override
            public native void onVivoPayResult(int resultCode, OrderResultInfo info);

        };
        this.realNameCallback = new ResultCallback() {
            static {
                EcMQTs.classes2Init0(562);
            }

            @Override
            public native void O0ooOO(Settings2 config, DeviceProfile profile);
        };
    }

    @Override
    public native int getPayType();

    @Override
    public native void onResume(Activity activity);

    @Override
    public native void onPause(Activity activity);

    @Override
    public native boolean init(Context context);

    @Override
    public native int getPayAttribute();

    @Override
    public native void pay(Activity activity, RequestParams payParams);

    @Override
    public native String getFeeInfoFileName();

    @Override
    public native void onPayFinish(RequestParams payParams);

    @Override
    public native void reportUserGameInfo(
            String roleId,
            String serverId,
            int level,
            String serverName,
            String roleName,
            String roleLevel,
            int vipLevel,
            int gold,
            String extra
    );

    @Override
    public native void onActivityResult(
            Activity activity,
            int requestCode,
            int resultCode,
            Intent data
    );

    @Override
    public native void onNewIntent(Intent intent);

    public final native void OOoO0o0();

    public final native void OOoooo();

    public final native String OOo0oo();

    public final native void ooo0OOoo(String info);

    /**
     * A non-static inner class: each LayerHost needs an enclosing VivoPayChannel, and its
     * constructor reads that channel's O0OO result and payListener.
     */
    public class LayerHost {

        public ProgressDialog progressDialog;

        public String orderSummary;

        public double amount;

        public String amountText;

        public String currency;

        public String orderTime;

        public String extraInfo;

        public String extraData;

        public String orderTitle;

        public String orderDesc;

        public String notifyUrl;

        static {
            EcMQTs.classes2Init0(54);
        }

        public LayerHost() {
            // Title, description and notify text each come from a decoded stored value that is
            // then passed through PaymentManager's decodeText.
            this.orderTitle = PaymentManager.getInstance().decodeText(XorDecoder.decode(new byte[] {}, 146));
            this.orderDesc = PaymentManager.getInstance().decodeText(XorDecoder.decode(new byte[] {}, 118));
            this.notifyUrl = PaymentManager.getInstance().decodeText(StringDecryptor.decryptString(new byte[] {}, 82));
            this.orderSummary = VivoPayChannel.this.O0OO();
            // Summaries of 64 characters or more are cut to their first 60, so 70 characters
            // become 60 while 63 stay at 63; a null summary throws at length().
            if (this.orderSummary.length() >= 64) {
                this.orderSummary = this.orderSummary.substring(0, 60);
            }
            // getPath gives an int, and O0O0Oo turns it into text for parseDouble; text that is
            // not a number throws NumberFormatException and aborts construction.
            this.amount = Double.parseDouble(O0O0Oo(VivoPayChannel.this.payListener.getPath()));
            // The same int is kept as decimal text, so 600 becomes "600".
            this.amountText = "" + VivoPayChannel.this.payListener.getPath();
            this.currency = VivoPayChannel.this.payListener.getUrl();
            this.orderTime = VivoPayChannel.this.payListener.getUrl();
            // Both extra fields start null, and nothing in this constructor fills them.
            this.extraInfo = null;
            this.extraData = null;
        }

        public final native String O0O0Oo(int value);

        public native void OOOOOOO();
    }

    public final native boolean OOOO0oo(Context context);

    public final native String o0o0OOO(Context context);

    public final native void o0O0ooo0();

    public final native String O0OO();

    public final native void o0o0OOo0();

    public final native void oOO0OO();

    public final native void oOOooO();

    public final native void oo0OOO();

    public final native void ooOOOOOO();

    public final native void ooo0oO();

    public native void Oo0OOoo(String errorMsg, int errorType);

    public final native void O0ooOO0(boolean isSuccess, int stateCode);
}
