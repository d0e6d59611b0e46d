package com.vivo.unionsdk.manifest;

/** A meta-data entry of the SDK's manifest spec: its name and the value it must have (empty: any). */
public class ExtraEntry extends ComponentInfo {
    private final String value;

    public ExtraEntry(String name, String value) {
        super(name);
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
