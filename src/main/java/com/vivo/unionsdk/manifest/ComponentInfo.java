package com.vivo.unionsdk.manifest;

/** A named component of a manifest (activity, service, receiver, meta-data entry). */
public class ComponentInfo {
    private final String name;

    public ComponentInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
