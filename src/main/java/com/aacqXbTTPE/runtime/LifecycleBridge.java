package com.aacqXbTTPE.runtime;

import androidx.lifecycle.LifecycleOwner;

/**
 * Ties the game activity's code to the lifecycle owner that the activity class builds once.
 */
public class LifecycleBridge {
    public final LifecycleOwner owner;

    public LifecycleBridge(LifecycleOwner owner) {
        this.owner = owner;
    }
}
