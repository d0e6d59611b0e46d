/*
 * Checked exception that carries only a message, handed unchanged to Exception.
 */
package app.nativebridge2;

public class NativeException extends Exception {

    public NativeException(String message) {
        super(message);
    }
}
