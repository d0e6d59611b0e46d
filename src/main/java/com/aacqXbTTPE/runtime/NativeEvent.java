package com.aacqXbTTPE.runtime;

/** An event from the native side, posted on the event bus to the game activity. */
public class NativeEvent {
}
