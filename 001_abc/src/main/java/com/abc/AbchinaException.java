package com.abc;

/**
 * A failure while calling the platform, with its code.
 */
public class AbchinaException extends Exception {

    /**
     * Error code kept beside the message, for example a TrxException code or "1002".
     */
    private final String code;

    public AbchinaException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
