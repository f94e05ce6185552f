/*
 * Checks, under settings TrustMerchant_zz, that a client gets a token while PlatformServer and
 * SignServer run, and that SignService signing then fails with code 1104 under a SignServer built
 * with another SignServerPassword. Both servers read one Properties object, so the change reaches
 * only the second SignServer.
 */
package com.abc;

import com.abc.sign.SignService;
import com.abc.sign.TrxException;
import org.junit.BeforeClass;
import org.junit.Test;
import stub.PlatformServer;
import stub.SignServer;

import java.util.Locale;
import java.util.Properties;

import static org.junit.Assert.*;

/**
 * Runs with the settings TrustMerchant_zz, which sign through the sign server.
 */
public class SignServerTest {

    @BeforeClass
    public static void signServerSettings() {
        // MerchantConfig reads TrustMerchant with the default locale and caches it in a static
        // field, so this works only if nothing in the JVM has read the settings yet.
        Locale.setDefault(new Locale("zz"));
    }

    @Test
    public void signsThroughSignServerAndRefusesWrongPassword() throws Exception {
        Properties stubs = PlatformServer.load("stubs/stubs.properties");
        PlatformServer platform = new PlatformServer(stubs);
        SignServer signServer = new SignServer(stubs);
        platform.start();
        signServer.start();
        try {
            assertTrue(new DefaultAbchinaClient().executeAchieveToken().isSuccess());
        } finally {
            platform.stop();
            signServer.stop();
        }

        stubs.setProperty("SignServerPassword", "another-pass");
        signServer = new SignServer(stubs);
        signServer.start();
        try {
            assertEquals("1104", assertThrows(TrxException.class, () -> SignService.getUniqueInstance().signMessage(0, "app-demo-0001")).getCode());
        } finally {
            signServer.stop();
        }
    }
}
