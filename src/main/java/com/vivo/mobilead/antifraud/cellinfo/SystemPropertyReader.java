/*
 * Reads four system properties by reflection into a map keyed by property name. Each name is first
 * decrypted and then hex-decoded by StringUtils. The class is loaded through Context's class
 * loader, and its one-String method is looked up and made accessible. Only non-null, non-empty
 * values are stored. An exception stops the loop but keeps the entries already stored.
 */
package com.vivo.mobilead.antifraud.cellinfo;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;

import com.vivo.mobilead.antifraud.logging.StringUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SystemPropertyReader {

    public static HashMap<String, String> readSystemProperties() {
        HashMap<String, String> props = new HashMap<>();
        try {
            Class<?> systemPropertiesClass = Context.class.getClassLoader().loadClass(StringUtils.decodeHexString(StringDecryptor.decryptString(new byte[]{}, 0)));
            Method getMethod = systemPropertiesClass.getMethod(StringUtils.decodeHexString(StringDecryptor.decryptString(new byte[]{}, 209)), String.class);
            getMethod.setAccessible(true);
            List<String> propertyNames = new ArrayList<>();
            propertyNames.add(StringUtils.decodeHexString(XorDecoder.decode(new byte[]{}, 61)));
            propertyNames.add(StringUtils.decodeHexString(XorDecoder.decode(new byte[]{}, 142)));
            propertyNames.add(StringUtils.decodeHexString(StringDecryptor.decryptString(new byte[]{}, 168)));
            propertyNames.add(StringUtils.decodeHexString(XorDecoder.decode(new byte[]{}, 242)));
            for (String propertyName : propertyNames) {
                // The method is invoked with the Class object as receiver, which reflection
                // ignores for a static method.
                String value = (String) getMethod.invoke(systemPropertiesClass, propertyName);
                if (value != null && !value.isEmpty()) {
                    props.put(propertyName, value);
                }
            }
        } catch (Exception ignored) {
        }
        return props;
    }
}
