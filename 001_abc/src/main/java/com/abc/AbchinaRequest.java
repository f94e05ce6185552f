package com.abc;

/**
 * A request of the platform's open API, answered as a response of type T.
 */
public interface AbchinaRequest<T extends AbchinaResponse> {

    /**
     * The path of the call, e.g. "ExternalDealer/AddDealer" for adding a dealer.
     */
    String getApiMethodName();

    String getApiVersion();

    void setApiVersion(String apiVersion);

    Class<T> getResponseClass();

    boolean isNeedEncrypt();

    void setNeedEncrypt(boolean needEncrypt);
}
