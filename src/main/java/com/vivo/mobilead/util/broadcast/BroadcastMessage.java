/*
 * Carries one broadcast as a type number and a data string, which BroadcastManager uses as replay
 * step and package key.
 */
package com.vivo.mobilead.util.broadcast;

import app.crypto.XorDecoder;

import android.content.Intent;

public class BroadcastMessage {
    int type;
    String data;

    public BroadcastMessage(int type, String data) {
        this.type = type;
        this.data = data;
    }

    public BroadcastMessage(Intent intent) {
        if (intent != null) {
            // Both extra keys are decoded at run time; a missing type becomes 0 and missing data
            // null.
            type = intent.getIntExtra(XorDecoder.decode(new byte[]{}, 46), 0);
            data = intent.getStringExtra(XorDecoder.decode(new byte[]{}, 116));
        }
    }

    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}
