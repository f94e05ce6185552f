package com.abc.mapping;

import com.abc.AbchinaException;
import com.abc.AbchinaRequest;
import com.abc.AbchinaResponse;
import com.abc.SignItem;

/**
 *
 * Response convertor
 *
 */
public interface Converter {
    <T extends AbchinaResponse> T toResponse(String body, Class<T> clazz) throws AbchinaException;
    /**
     * The body is passed next to the request so the signed content can be taken from the raw text
     * as received.
     */
    SignItem getSignItem(final AbchinaRequest request, final String body) throws AbchinaException;
    /**
     * Takes the format, encryption type, encryption key and charset as separate arguments rather than
     * reading them from the request.
     */
    String encryptSourceData(final AbchinaRequest request, final String body, final String format, final String encryptType, final String encryptKey, final String charset) throws AbchinaException;
}
