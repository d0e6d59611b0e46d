/*
 * Checks that the hostname verifier built with false rejects a TLS session whose peer certificates
 * cannot be read. A dynamic proxy implements SSLSession: getPeerCertificates throws
 * SSLPeerUnverifiedException and every other method returns null.
 */
package com.vivo.unionsdk.tls;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

import java.lang.reflect.Proxy;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

public class CertHostnameVerifierTest {

    @Test
    public void aSessionWithoutAVerifiedPeerIsRefused() {
        SSLSession session = (SSLSession) Proxy.newProxyInstance(SSLSession.class.getClassLoader(), new Class[]{SSLSession.class},
                (proxy, method, args) -> {
                    // Methods are told apart only by name, which is enough because SSLSession has
                    // a single getPeerCertificates.
                    if (method.getName().equals("getPeerCertificates")) {
                        throw new SSLPeerUnverifiedException("no peer");
                    }
                    return null;
                });
        assertFalse(new CertHostnameVerifier(false).verify("example.org", session));
    }
}
