/*
 * Sends an audit decision for one order to "ExternalOrder/AuditExternalOrder". ebizBillNo
 * identifies the order, isPass holds the boolean outcome, and remark carries the accompanying
 * note.
 */
package com.abc.request;

import com.abc.AbchinaRequest;
import com.abc.response.AbchinaApiOrderAuditResponse;

public class AbchinaApiOrderAuditRequest implements AbchinaRequest<AbchinaApiOrderAuditResponse> {
    private boolean needEncrypt = false; //该接口不需要加密
    private String apiVersion = "0.1";
    private String methodName = "ExternalOrder/AuditExternalOrder";
    private String httpMethod = "POST";
    public String ebizBillNo;
    public String remark;
    /**
     * Because this is a primitive boolean, an unset decision reads as false; the isPass/setPass
     * pair maps to a bean property named pass, not isPass.
     */
    public boolean isPass;


    public String getEbizBillNo() {
        return ebizBillNo;
    }

    public void setEbizBillNo(String ebizBillNo) {
        this.ebizBillNo = ebizBillNo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isPass() {
        return isPass;
    }

    public void setPass(boolean pass) {
        isPass = pass;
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
    public Class<AbchinaApiOrderAuditResponse> getResponseClass() {
        return AbchinaApiOrderAuditResponse.class;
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
