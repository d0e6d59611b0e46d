package com.aacqXbTTPE.SEK.payment;

import app.callback2.ResultCallback;

/**
 * The pay core's name for the callback that receives the settings and the device profile.
 */
public interface PayResultListener extends ResultCallback {
}
