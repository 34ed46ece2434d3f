/*
 * Stand-in for com.sun.net.ssl.internal.ssl.Provider, the old class name of the JDK's "SunJSSE"
 * provider, which JDK 9 removed. It is a provider of that name offering the services of the
 * installed SunJSSE provider.
 */
package com.sun.net.ssl.internal.ssl;

import java.security.Security;

public final class Provider extends java.security.Provider {
    private static final long serialVersionUID = 1L;

    public Provider() {
        super("SunJSSE", System.getProperty("java.specification.version"), "SunJSSE provider");
        java.security.Provider installed = Security.getProvider("SunJSSE");
        if (installed != null) {
            putAll(installed);
        }
    }
}
