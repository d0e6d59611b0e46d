/*
 * Loads a class by a decoded name through reflection, creates it with its public no-arg
 * constructor, and calls a named public method that takes a Context, returning that result as the
 * id.
 */
package com.vivo.mobilead.antifraud.deviceid.provider;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;

import java.lang.reflect.Method;

public final class ReflectDeviceIdProvider extends DeviceIdProvider {
    private Context context;

    public ReflectDeviceIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String getDeviceId() {
        try {
            Class clazz = Class.forName(XorDecoder.decode(new byte[]{}, 238));
            Object instance = clazz.newInstance();
            Method method = clazz.getMethod(StringDecryptor.decryptString(new byte[]{}, 72), Context.class);
            Object result = method.invoke(instance, this.context);
            // A null result passes through the cast as null; a non-String result throws
            // ClassCastException, which the catch turns into "".
            return (String) result;
        } catch (Exception ignored) {
            // Falls back to an empty id
        }
        return "";
    }
}
