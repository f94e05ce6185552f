/*
 * Parses the platform's JSON answers into one fixed response class and encrypts request bodies,
 * delegating both jobs to a JsonConverter. The class is fixed when the parser is built, so one
 * parser serves a single response type.
 */
package com.abc.util.json;

import com.abc.AbchinaException;
import com.abc.AbchinaParser;
import com.abc.AbchinaRequest;
import com.abc.AbchinaResponse;
import com.abc.mapping.Converter;

/**
 * Parses JSON answers into the response class of a request.
 */
public class ObjectJsonParser<T extends AbchinaResponse> implements AbchinaParser<T> {

    private final Class<T> clazz;

    /**
     * Each parser creates and holds its own converter; JsonConverter keeps no state between calls.
     */
    private final Converter converter = new JsonConverter();

    public ObjectJsonParser(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T parse(String rsp) throws AbchinaException {
        return converter.toResponse(rsp, clazz);
    }

    @Override
    public Class<T> getResponseClass() {
        return clazz;
    }

    @Override
    public String encryptSourceData(AbchinaRequest<?> request, String body, String format, String encryptType,
                                    String encryptKey, String charset) throws AbchinaException {
        // format is forwarded unchanged; JsonConverter always encrypts the body and returns it as
        // Base64.
        return converter.encryptSourceData(request, body, format, encryptType, encryptKey, charset);
    }
}
