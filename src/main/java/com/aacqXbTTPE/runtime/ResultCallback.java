package com.aacqXbTTPE.runtime;

/** Hears the end of a request: whether it succeeded, and its message. */
public interface ResultCallback {
    void onResult(boolean success, String message);
}
