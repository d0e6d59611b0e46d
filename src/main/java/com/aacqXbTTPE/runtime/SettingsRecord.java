package com.aacqXbTTPE.runtime;

/** An ad event, posted on the event bus to the game activity and handed back to Unity. */
public class SettingsRecord {
}
