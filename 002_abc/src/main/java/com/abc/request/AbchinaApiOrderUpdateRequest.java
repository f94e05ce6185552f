/*
 * Changes an existing order through "ExternalOrder/UpdateExternalOrder". It carries billId, the
 * new total, and a list of ChangeOrderQtyReq entries, each giving a new quantity for one product.
 * That product is identified by a numeric code and a string sub-code. The version and encryption
 * flag follow their setters.
 */
package com.abc.request;

import com.abc.AbchinaRequest;
import com.abc.response.AbchinaApiOrderUpdateResponse;

import java.math.BigDecimal;
import java.util.List;

public class AbchinaApiOrderUpdateRequest implements AbchinaRequest<AbchinaApiOrderUpdateResponse> {
    private boolean needEncrypt = false; //该接口不需要加密
    private String apiVersion = "0.1";
    private String methodName = "ExternalOrder/UpdateExternalOrder";
    private String httpMethod = "POST";
    public String billId;
    /**
     * The total is stored as given and is not recomputed from the quantity changes in
     * changeOrderQty.
     */
    public java.math.BigDecimal total;
    public List<ChangeOrderQtyReq> changeOrderQty;

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public List<ChangeOrderQtyReq> getChangeOrderQty() {
        return changeOrderQty;
    }

    public void setChangeOrderQty(List<ChangeOrderQtyReq> changeOrderQty) {
        this.changeOrderQty = changeOrderQty;
    }

    /**
     * Because this is an inner, non-static class, it is built with request.new
     * ChangeOrderQtyReq(new BigDecimal("3"), 1001L, "A"). supplierProductCode is a primitive long
     * and can never be null, while the sub-code is a String and may be null.
     */
    public class ChangeOrderQtyReq {
        public java.math.BigDecimal qty;
        public long supplierProductCode;
        public String supplierProductSubCode;

        public ChangeOrderQtyReq(BigDecimal qty, long supplierProductCode, String supplierProductSubCode) {
            this.qty = qty;
            this.supplierProductCode = supplierProductCode;
            this.supplierProductSubCode = supplierProductSubCode;
        }
    }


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
    public Class<AbchinaApiOrderUpdateResponse> getResponseClass() {
        return AbchinaApiOrderUpdateResponse.class;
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
