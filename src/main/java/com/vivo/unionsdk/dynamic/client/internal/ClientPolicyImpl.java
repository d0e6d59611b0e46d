package com.vivo.unionsdk.dynamic.client.internal;

import android.content.Context;
import android.util.SparseArray;

import com.vivo.unionsdk.activitymonitor.ActivityMonitor;
import com.vivo.unionsdk.client.SdkApiAdapter;
import com.vivo.unionsdk.client.VivoSdkClient;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;

/**
 * The app's own client policy, used when no plug-in is loaded: on a vivo device the client that works
 * through the vivo service app, elsewhere (and as the fallback) the web-mode client.
 */
public class ClientPolicyImpl implements IClientPolicy {
    @Override
    public ISdkClient createDegradeClient(Context context) {
        return new SdkApiAdapter();
    }

    @Override
    public ISdkClient createClient(Context context, String from, SparseArray<ActivityInfo> activities, int appType) {
        ActivityMonitor.getInstance().init(context, activities);
        return Helpers.isVivoMobile() ? new VivoSdkClient() : new SdkApiAdapter();
    }
}
