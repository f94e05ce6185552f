package com.abc;

/**
 * Turns the platform's answer into the typed response of a request.
 */
public interface AbchinaParser<T extends AbchinaResponse> {

    /**
     * rsp is the platform's answer text; returns an instance of getResponseClass.
     */
    T parse(String rsp) throws AbchinaException;

    Class<T> getResponseClass();

    /**
     * Returns body encrypted with encryptType under encryptKey, as text.
     */
    String encryptSourceData(AbchinaRequest<?> request, String body, String format, String encryptType,
                             String encryptKey, String charset) throws AbchinaException;
}
