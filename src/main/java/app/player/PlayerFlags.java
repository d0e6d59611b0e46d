/*
 * Holds one global, mutable enabled flag, false by default, with a static getter.
 */
package app.player;

public class PlayerFlags {

  public static boolean enabled = false;

  public static boolean getEnabled() {
    return enabled;
  }
}
