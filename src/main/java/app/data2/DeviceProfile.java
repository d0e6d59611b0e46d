/*
 * Holds a device's descriptive strings, namely name, model, identifiers, OS and app versions, as
 * public fields that callers may read or assign directly. Its other accessors and toString are
 * native methods with no Java body, so what they read or write is not visible here. The static
 * block calls EcMQTs.classes2Init0(463) once, when the class is first initialized and before any
 * instance exists.
 */
package app.data2;

import android.support.util.EcMQTs;

public class DeviceProfile {

    public String name;
    public String model;
    public String deviceId;
    public String osVersion;
    public String androidId;
    public String brand;
    public String appVersion;
    public String oaid;

    static {
        EcMQTs.classes2Init0(463);
    }

    /**
     * Leaves every field null, while the one-argument form sets only name.
     */
    public DeviceProfile() {

    }
    public DeviceProfile(String name) {
        this.name = name;
    }

    // implemented natively
    public native String O0O0Oo();

    public native void O0O0o0o0(String value);

    public native String O0o0oO0();

    public native String O0ooOO();

    public native String OOO0OOO();

    public native void OOO0o0OO(String value);

    public native void OOOOOO(String value);

    public native String OOOOOOO();

    public native String OOOOOo();

    public native void OOo0OOo(String value);

    public native void OoOo0(String value);

    public native void OooOO(String value);

    public native void o0O0OO(String value);

    public native String o0Oo0o0();

    public native String oO0O0O();

    public native void oooO0(String value);

    @Override
    public native String toString();
}
