/*
 * Declares a single-method interface that receives a Settings2 and a DeviceProfile together.
 */
package app.callback2;

import app.data2.DeviceProfile;
import app.data2.Settings2;

public interface ResultCallback {
    void O0ooOO(Settings2 settings2, DeviceProfile deviceProfile);
}
