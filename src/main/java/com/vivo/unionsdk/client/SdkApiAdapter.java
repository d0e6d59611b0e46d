/*
 * Implements the client API on top of BaseSdkClient, mostly by forwarding to the AccountManager,
 * PayManager, StatReporter and MissOrderManager objects, and answering some calls with fixed
 * values and no request. initSdk must come first: it stores context and appId and stamps initTime,
 * which later calls read. registerOrderResultEventHandler needs that stored context and creates
 * the order handler that queryOrderResult and reportOrderComplete depend on. In a non-main process
 * both initSdk and registerOrderResultEventHandler return early, so context, appId and the handler
 * stay unset.
 */
package com.vivo.unionsdk.client;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.data.PushNotification;
import com.vivo.sdkplugin.data.PushRegistry;
import com.vivo.sdkplugin.order.MissOrderManager;
import com.vivo.unionsdk.Strings;
import com.vivo.unionsdk.config.CookieUtils;
import com.vivo.unionsdk.net.DataLoadCallback;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.FileDownloader;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.LoadResult;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.report.StatReporter;
import com.vivo.unionsdk.session.AccountManager;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SdkApiAdapter extends BaseSdkClient {
    /**
     * Set only by initSdk; it is used for toasts, stat reports and the order handler.
     */
    private Context context;
    private String appId;

    /**
     * Null until registerOrderResultEventHandler runs; a later call there replaces it.
     */
    private MissOrderManager orderHandler;

    /**
     * Epoch milliseconds of initSdk; exit subtracts it to report how long the session lasted.
     */
    private long initTime;

    @Override
    public void initSdk(Context context, String appId, Map<String, String> cpCookies,
                        SdkInitCallback sdkInitCallback, InitCallback initCallback) {
        super.initSdk(context, appId, cpCookies, sdkInitCallback, initCallback);
        // Checked after super.initSdk; returning here skips storing context and appId, so
        // registerOrderResultEventHandler would throw on the missing context.
        if (isNotMainProcess) {
            //非主进程直接返回，不执行业务代码
            LOG.d(XorDecoder.decode(new byte[]{}, 42),
                    XorDecoder.decode(new byte[]{}, 229));
            return;
        }
        //配置AccountManager
        AccountManager.getInstance().init(context, configInfo);
        this.context = context;
        this.appId = appId;
        PushRegistry.getInstance().init(this.context);

        // One timestamp feeds both this report and the later exit interval, e.g. init at 1000 ms
        // and exit at 61000 ms gives 60000.
        initTime = System.currentTimeMillis();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(XorDecoder.decode(new byte[]{}, 255), String.valueOf(initTime));
        params.put(StringDecryptor.decrypt(new byte[]{}, 216), StringDecryptor.decrypt(new byte[]{}, 19));
        params.put(StringDecryptor.decrypt(new byte[]{}, 225), StringDecryptor.decrypt(new byte[]{}, 212));
        StatReporter.reportWithPlatform(params, this.context, 1, this.context.getPackageName(), null);
    }

    @Override
    public void login(Activity caller) {
        // Login is handed to ThreadUtils.runOnWorkerThread as a LoginWorkTask carrying this
        // adapter and the caller activity.
        ThreadUtils.runOnWorkerThread(new LoginWorkTask(this, caller));
    }

    @Override
    public void registerAccountCallback(Activity activity, VivoAccountCallback callbackBusiness) {
        AccountManager.getInstance().registerCallback(activity, callbackBusiness);
    }


    @Override
    public PushNotification getUserInfo(String id) {
        // The id argument is ignored; whatever account AccountManager currently holds is returned.
        return AccountManager.getInstance().getAccount();
    }

    @Override
    public void payV2(Activity context, VivoPayInfo vivoPayInfo, VivoPayCallback callback) {
        PayManager.getInstance().pay(context, vivoPayInfo, callback);
    }

    @Override
    public void payNowV2(Activity context, VivoPayInfo vivoPayInfo, VivoPayCallback callback, int sdkVersion) {
        PayManager.getInstance().payWithChannel(context, vivoPayInfo, callback, sdkVersion);
    }

    @Override
    public void jumpTo(VivoConstants.JumpType type) {
        // Every jump type gets the same short toast, shown with the context stored by initSdk.
        Toast.makeText(this.context, StringDecryptor.decrypt(new byte[]{}, 131), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void queryOrderResult(final String transNo) {
        // Throws when no handler is registered, whereas reportOrderComplete returns silently in
        // that case.
        if (orderHandler == null) {
            throw new RuntimeException(XorDecoder.decode(new byte[]{}, 1));
        }
        // The query is posted as a SafetyTask; the stat report below does not wait for it.
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                orderHandler.queryMissOrders(transNo, appId);
            }
        });
        StatReporter.reportEvent(this.context, XorDecoder.decode(new byte[]{}, 151),
                new String[]{XorDecoder.decode(new byte[]{}, 87)});
    }

    @Override
    public void reportOrderComplete(final List<String> orderIds, boolean isSuccess) {
        if (orderHandler == null) {
            return;
        }
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                orderHandler.reportMissOrders(orderIds, appId);
            }
        });
        // Ids are joined with a decoded separator placed only between items: ["a","b"] gives a,
        // separator, b; an empty list gives "".
        StringBuilder allIds = new StringBuilder();
        for (int i = 0; i < orderIds.size(); i++) {
            allIds.append(orderIds.get(i));
            if (i < orderIds.size() - 1) {
                allIds.append(StringDecryptor.decrypt(new byte[]{}, 219));
            }
        }
        // Picks which of two decoded values the event carries.
        boolean isAlreadyExisted = orderHandler.hasPendingOrder(orderIds);
        // No event is sent when the joined text is empty, as for an empty list.
        if (!TextUtils.isEmpty(allIds.toString())) {
            StatReporter.reportEvent(this.context, XorDecoder.decode(new byte[]{}, 243),
                    isAlreadyExisted ? StringDecryptor.decrypt(new byte[]{}, 5) : XorDecoder.decode(new byte[]{}, 90),
                    allIds.toString());
        }
    }

    @Override
    public void registerOrderResultEventHandler(Context context, MissOrderEventHandler orderEventHandler) {
        //补单逻辑的注册
        if (isNotMainProcess) {
            return;
        }

        // Only initSdk sets this.context; the context parameter here is not used.
        if (this.context == null) {
            throw new RuntimeException(XorDecoder.decode(new byte[]{}, 229));
        }
        // Each call builds a new MissOrderManager bound to the latest event handler, dropping the
        // previous one.
        orderHandler = new MissOrderManager(this.context, orderEventHandler);
        // Sandbox is switched off every time a handler is registered.
        PayManager.getInstance().setSandbox(false);
    }

    @Override
    public void requestCommunityInfo(VivoCommunityCallback vivoCommunityCallback) {
        // Always answers false with two empty strings, without any request.
        vivoCommunityCallback.onCommunityResult(false, "", "");
    }

    /**
     * Filled by the parser in getRealNameInfo; the private constructor keeps creation inside
     * SdkApiAdapter.
     */
    public static class RealNameInfo extends LoadResult {
        int status;
        int code;

        private RealNameInfo() {
        }

        public int getStatus() {
            return status;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public boolean isSuccess() {
            // Both conditions must hold: code 200 with status 0 succeeds, code 200 with status -1
            // fails, and code 500 fails whatever the status.
            return code == 200 && status != -1;
        }
    }

    @Override
    public void getRealNameInfo(Activity activity, final VivoRealNameInfoCallback callback) {
        final Map<String, String> params = new HashMap<String, String>();
        // Account name and open id are both taken from the cookie stored in Strings.orderCookie.
        PushNotification notification = CookieUtils.parseOrderCookie(Strings.orderCookie);
        String accountname = notification.getEffectiveName();
        params.put(XorDecoder.decode(new byte[]{}, 186), accountname);
        String openid = notification.getRawName();
        params.put(StringDecryptor.decrypt(new byte[]{}, 144), openid);
        // Shared account parameters are added after the two ids, into the same map.
        UrlHelpers.appendAccountGeneralParams(activity, params);
        DataLoadCallback loadCallback = new DataLoadCallback() {
            @Override
            public void onDataLoadSucceeded(LoadResult result) {
                // The cast relies on the parser below returning only RealNameInfo.
                RealNameInfo info = (RealNameInfo) result;
                int status = info.getStatus();
                if (info.isSuccess()) {
                    // The flag is true only for a positive status: status 1 gives (true, 1),
                    // status 0 gives (false, 0).
                    callback.onGetRealNameInfoSucc(status > 0, status);
                } else {
                    callback.onGetRealNameInfoFailed();
                }
            }

            @Override
            public void onDataLoadFailed(LoadError error) {
               callback.onGetRealNameInfoFailed();
            }
        };
        DataParser dataParser = new DataParser() {

            @Override
            public LoadResult parseData(JSONObject json) {
                RealNameInfo info = new RealNameInfo();
                // Code and status are read from two decoded JSON keys into the result object.
                info.setCode(JsonParser.getInt(json, StringDecryptor.decrypt(new byte[]{}, 77)));
                info.setStatus(JsonParser.getInt(json, XorDecoder.decode(new byte[]{}, 172)));
                return info;
            }

            // Returns true; the code field is then judged by RealNameInfo.isSuccess in the
            // callback above.
            @Override
            public boolean ignorResultCodeCheck() {
                return true;
            }
        };
        //获取实名信息
        FileDownloader.request(StringDecryptor.decrypt(new byte[]{}, 129), params,
                loadCallback, dataParser);
    }

    @Override
    @Deprecated
    public void fillRealNameInfo(Activity activity, FillRealNameCallback fillRealNameCallback) {
    }

    @Override
    public void queryVibrateStatus(VibrateStatusCallback vibrateStatusCallback) {
        // Always reports status 3 without querying anything.
        vibrateStatusCallback.onReceivedVibrateStatus(3);
    }

    @Override
    public void recharge(Activity activity, VivoRechargeInfo vivoRechargeInfo, VivoPayCallback vivoPayCallback) {
        //不支持游戏币充值
        vivoPayCallback.onVivoPayResult(-11, null);
    }

    @Override
    public void registerSecretaryHandler(Context context, SecretaryHandler secretaryHandler) {
        // A null handler throws, unlike exit, which returns silently on null arguments.
        if (secretaryHandler == null) {
            throw new RuntimeException(StringDecryptor.decrypt(new byte[]{}, 52));
        }
        //使用默认值
        secretaryHandler.onSecretaryEnable(false, 4);
    }

    @Override
    public void exit(Activity context, VivoExitCallback exitCallback) {
        // With a null activity or callback no dialog is shown and no callback fires.
        if (context == null || exitCallback == null) {
            return;
        }
        // The dialog cannot be dismissed by back or by an outside touch, so only the two buttons
        // close it, each calling exactly one callback method.
        AlertDialog exitDialog = new AlertDialog.Builder(context)
                .setTitle(StringDecryptor.decrypt(new byte[]{}, 149))
                .setNegativeButton(XorDecoder.decode(new byte[]{}, 161),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The dialog closes before the caller is told the exit was
                                // cancelled.
                                dialog.cancel();
                                exitCallback.onExitCancel();
                            }
                        })
                .setPositiveButton(StringDecryptor.decrypt(new byte[]{}, 204),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                // The caller is told first; the payment session is cleared and the
                                // exit stat is sent afterwards.
                                exitCallback.onExitConfirm();

                                //释放支付会话
                                PayManager.getInstance().clearSession();
                                // If initSdk returned early, initTime is still 0, so this value
                                // equals the current epoch milliseconds.
                                long spendIntervalTime = System.currentTimeMillis() - initTime;
                                HashMap<String, String> params = new HashMap<String, String>();
                                // The clock is read again here, so this timestamp can be slightly
                                // later than the one used for the interval.
                                params.put(StringDecryptor.decrypt(new byte[]{}, 242), String.valueOf(System.currentTimeMillis()));
                                params.put(StringDecryptor.decrypt(new byte[]{}, 77), XorDecoder.decode(new byte[]{}, 197));
                                params.put(StringDecryptor.decrypt(new byte[]{}, 103), String.valueOf(spendIntervalTime));
                                StatReporter.reportWithPlatform(params, SdkApiAdapter.this.context, 1,
                                        SdkApiAdapter.this.context.getPackageName(), null);
                            }
                        }).setCancelable(false)
                .create();
        // Together with setCancelable(false), this leaves the two buttons as the only way out.
        exitDialog.setCanceledOnTouchOutside(false);
        exitDialog.show();
    }
}
