/*
 * Requests the details of one dealer on "ExternalDealer/GetSingleDealer", identified by
 * dealerOrgId and dealerNO. apiVersion and needEncrypt start at "0.1" and false and follow
 * whatever their setters store.
 */
package com.abc.request;

import com.abc.AbchinaRequest;
import com.abc.response.AbchinaApiDealerSingleQueryResponse;

/**
 * 客户详细信息查询
 */
public class AbchinaApiDealerSingleQueryRequest implements AbchinaRequest<AbchinaApiDealerSingleQueryResponse> {
    private boolean needEncrypt = false; //该接口不需要加密
    private String apiVersion = "0.1";
    private String methodName = "ExternalDealer/GetSingleDealer";
    private String httpMethod = "POST";
    public String getDealerOrgId() {
        return dealerOrgId;
    }

    public void setDealerOrgId(String dealerOrgId) {
        this.dealerOrgId = dealerOrgId;
    }

    public String getDealerNO() {
        return dealerNO;
    }

    public void setDealerNO(String dealerNO) {
        this.dealerNO = dealerNO;
    }

    /**
     * Unlike the list query, these identifiers are private, so the accessors are the only way to
     * set or read them; both start null.
     */
    private String dealerOrgId;
    private String dealerNO;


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
    public Class<AbchinaApiDealerSingleQueryResponse> getResponseClass() {
        return AbchinaApiDealerSingleQueryResponse.class;
    }

    @Override
    public boolean isNeedEncrypt() {
        return needEncrypt;
    }

    @Override
    public void setNeedEncrypt(boolean needEncrypt) {
        this.needEncrypt = needEncrypt;
    }
}
