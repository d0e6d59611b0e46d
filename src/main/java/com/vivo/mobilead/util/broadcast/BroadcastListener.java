package com.vivo.mobilead.util.broadcast;

/**
 * Receives the messages of the SDK's local broadcast bus.
 */
public interface BroadcastListener {
    void onMessage(BroadcastMessage message);
}
