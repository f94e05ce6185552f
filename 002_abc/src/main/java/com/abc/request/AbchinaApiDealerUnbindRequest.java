/*
 * Request sent to "ExternalDealer/DeleteDealer" carrying a single string of dealer organization
 * ids. The reply is read as AbchinaApiDealerUnbindResponse, and the version and encryption flag
 * follow their setters.
 */
package com.abc.request;

import com.abc.AbchinaRequest;
import com.abc.response.AbchinaApiDealerUnbindResponse;

public class AbchinaApiDealerUnbindRequest implements AbchinaRequest<AbchinaApiDealerUnbindResponse> {
    private boolean needEncrypt = false; //该接口不需要加密
    private String apiVersion = "0.1";
    private String methodName = "ExternalDealer/DeleteDealer";
    private String httpMethod = "POST";
    /**
     * Held as one String; the class neither splits nor validates it, and it stays null until
     * setDealerOrgIds is called.
     */
    private String dealerOrgIds;



    @Override
    public String getApiMethodName() {
        return methodName;
    }

    @Override
    public String getApiVersion() {
        return apiVersion;
    }

    @Override
    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    @Override
    public Class<AbchinaApiDealerUnbindResponse> getResponseClass() {
        return AbchinaApiDealerUnbindResponse.class;
    }

    @Override
    public boolean isNeedEncrypt() {
        return needEncrypt;
    }

    @Override
    public void setNeedEncrypt(boolean needEncrypt) {
        this.needEncrypt = needEncrypt;
    }

    public String getDealerOrgIds() {
        return dealerOrgIds;
    }

    public void setDealerOrgIds(String dealerOrgIds) {
        this.dealerOrgIds = dealerOrgIds;
    }
}
