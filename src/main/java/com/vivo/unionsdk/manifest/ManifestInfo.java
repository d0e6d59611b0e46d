/*
 * Collects the parsed spec in nine insertion-ordered lists that keep duplicates; each add method
 * fills exactly one list, and each getter hands out that live list, not a copy, so changes made
 * through it alter the spec.
 */
package com.vivo.unionsdk.manifest;

import java.util.ArrayList;

/**
 * The SDK's manifest spec read from its asset: what the app must declare (activities, services,
 * meta-data) and what it must not (unexported activities and receivers, resources the SDK brings).
 */
public class ManifestInfo {
    /**
     * activities and emptyActivities both hold ActivityComponent, so calling the wrong add method
     * still compiles; only the method name keeps the two apart.
     */
    private final ArrayList<ActivityComponent> activities = new ArrayList<>();
    private final ArrayList<ActivityComponent> emptyActivities = new ArrayList<>();
    private final ArrayList<ActivityComponent> forbiddenActivities = new ArrayList<>();
    private final ArrayList<ComponentInfo> services = new ArrayList<>();
    private final ArrayList<ComponentInfo> forbiddenServices = new ArrayList<>();
    private final ArrayList<ExtraEntry> metaData = new ArrayList<>();
    private final ArrayList<String> drawables = new ArrayList<>();
    private final ArrayList<String> layouts = new ArrayList<>();
    private final ArrayList<String> strings = new ArrayList<>();

    public void addActivity(ActivityComponent component) {
        activities.add(component);
    }

    /**
     * Goes to the list that getEmptyActivities returns.
     */
    public void addUnexportedActivity(ActivityComponent component) {
        emptyActivities.add(component);
    }

    /**
     * Goes to the list that getForbiddenActivities returns.
     */
    public void addUnexportedTarget(ActivityComponent component) {
        forbiddenActivities.add(component);
    }

    /**
     * Goes to the list that getForbiddenServices returns, not to the one getServices returns.
     */
    public void addUnexportedComponent(ComponentInfo component) {
        forbiddenServices.add(component);
    }

    /**
     * Goes to the list that getServices returns.
     */
    public void addComponent(ComponentInfo component) {
        services.add(component);
    }

    public void addExtraEntry(ExtraEntry entry) {
        metaData.add(entry);
    }

    /**
     * Names land in the list that getDrawables returns.
     */
    public void addDeclaredName(String name) {
        drawables.add(name);
    }

    /**
     * Names land in the list that getLayouts returns.
     */
    public void addRequestedName(String name) {
        layouts.add(name);
    }

    /**
     * Names land in the list that getStrings returns.
     */
    public void addReferencedName(String name) {
        strings.add(name);
    }

    public ArrayList<ActivityComponent> getActivities() {
        return activities;
    }

    public ArrayList<ActivityComponent> getEmptyActivities() {
        return emptyActivities;
    }

    public ArrayList<ActivityComponent> getForbiddenActivities() {
        return forbiddenActivities;
    }

    public ArrayList<ComponentInfo> getServices() {
        return services;
    }

    public ArrayList<ComponentInfo> getForbiddenServices() {
        return forbiddenServices;
    }

    public ArrayList<ExtraEntry> getMetaData() {
        return metaData;
    }

    public ArrayList<String> getDrawables() {
        return drawables;
    }

    public ArrayList<String> getLayouts() {
        return layouts;
    }

    public ArrayList<String> getStrings() {
        return strings;
    }
}
