/*
 * Sends business errors to the java.util.logging logger "com.abc" at WARNING level, either with a
 * throwable's message and stack trace or as a plain message.
 */
package com.abc.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logs the library's business errors.
 */
public class AbchinaLogger {

    private static final Logger LOGGER = Logger.getLogger("com.abc");

    public static void logBizError(Throwable t) {
        LOGGER.log(Level.WARNING, t.getMessage(), t);
    }

    public static void logBizError(String message) {
        LOGGER.warning(message);
    }
}
