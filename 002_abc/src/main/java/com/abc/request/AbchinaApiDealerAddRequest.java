/*
 * Request object for adding a dealer: it carries seven dealer-description strings and, through the
 * AbchinaRequest methods, reports the path "ExternalDealer/AddDealer", the version "0.1" and
 * AbchinaApiDealerAddResponse as the reply type. The payload fields can be filled through the
 * setters or directly, because they are public. The getters return the same references that were
 * stored, unchanged.
 */
package com.abc.request;

import com.abc.AbchinaRequest;
import com.abc.response.AbchinaApiDealerAddResponse;

public class AbchinaApiDealerAddRequest implements AbchinaRequest<AbchinaApiDealerAddResponse> {
    private boolean needEncrypt = false; //该接口不需要加密
    private String apiVersion = "0.1";
    private String methodName = "ExternalDealer/AddDealer";
    private String httpMethod = "POST";

    public String getDealerno() {
        return dealerno;
    }

    public void setDealerno(String dealerno) {
        this.dealerno = dealerno;
    }

    public String getDealername() {
        return dealername;
    }

    public void setDealername(String dealername) {
        this.dealername = dealername;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getContacttel() {
        return contacttel;
    }

    public void setContacttel(String contacttel) {
        this.contacttel = contacttel;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getAddInfo() {
        return addInfo;
    }

    public void setAddInfo(String addInfo) {
        this.addInfo = addInfo;
    }

    /**
     * These payload fields are public, so any code holding the request can assign them without the
     * setters; each stays null until something assigns it.
     */
    public String dealerno;//客户编号
    public String dealername;//客户名称
    public String contact;//联系人
    public String contacttel;//电话
    public String areaName;//地区
    public String className;//客户类别
    public String addInfo;//其他信息

    /**
     * Returns methodName, which defaults to "ExternalDealer/AddDealer".
     */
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

    }

    @Override
    public Class<AbchinaApiDealerAddResponse> getResponseClass() {
        // The generic type parameter ties this Class object to the response type named on the
        // class declaration, so no cast is needed to match the two.
        return AbchinaApiDealerAddResponse.class;
    }

    @Override
    public boolean isNeedEncrypt() {
        return false;
    }

    @Override
    public void setNeedEncrypt(boolean needEncrypt) {

    }
}
