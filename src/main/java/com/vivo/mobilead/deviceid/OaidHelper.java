/*
 * Lazily obtains the device's OAID and VAID strings and a support state, and caches them in one
 * process-wide instance from getInstance. Callers store a context with setContext, then call
 * getOaid, getVaid or getSupportState. When the cached value is empty, a manufacturer check
 * chooses between reading through DeviceIdReader and running initSdk. initSdk tries VivoIdSource
 * first when isVivoDevice holds. Otherwise it starts MdidSdkHelper with a proxy listener that
 * stores both identifiers from an IdSupplier, and it registers a callback that can overwrite the
 * OAID. Values written by the listener or callback are only returned by later getter calls.
 */
package com.vivo.mobilead.deviceid;

import app.util.Logger;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.vivo.mobilead.deviceid.vivo.VivoIdSource;
import com.vivo.mobilead.e.support.IdCallback;
import com.vivo.mobilead.e.support.IdCallbackRegistry;
import com.vivo.mobilead.provider.DeviceIdReader;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class OaidHelper {
    /**
     * Set only through setContext and null until then; it is passed as is to DeviceIdReader and
     * initSdk.
     */
    private Context context;
    private boolean idReady;
    private static volatile OaidHelper instance;
    private String oaid;
    private String vaid;
    /**
     * Once set, initSdk returns at once, so a failed or empty attempt is not retried and the
     * getters just return the cached field.
     */
    private volatile boolean initialized = false;

    /**
     * -1 means not yet queried; getSupportState replaces it with 1, 0 or 2 only on a supported
     * manufacturer, so other devices keep getting -1.
     */
    private int supportState = -1;

    /**
     * 初始化 OAID
     *
     * @param context   上下文
     */
    public void initSdk(Context context) {
        if (initialized) {
            return;
        }
        try {
            // The flag is set before any attempt, so an exception further down still leaves
            // initialization marked as done.
            initialized = true;
            if(isVivoDevice()){
                try {
                    // Class.forName throws when the named class cannot be loaded, which skips
                    // readOaid and leaves oaid unchanged.
                    Class.forName(XorDecoder.decode(new byte[]{}, 170));
                    oaid = VivoIdSource.readOaid(context);
                } catch (Throwable e) {
                }
                // A non-empty result ends initialization here, so the MDID SDK is not started and
                // the callback is not registered.
                if(!TextUtils.isEmpty(oaid)) {
                    return;
                }
            }

            try {
                // These lookups must succeed before InitSdk runs; any failure only logs in the
                // catch, and the callback below is still registered.
                Class.forName(XorDecoder.decode(new byte[]{}, 179));
                Class.forName(StringDecryptor.decryptString(new byte[]{}, 74));
                Class.forName(StringDecryptor.decryptString(new byte[]{}, 174));
                MdidSdkHelper.InitSdk(context, true,
                     (IIdentifierListener) Proxy.newProxyInstance(IIdentifierListener.class.getClassLoader(),
                            new Class[]{IIdentifierListener.class},new InvocationHandler() {
                                private void handle(Object arg) {
                                    // Arguments that are not an IdSupplier are ignored; if getOAID
                                    // throws, getVAID is not called and both fields keep their
                                    // earlier values.
                                    if (arg instanceof IdSupplier) {
                                        IdSupplier idSupplier = (IdSupplier) arg;
                                        try {
                                            oaid = idSupplier.getOAID();
                                            vaid = idSupplier.getVAID();
                                        } catch (Throwable e) {
                                        }
                                    }
                                }
                                @Override
                                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                                    // Every listener method is routed here: a one-argument call
                                    // passes its only argument and a two-argument call passes its
                                    // second one, and null is the return value.
                                    if(args != null) {
                                        if (args.length == 1) {
                                            handle(args[0]);
                                        } else if (args.length == 2) {
                                            handle(args[1]);
                                        }
                                    }
                                    return null;
                                }
                            })
                    );
            } catch (Throwable e) {
                Logger.logError(StringDecryptor.decryptString(new byte[]{}, 32), XorDecoder.decode(new byte[]{}, 166));
            }
            IdCallbackRegistry.register(context, callback);
        } catch (Exception e) {
        }
    }

    /**
     * A received OAID replaces the cached one, even one set by the listener; an error only clears
     * idReady.
     */
    private IdCallback callback = new IdCallback() {
        @Override
        public void onIdReceived(String oaid) {
            idReady = true;
            OaidHelper.this.oaid = oaid;
        }

        @Override
        public void onError(Exception exception) {
            idReady = false;
        }
    };

    private static boolean isSupportedManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }
        // True when the lower-cased manufacturer contains one decoded string or starts with
        // another; an empty or null manufacturer counts as unsupported.
        return manufacturer.toLowerCase().contains(StringDecryptor.decryptString(new byte[]{}, 164)) ||
                manufacturer.toLowerCase().startsWith(XorDecoder.decode(new byte[]{}, 49));
    }

    private static boolean isVivoDevice() {
        String brand = Build.BRAND;
        // Compares the brand with a decoded string, ignoring case; a null brand gives false.
        return XorDecoder.decode(new byte[]{}, 65).equalsIgnoreCase(brand);
    }

    private OaidHelper() { }

    public static OaidHelper getInstance() {
        // Double-checked locking: the volatile field makes the instance built inside the lock
        // visible, and the second check stops a second construction.
        if (instance == null) {
            synchronized (OaidHelper.class) {
                if (instance == null) {
                    instance = new OaidHelper();
                }
            }
        }
        return instance;
    }

    // Maps the provider's reported state to 1 or 0; 2 when it is unknown or the query fails.
    private int querySupportState(Context context) {
        try {
            String supportState = DeviceIdReader.readSupportState(context);
            if (StringDecryptor.decryptString(new byte[]{}, 97).equals(supportState)) {
                return 1;
            } else if (XorDecoder.decode(new byte[]{}, 230).equals(supportState)) {
                return 0;
            }
        } catch (Exception ignore) {
        }
        return 2;
    }

    public int getSupportState() {
        // The query result is cached, so the provider is read at most once per instance on
        // supported devices.
        if (supportState == -1 && isSupportedManufacturer()) {
            supportState = querySupportState(context);
        }
        return supportState;
    }

    public String getOaid() {
        // Supported manufacturers read the provider directly and never run initSdk; others run
        // initSdk, which may fill oaid right away through VivoIdSource or only later.
        if (TextUtils.isEmpty(oaid)) {
            if (isSupportedManufacturer()) {
                oaid = DeviceIdReader.readOaid(context);
            } else {
                initSdk(context);
            }
        }
        return oaid;
    }

    public String getVaid() {
        if (TextUtils.isEmpty(vaid)) {
            if (isSupportedManufacturer()) {
                vaid = DeviceIdReader.readVaid(context);
            }else{
                initSdk(context);
            }
        }
        return vaid;
    }

    public void setContext(Context context) {
        // A null context, or one without an application context, is ignored and the previous one
        // is kept; the given context is stored itself, not its application context.
        if (context == null || context.getApplicationContext() == null) {
            return;
        }
        this.context = context;
    }
}
