package com.sun.net.ssl.internal.ssl;

/**
 * Stand-in for the JDK 8 JSSE provider class, which later JDKs no longer hold. CertHelper only asks
 * it for its name, to load PKCS12 key stores from the JDK's own JSSE provider.
 */
public class Provider {

    /**
     * Unlike the JDK 8 class, this is not a java.security.Provider.
     */
    public String getName() {
        return "SunJSSE";
    }
}
