package com.vivo.sdkplugin.verify;

/**
 * One step of the pre-pay verification. A step that passes calls context.next(); one that fails
 * reports the failure and stops the chain.
 */
public interface VerifyStep {
    void check(VerifyContext context);

    /** What the steps run on: next() hands on to the following step. */
    interface VerifyContext {
        void next();
    }
}
