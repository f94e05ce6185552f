package com.abc;

import stub.PlatformServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Copies of the merchant settings with one key changed (or left out, when the value is null).
 */
class TestSettings {

    /**
     * The path is relative to the working directory, so these tests run from the repository root.
     */
    static final String FILE = "001_abc/TrustMerchant.properties";

    /**
     * Returns the path of a new temporary copy, so tests that change different keys never share a
     * file.
     */
    static String with(String key, String value) throws IOException {
        Properties settings = PlatformServer.load(FILE);
        if (value == null) {
            settings.remove(key);
        } else {
            settings.setProperty(key, value);
        }
        File file = File.createTempFile("TrustMerchant", ".properties");
        // The copy is removed when the JVM exits.
        file.deleteOnExit();
        try (OutputStream out = new FileOutputStream(file)) {
            settings.store(out, null);
        }
        return file.getPath();
    }
}
