/*
 * Builds an AppManifest for the running app by parsing its own installed package file through
 * reflection. loadPackageInfo looks up the ApplicationInfo, creates a parser object from a class
 * named by a decrypted string, and invokes a parse method on the package's sourceDir. It then
 * reads fields of the parse result and passes them to addActivities, addServices, addNames and
 * addMetaData, which fill the manifest. Every reflected class, method and field name is decrypted
 * at run time, so a member that is not found raises an exception, and the load then returns null.
 */
package com.vivo.unionsdk.manifest;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import com.vivo.unionsdk.AppManifest;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Reads the installed package's components and meta-data through reflection.
 */
public class PackageInfoLoader {

    /**
     * Returns null when the package cannot be found or when any reflective step throws. Otherwise
     * it returns the filled manifest, whose sections stay empty when the matching field is null.
     */
    public static AppManifest loadPackageInfo(Context context) {
        ApplicationInfo info = null;
        try {
            PackageManager manager = context.getPackageManager();
            info = manager.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (info == null) {
            return null;
        }
        try {
            AppManifest manifest = new AppManifest();
            // Passing null for both the type array and the argument array makes newInstanceByName
            // use the class's declared no-argument constructor.
            Object pp = newInstanceByName(StringDecryptor.decrypt(new byte[]{}, 137), null, null);
            Method method = findDeclaredMethod(pp, StringDecryptor.decrypt(new byte[]{}, 18), File.class, int.class);
            DisplayMetrics metrics = new DisplayMetrics();
            metrics.setToDefaults();
            // Flags value 0 is passed to the parse method, and the resulting object is only read
            // through its fields below.
            Object parsePackagePac = method.invoke(pp, new File(info.sourceDir), 0);


            // Both fields hold activity lists: the boolean passed to addActivities stores the
            // first list as ordinary activities and the second as deeplink activities.
            Object ao0 = findDeclaredField(parsePackagePac, StringDecryptor.decrypt(new byte[]{}, 237)).get(parsePackagePac);
            Object ao1 = findDeclaredField(parsePackagePac, StringDecryptor.decrypt(new byte[]{}, 213)).get(parsePackagePac);
            addActivities(manifest, ao0, false);
            addActivities(manifest, ao1, true);


            Object so = findDeclaredField(parsePackagePac, XorDecoder.decrypt(new byte[]{}, 49)).get(parsePackagePac);
            addServices(manifest, so);

            // The cast checks only that the field is an ArrayList, and a field of another type
            // throws ClassCastException, which is caught below.
            ArrayList<String> nameList = (ArrayList<String>) findDeclaredField(parsePackagePac, StringDecryptor.decrypt(new byte[]{}, 1)).get(parsePackagePac);
            addNames(manifest, nameList);
            Bundle b = (Bundle) findDeclaredField(parsePackagePac, StringDecryptor.decrypt(new byte[]{}, 163)).get(parsePackagePac);
            addMetaData(manifest, b);
            return manifest;
        } catch (Exception e) {
            LOG.e(XorDecoder.decrypt(new byte[]{}, 204), XorDecoder.decrypt(new byte[]{}, 98), e);
        }
        return null;
    }

    /**
     * Uses getField, so it finds public fields, including inherited ones, whereas
     * findDeclaredField sees only fields declared on the object's own class.
     */
    private static Field findPublicField(Object object, String field) throws NoSuchFieldException {
        Class<?> cls = object.getClass();
        Field declaredField = cls.getField(field);
        declaredField.setAccessible(true);
        return declaredField;
    }

    /**
     * Each list element must carry a declared field holding an ActivityInfo and a public field
     * holding a list of IntentFilter objects. A null list adds nothing, and the deeplink flag
     * picks which manifest list receives each component.
     */
    private static void addActivities(AppManifest manifest, Object object, Boolean deeplink) throws IllegalAccessException, NoSuchFieldException {
        ArrayList<Object> aos = (ArrayList<Object>) object;
        if (aos == null) {
            return;
        }
        for (Object o : aos) {
            Object info = findDeclaredField(o, XorDecoder.decrypt(new byte[]{}, 113)).get(o);
            ActivityInfo activityInfo = (ActivityInfo) info;
            ActivityComponent ac = new ActivityComponent(activityInfo.name);
            ac.setTheme(activityInfo.theme);
            // The filters are read with findPublicField, so the field may come from a superclass
            // of the element.
            Object filters = findPublicField(o, XorDecoder.decrypt(new byte[]{}, 214)).get(o);
            if (filters != null) {
                ArrayList<IntentFilter> aoi = (ArrayList<IntentFilter> ) filters;
                for (IntentFilter intentFilter : aoi) {
                    ac.addIntentFilter(intentFilter);
                }
            }
            if (deeplink) {
                manifest.addDeeplinkActivity(ac);
            } else {
                manifest.addActivity(ac);
            }
        }
    }

    /**
     * Each element yields a ComponentInfo carrying only the service name, and no other ServiceInfo
     * data is kept.
     */
    private static void addServices(AppManifest manifest, Object object) throws IllegalAccessException, NoSuchFieldException {
        ArrayList<Object> sos = (ArrayList<Object>) object;
        if (sos == null) {
            return;
        }
        for (Object s : sos) {
            Object info = findDeclaredField(s, StringDecryptor.decrypt(new byte[]{}, 138)).get(s);
            ServiceInfo serviceInfo = (ServiceInfo) info;
            manifest.addService(new ComponentInfo(serviceInfo.name));
        }
    }

    private static void addNames(AppManifest manifest, ArrayList<String> names) {
        if (names == null) {
            return;
        }
        for (String s : names) {
            manifest.addNamedComponent(new ComponentInfo(s));
        }
    }

    private static void addMetaData(AppManifest manifest, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        manifest.setMetaData(bundle);
    }

    /**
     * A null type array selects the no-argument declared constructor, and a null value array calls
     * newInstance with no arguments. For example, (name, null, null) requires the class to declare
     * a no-argument constructor.
     */
    private static Object newInstanceByName(String name, Class<?>[] className, Object[] values) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Class<?> cls = Class.forName(name);
        Constructor<?> constructor;
        if (className == null) {
            constructor = cls.getDeclaredConstructor();
        } else {
            constructor = cls.getDeclaredConstructor(className);
        }
        if (values == null) {
            return constructor.newInstance();
        }
        return constructor.newInstance(values);
    }

    /**
     * Finds only methods declared on the object's exact class, not inherited ones, and
     * setAccessible(true) lets private methods be invoked.
     */
    private static Method findDeclaredMethod(Object object, String methodName, Class<?>... parameterTypes)
            throws NoSuchMethodException {
        Class<?> cls = object.getClass();
        Method method = cls.getDeclaredMethod(methodName, parameterTypes);
        method.setAccessible(true);
        return method;
    }

    /**
     * Searches the object's own class declarations, and setAccessible(true) allows private fields
     * to be read.
     */
    private static Field findDeclaredField(Object object, String fieldName) throws NoSuchFieldException {
        Class<?> cls = object.getClass();
        Field declaredField = cls.getDeclaredField(fieldName);
        if (declaredField == null) {
            declaredField = cls.getField(fieldName);
        }
        declaredField.setAccessible(true);
        return declaredField;
    }
}
