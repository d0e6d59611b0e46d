package com.aacqXbTTPE.runtime;

/** Hears that a task has completed. */
public interface Callback2 {
    void onComplete();
}
