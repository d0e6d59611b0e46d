/*
 * Holds a VAID and an OAID fixed at construction; only the VAID is reachable through IdInfo, and
 * reading the OAID needs this type.
 */
package com.vivo.unionsdk.identifier;

import com.vivo.unionsdk.open.IdInfo;

/** The device's VAID and OAID. */
public class DeviceIdInfo implements IdInfo {
    private final String vaid;
    private final String oaid;

    public DeviceIdInfo(String vaid, String oaid) {
        this.vaid = vaid;
        this.oaid = oaid;
    }

    @Override
    public String getVaid() {
        return vaid;
    }

    public String getOaid() {
        return oaid;
    }
}
