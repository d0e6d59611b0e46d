package com.gamesdk.runtime;

/** The game SDK's manager that the game activity holds. */
public class GameManager {
}
