/*
 * Queries the payment result of an order on "ExternalOrder/PaymentResultActive", carrying both an
 * external serial number and an eBIZ serial number.
 */
package com.abc.request;

import com.abc.AbchinaRequest;
import com.abc.response.AbchinaApiOrderPayResultQueryResponse;

public class AbchinaApiOrderPayResultQueryRequest implements AbchinaRequest<AbchinaApiOrderPayResultQueryResponse> {
    private boolean needEncrypt = false; //该接口不需要加密
    private String apiVersion = "0.1";
    private String methodName = "ExternalOrder/PaymentResultActive";
    private String httpMethod = "GET";
    /**
     * Both identifiers may stay null as far as this class goes, because nothing here checks that
     * at least one of them is set.
     */
    public String externalBillNO;//外部流水号
    public String ebizBillNO;//eBIZ流水号

    public String getExternalBillNO() {
        return externalBillNO;
    }

    public void setExternalBillNO(String externalBillNO) {
        this.externalBillNO = externalBillNO;
    }

    public String getEbizBillNO() {
        return ebizBillNO;
    }

    public void setEbizBillNO(String ebizBillNO) {
        this.ebizBillNO = ebizBillNO;
    }


    @Override
    public String getApiMethodName() {
        return  methodName;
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
    public Class<AbchinaApiOrderPayResultQueryResponse> getResponseClass() {
        return AbchinaApiOrderPayResultQueryResponse.class;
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
