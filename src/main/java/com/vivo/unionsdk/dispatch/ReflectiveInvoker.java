/*
 * Wraps one reflective call, a method and its argument array fixed at construction, so it can be
 * stored and later run against a target object. A call that throws is logged, and it is passed to
 * the proxy client's crash handler unless the method's name equals one decoded name.
 */
package com.vivo.unionsdk.dispatch;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import com.vivo.unionsdk.client2.SdkClientManager;
import com.vivo.unionsdk.utils.LOG;

import java.lang.reflect.Method;

public class ReflectiveInvoker {
    private Method method;
    private Object[] args;

    public ReflectiveInvoker(Method method, Object[] args) {
        this.method = method;
        this.args = args;
    }

    public void invoke(Object target) {
        try {
            method.invoke(target, args);
            LOG.d(


                    XorDecoder.decode(new byte[]{}, 71), XorDecoder.decode(new byte[]{}, 212) + method.getName()
            );
        } catch (Throwable e) {
            String exInfo = StringDecryptor.decode(new byte[]{}, 118) + method.getName();
            LOG.d(


                    StringDecryptor.decode(new byte[]{}, 217), exInfo
            );
            // Calls to the one method whose name matches this decoded string are logged but never
            // forwarded to onCrash.
            if (!StringDecryptor.decode(new byte[]{}, 187).equals(method.getName()))
                SdkClientManager.getInstance().getProxyClient().onCrash(e);
        }
    }
}
