package com.abc;

import com.abc.sign.TrxException;
import org.junit.Test;

import java.util.Locale;

import static org.junit.Assert.*;

/**
 * Runs with the settings TrustMerchant_yy, whose AppId is blank.
 */
public class MissingSettingTest {

    @Test
    public void refusesBlankSetting() {
        // This changes the JVM's default locale, so TrustMerchant_yy is also picked in later tests
        // of the same run.
        Locale.setDefault(new Locale("yy"));
        assertEquals("1001", assertThrows(TrxException.class, DefaultAbchinaClient::new).getCode());
    }
}
