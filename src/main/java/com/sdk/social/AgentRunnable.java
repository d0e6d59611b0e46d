package com.sdk.social;

import android.support.util.EcMQTs;

import com.torletor.sdk.agent.SocialAgent;

public class AgentRunnable implements Runnable {
    public final SocialSdk sdk;
    public final String key;
    public final SocialAgent agent;

    static {
        EcMQTs.classes2Init0(156);
    }

    /**
     * Unlike most sibling runnables, this one keeps the SocialSdk. All three arguments are stored
     * unchanged.
     */
    public AgentRunnable(SocialSdk socialSdk, String key, SocialAgent socialAgent) {
        this.sdk = socialSdk;
        this.key = key;
        this.agent = socialAgent;
    }

    @Override
    public native void run();
}
