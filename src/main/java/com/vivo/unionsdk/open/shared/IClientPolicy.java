package com.vivo.unionsdk.open.shared;

import android.content.Context;
import android.util.SparseArray;

/** Builds the SDK clients; a plug-in APK ships its own, the host has ClientPolicyImpl. */
public interface IClientPolicy {
    ISdkClient createDegradeClient(Context context);

    ISdkClient createClient(Context context, String from, SparseArray<ActivityInfo> activities, int appType);
}
