package com.valvonor;

import app.callback.AdListenerSetter;
import app.callback.DataStore;
import app.callback.Probe;
import app.callback.Tracker;
import app.bridge3.BridgeService;
import adservice.AdServiceBridge;
import analytics.service.AnalyticsServiceImpl;
import app.callbackimpl.AdListenerSetterImpl;

import android.support.util.EcMQTs;
import android.util.SparseArray;

import java.util.HashMap;

import app.registry.CacheProvider;

/**
 * Keeps one SparseArray of service objects per interface class. The map is filled only in the
 * static block below.
 */
public final class ModuleRegistry implements CacheProvider
{
    private static final HashMap<Class, SparseArray<Object>> serviceMap;
    
    @Override
    public native HashMap<Class, SparseArray<Object>> O0ooOO();
    
    static {
        EcMQTs.classes2Init0(885);
        // Assigned after classes2Init0 returns and before anything is registered into it.
        serviceMap = new HashMap<Class, SparseArray<Object>>();
        // The AdListenerSetter implementation is registered at index 0
        final SparseArray<Object> serviceMap = new SparseArray<Object>();
        final AdListenerSetterImpl value = new AdListenerSetterImpl();
        serviceMap.put(0, value);
        // The class-qualified name is needed because the local SparseArray above shadows this
        // static field.
        ModuleRegistry.serviceMap.put(AdListenerSetter.class, serviceMap);
        // The other @ServiceImpl modules, one per interface, at index 0 as well.
        register(Probe.class, new BridgeService());
        register(DataStore.class, new AdServiceBridge());
        register(Tracker.class, new AnalyticsServiceImpl());
    }

    private static void register(Class type, Object service) {
        final SparseArray<Object> services = new SparseArray<Object>();
        services.put(0, service);
        serviceMap.put(type, services);
    }
}
