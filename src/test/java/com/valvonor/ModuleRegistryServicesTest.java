/*
 * Reads ModuleRegistry's static serviceMap by reflection and checks which implementation sits at
 * index 0 for each of the four registered interfaces. It then checks that the ad module calls its
 * listener once the app is initialised, including a listener set only afterwards.
 */
package com.valvonor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;

import app.callback.AdListenerSetter;
import app.callbackimpl.AdListenerSetterImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * The registry's map is filled by its static block; its getter O0ooOO is native, so the map is
 * read from the field.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleRegistryServicesTest {

    @Test
    public void registersTheAdModuleWhichTellsItsListenerOnceTheAppIsInitialised() throws Exception {
        // setAccessible lets the test read the private field, and get(null) works because the
        // field is static.
        Field field = ModuleRegistry.class.getDeclaredField("serviceMap");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        HashMap<Class, SparseArray<Object>> services = (HashMap<Class, SparseArray<Object>>) field.get(null);
        assertEquals(4, services.size());
        assertTrue(services.get(app.callback.Probe.class).get(0) instanceof app.bridge3.BridgeService);
        assertTrue(services.get(app.callback.DataStore.class).get(0) instanceof adservice.AdServiceBridge);
        assertTrue(services.get(app.callback.Tracker.class).get(0) instanceof analytics.service.AnalyticsServiceImpl);
        Object module = services.get(AdListenerSetter.class).get(0);
        assertTrue(module instanceof AdListenerSetterImpl);

        AdListenerSetter adModule = (AdListenerSetter) module;
        int[] done = new int[1];
        adModule.setListener(() -> done[0]++);
        // A listener set before initialisation is not called yet.
        assertEquals(0, done[0]);
        // Initialising with the application calls the waiting listener once, bringing the count to
        // 1.
        adModule.oO0O0O(RuntimeEnvironment.getApplication());
        assertEquals(1, done[0]);
        // A listener set after initialisation is called straight away, adding 10 so the count
        // reaches 11.
        adModule.setListener(() -> done[0] += 10);
        assertEquals(11, done[0]);
    }
}
