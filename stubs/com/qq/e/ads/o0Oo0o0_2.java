package com.qq.e.ads;

import util.IdNamePair;

/**
 * Stand-in for the GDT SDK's base class of its native ad classes: the same start and creation as
 * {@link OOOOOOO_2}, and the listener type that they all extend.
 */
public abstract class o0Oo0o0_2 extends OOOOOOO_2 {
    /** The part that every native ad listener has. */
    public interface O0ooOO_2 {
        void onNoAD(IdNamePair error);
    }
}
