/*
 * Tracks orders the server reports as not yet completed and passes them to the app's event
 * handler, using either command-channel requests or HTTP requests. queryMissOrders posts device,
 * app and account fields, and its parser feeds the returned array into handleMissOrders.
 * handleMissOrders builds OrderResultInfo objects, stores their transaction numbers in
 * pendingTransNos and hands them to the handler. hasPendingOrder later checks a list against that
 * stored batch, while sendCompleteOrders and reportMissOrders send a capped, separator-joined list
 * of ids back. Each cacheOrders call replaces the stored batch, so only the latest batch counts as
 * pending.
 */
package com.vivo.sdkplugin.order;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.sdkplugin.data.PushNotification;
import com.vivo.unionsdk.Strings;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.QueryOrderCommand;
import com.vivo.unionsdk.cmd.SendCompleteOrderCommand;
import com.vivo.unionsdk.config.CookieUtils;
import com.vivo.unionsdk.net.DataLoadCallback;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.FileDownloader;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.LoadResult;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.report.StatReporter;
import com.vivo.unionsdk.session.AccountManager;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MissOrderManager {
    private Context context;
    /**
     * Receives each parsed batch; while it is null, handleMissOrders ignores all input.
     */
    private MissOrderEventHandler handler;
    /**
     * Transaction numbers from the most recent batch only; cacheOrders clears it before refilling,
     * so earlier batches are dropped.
     */
    private final List<String> pendingTransNos = new ArrayList<>();

    public MissOrderManager(Context context, MissOrderEventHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    // Joins at most 100 non-empty entries with a separator
    private String joinOrders(List<String> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        // Only the first 100 positions are examined, and empty entries among them still use up a
        // position: with 120 entries of which 3 in the first 100 are empty, 97 ids are joined and
        // the last 20 are never seen.
        int size = Math.min(list.size(), 100);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < size; i++) {
            if (!TextUtils.isEmpty(list.get(i))) {
                // The separator is only written once something is already in the buffer, so
                // leading empty entries never produce a leading separator.
                if (sb.length() > 0) {
                    sb.append(StringDecryptor.decryptString(new byte[]{}, 184));
                }
                sb.append(list.get(i));
            }
        }
        // If every examined entry is empty this is an empty string, which callers reject with
        // TextUtils.isEmpty just as they reject null.
        return sb.toString();
    }

    public boolean hasPendingOrder(List<String> list) {
        boolean pending = false;
        // An empty cache, or a null or empty list, answers false without comparing anything.
        if (this.pendingTransNos.size() == 0 || list == null || list.size() == 0) {
            return false;
        }
        try {
            // Collections.disjoint compares with equals, so one shared transaction number is
            // enough to report true.
            if (!Collections.disjoint(list, this.pendingTransNos)) {
                pending = true;
            }
            return pending;
        } catch (Exception e) {
            LOG.e(XorDecoder.decode(new byte[]{}, 166), XorDecoder.decode(new byte[]{}, 29), e);
            return false;
        }
    }

    /**
     * Sends nothing when the joined string is null or empty; this does not remove the ids from
     * pendingTransNos.
     */
    public void sendCompleteOrders(List<String> list) {
        String orderJoin = joinOrders(list);
        if (!TextUtils.isEmpty(orderJoin)) {
            SendCompleteOrderCommand command = new SendCompleteOrderCommand();
            command.setParams(orderJoin);
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), command);
        }
    }

    public void cacheOrders(List<String> list) {
        // A null list leaves the cache untouched, but an empty list clears it.
        if (list != null) {
            try {
                this.pendingTransNos.clear();
                // The elements are copied into the manager's own list, so later changes to the
                // caller's list do not change the cache.
                this.pendingTransNos.addAll(list);
            } catch (Exception e) {
                LOG.e(StringDecryptor.decryptString(new byte[]{}, 253), StringDecryptor.decryptString(new byte[]{}, 99), e);
            }
        }
    }

    /**
     * Builds a form map of device, app, account and order fields and posts it to the report URL;
     * the outcome is only logged.
     */
    public void reportMissOrders(List<String> list, String extraInfo) {
        Context appContext = this.context;
        String orderJoin = joinOrders(list);
        if (!TextUtils.isEmpty(orderJoin)) {
            HashMap<String, String> m = new HashMap<>();
            ReportHelper.fillDeviceIdentifiers(m, appContext);
            String versionName = Helpers.formatPackageVersion(appContext);
            m.put(StringDecryptor.decryptString(new byte[]{}, 176), versionName);
            m.put(XorDecoder.decode(new byte[]{}, 223), StringDecryptor.decryptString(new byte[]{}, 69));
            String packageName = appContext.getPackageName();
            m.put(StringDecryptor.decryptString(new byte[]{}, 80), packageName);
            // The value from Device.getImei is only added on API levels below 29.
            if (Build.VERSION.SDK_INT < 29) {
                String imei = Device.getImei(appContext);
                m.put(XorDecoder.decode(new byte[]{}, 77), imei);
            }
            String model = Device.getProductName();
            m.put(StringDecryptor.decryptString(new byte[]{}, 187), model);
            m.put(XorDecoder.decode(new byte[]{}, 72), orderJoin);
            // The user name comes from the order cookie here, whereas queryMissOrders reads it
            // from AccountManager; it is left out when parsing yields null.
            PushNotification pn = CookieUtils.parseOrderCookie(Strings.ORDER_COOKIE_KEY);
            if (pn != null) {
                String userName = pn.getEffectiveName();
                m.put(XorDecoder.decode(new byte[]{}, 175), userName);
            }
            // extraInfo is stored as given, including null.
            m.put(XorDecoder.decode(new byte[]{}, 224), extraInfo);
            FileDownloader.requestData(Strings.URL_REPORT_MISS_ORDER, m, new DataLoadCallback() {
                @Override
                public void onDataLoadSucceeded(LoadResult loadResult) {
                    LOG.d(StringDecryptor.decryptString(new byte[]{}, 204), StringDecryptor.decryptString(new byte[]{}, 70));
                }

                @Override
                public void onDataLoadFailed(LoadError loadError) {
                    LOG.d(XorDecoder.decode(new byte[]{}, 98), StringDecryptor.decryptString(new byte[]{}, 116));
                }
            }, new DataParser() {
                @Override
                public LoadResult parseData(JSONObject response) {
                    return new LoadResult();
                }
            });
        }
    }

    public void queryOrders() {
        // Sends a QueryOrderCommand with no parameters, routed by this app's package name.
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), new QueryOrderCommand());
    }

    /**
     * Unlike reportMissOrders, this always sends a request, even when transNo is empty.
     */
    public void queryMissOrders(String transNo, String appId) {
        String regId = appId;
        HashMap<String, String> m = new HashMap<>();
        m.put("transNo", transNo);
        ReportHelper.fillDeviceIdentifiers(m, this.context);
        String versionName = Helpers.formatPackageVersion(this.context);
        m.put(XorDecoder.decode(new byte[]{}, 187), versionName);
        m.put(StringDecryptor.decryptString(new byte[]{}, 182), StringDecryptor.decryptString(new byte[]{}, 139));
        String packageName = this.context.getPackageName();
        m.put(XorDecoder.decode(new byte[]{}, 45), packageName);
        if (Build.VERSION.SDK_INT < 29) {
            String imei = Device.getImei(this.context);
            m.put(XorDecoder.decode(new byte[]{}, 149), imei);
        }
        String model = Device.getProductName();
        m.put(XorDecoder.decode(new byte[]{}, 154), model);
        // Skipped when there is no current account, so the request then carries no user name.
        PushNotification pn = AccountManager.getInstance().getAccount();
        if (pn != null) {
            String userName = pn.getEffectiveName();
            m.put(XorDecoder.decode(new byte[]{}, 108), userName);
        }
        m.put(StringDecryptor.decryptString(new byte[]{}, 249), regId);
        FileDownloader.requestData(Strings.URL_QUERY_MISS_ORDER, m, new DataLoadCallback() {
            @Override
            public void onDataLoadSucceeded(LoadResult loadResult) {
                LOG.d(XorDecoder.decode(new byte[]{}, 150), StringDecryptor.decryptString(new byte[]{}, 36));
            }

            @Override
            public void onDataLoadFailed(LoadError loadError) {
                LOG.d(XorDecoder.decode(new byte[]{}, 232), StringDecryptor.decryptString(new byte[]{}, 42));
            }
        }, new DataParser() {
            @Override
            public LoadResult parseData(JSONObject response) throws JSONException {
                // org.json throws JSONException here when the key is missing or is not an array,
                // so the else branch is reached only if a null comes back.
                JSONArray jsonResults = response.getJSONArray(XorDecoder.decode(new byte[]{}, 121));
                if (jsonResults != null) {
                    // The array is serialized back to text and parsed again by handleMissOrders;
                    // either way this parser returns null.
                    MissOrderManager.this.handleMissOrders(jsonResults.toString());
                    return null;
                }
                LOG.e(StringDecryptor.decryptString(new byte[]{}, 211), StringDecryptor.decryptString(new byte[]{}, 124));
                return null;
            }
        });
    }

    public void handleMissOrders(String ordersJson) {
        String lost = ordersJson;
        // An empty string or a missing handler means nothing is parsed, cached or reported.
        if (!TextUtils.isEmpty(lost) && this.handler != null) {
            try {
                List<OrderResultInfo> infos = new ArrayList<>();
                List<String> transNos = new ArrayList<>();
                JSONArray array = new JSONArray(lost);
                StringBuilder sb = new StringBuilder();
                int i = 0;
                while (i < array.length()) {
                    JSONObject jo = (JSONObject) array.get(i);
                    // Each element supplies one field for the CP order number and one for the
                    // transaction number.
                    OrderResultInfo info = new OrderResultInfo.Builder().cpOrderNumber(jo.getString(StringDecryptor.decryptString(new byte[]{}, 54))).transNo(jo.getString(StringDecryptor.decryptString(new byte[]{}, 48))).build();
                    infos.add(info);
                    transNos.add(info.getTransNo());
                    // A third field of each element goes into the statistics string.
                    sb.append(jo.getString(StringDecryptor.decryptString(new byte[]{}, 125)));
                    // The separator is placed only between elements, so three elements give a,
                    // sep, b, sep, c with none at the end.
                    if (i < array.length() - 1) {
                        sb.append(StringDecryptor.decryptString(new byte[]{}, 221));
                    }
                    i++;
                }
                // An empty array ends here, with no statistics event, no cache change and no
                // handler call.
                if (!infos.isEmpty()) {
                    StatReporter.reportEvent(this.context, XorDecoder.decode(new byte[]{}, 76), new String[]{sb.toString()});
                    // Caching before process means hasPendingOrder already sees this batch while
                    // the handler runs.
                    cacheOrders(transNos);
                    this.handler.process(infos);
                }
            } catch (JSONException e) {
                LOG.e(StringDecryptor.decryptString(new byte[]{}, 38), e.getMessage());
            }
        }
    }
}
