/*
 * Runnable that carries a SocialSdk, a string key and an agent from the com.torletor.sdk package,
 * all kept public and final for its native run method.
 */
package com.sdk.social;

import android.support.util.EcMQTs;


public class AgentRunnable implements Runnable {
    public final SocialSdk sdk;
    public final String key;
    public final com.torletor.sdk.SocialSdk agent;

    static {
        EcMQTs.classes2Init0(156);
    }

    public AgentRunnable(SocialSdk socialSdk, String key, com.torletor.sdk.SocialSdk socialAgent) {
        this.sdk = socialSdk;
        this.key = key;
        this.agent = socialAgent;
    }

    @Override
    public native void run();
}
