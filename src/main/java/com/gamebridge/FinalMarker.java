package com.gamebridge;

/** Marks the game's final activity class, the one Unity calls. */
public interface FinalMarker {
}
