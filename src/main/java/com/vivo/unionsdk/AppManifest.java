/*
 * Collects the app's manifest entries into maps keyed by component name, plus its meta-data
 * bundle. Each add call puts its entry under getName(), so a second entry with the same name
 * replaces the first.
 */
package com.vivo.unionsdk;

import android.os.BaseBundle;

import com.vivo.unionsdk.manifest.ActivityComponent;
import com.vivo.unionsdk.manifest.ComponentInfo;

import java.util.HashMap;
import java.util.Map;

/** The installed app's own manifest as the self-check reads it, keyed by component name. */
public class AppManifest {
    private final Map<String, ActivityComponent> activities = new HashMap<>();
    /**
     * Holds real activities and aliases together, so a name lookup here finds either kind.
     */
    private final Map<String, ActivityComponent> registeredActivities = new HashMap<>();
    private final Map<String, ComponentInfo> services = new HashMap<>();
    private final Map<String, ComponentInfo> receivers = new HashMap<>();
    private BaseBundle metaData;

    /**
     * Stores the activity in both maps, so it is found as a class of its own and as a registered
     * name.
     */
    public void addActivity(ActivityComponent activity) {
        activities.put(activity.getName(), activity);
        registeredActivities.put(activity.getName(), activity);
    }

    /** An activity-alias: registered under its name, but no activity class of its own. */
    public void addDeeplinkActivity(ActivityComponent activity) {
        registeredActivities.put(activity.getName(), activity);
    }

    public void addService(ComponentInfo service) {
        services.put(service.getName(), service);
    }

    /**
     * Despite the method name, entries land in the receivers map that getReceivers returns.
     */
    public void addNamedComponent(ComponentInfo receiver) {
        receivers.put(receiver.getName(), receiver);
    }

    public void setMetaData(BaseBundle metaData) {
        this.metaData = metaData;
    }

    /**
     * Each getter returns the live map itself, so a caller's change shows up in this manifest too.
     */
    public Map<String, ActivityComponent> getActivities() {
        return activities;
    }

    public Map<String, ActivityComponent> getRegisteredActivities() {
        return registeredActivities;
    }

    public Map<String, ComponentInfo> getServices() {
        return services;
    }

    public Map<String, ComponentInfo> getReceivers() {
        return receivers;
    }

    public BaseBundle getMetaData() {
        return metaData;
    }
}
