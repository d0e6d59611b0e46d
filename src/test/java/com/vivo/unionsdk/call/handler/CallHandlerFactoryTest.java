/*
 * Checks that CallHandlerFactory chooses a handler by the SdkCall's name: the real-name call gets
 * a RealNameCallHandler, and an unknown name gets an UnsupportedCallHandler. The real-name handler
 * asks the client for real-name info and answers the caller through the call's callback with a
 * one-entry map.
 */
package com.vivo.unionsdk.call.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CallHandlerFactoryTest {

    @Test
    public void theRealNameCallAsksTheClientAndAnswersTheCaller() {
        // The real-name call's name is a hidden string (here empty).
        SdkCall call = SdkCall.newCall("").withContext(null);
        // A one-element array lets the lambda store the map it receives.
        final Map<?, ?>[] results = {null};
        call.setCallback(map -> results[0] = map);
        // A dynamic proxy implements ISdkClient. Its getRealNameInfo reports failure through the
        // callback passed as the second argument, and every method returns null.
        ISdkClient client = (ISdkClient) Proxy.newProxyInstance(ISdkClient.class.getClassLoader(), new Class[]{ISdkClient.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("getRealNameInfo")) {
                        ((VivoRealNameInfoCallback) args[1]).onGetRealNameInfoFailed();
                    }
                    return null;
                });

        CallHandler handler = CallHandlerFactory.create(call);
        // The proxy reports failure at once, and the callback has fired by the time handle
        // returns.
        handler.handle(client, call);

        assertTrue(handler instanceof RealNameCallHandler);
        // The failure still reaches the caller, as a map with one entry.
        assertEquals(1, results[0].size());
        assertTrue(CallHandlerFactory.create(SdkCall.newCall("unknownCall")) instanceof UnsupportedCallHandler);
    }
}
