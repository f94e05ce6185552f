/*
 * Sends a shipment state for a list of orders, identified by their eBIZ bill numbers.
 * getApiMethodName returns the fixed dotted name "abchina.api.order.shipment.state.synchro", and
 * the reply is read as AbchinaApiOrderShipmentStateSynchroResponse.
 */
package com.abc.request;

import com.abc.AbchinaRequest;
import com.abc.response.AbchinaApiOrderShipmentStateSynchroResponse;

import java.util.List;

public class AbchinaApiOrderShipmentStateSynchroRequest implements AbchinaRequest<AbchinaApiOrderShipmentStateSynchroResponse> {
    private boolean needEncrypt = false; //该接口不需要加密
    private String apiVersion = "0.1";
    private String methodName = "ExternalOrder/SetOrderShipmentState";
    private String httpMethod = "POST";
    /**
     * A List rather than a single number, so several orders travel in one request; the setter
     * stores the caller's list reference, so later changes to that list show up here.
     */
    public List<String> ebizBillNO;

    public List<String> getEbizBillNO() {
        return ebizBillNO;
    }

    public void setEbizBillNO(List<String> ebizBillNO) {
        this.ebizBillNO = ebizBillNO;
    }


    @Override
    public String getApiMethodName() {
        return "abchina.api.order.shipment.state.synchro";
    }

    @Override
    public String getApiVersion() {
        return apiVersion;
    }

    @Override
    public void setApiVersion(String apiVersion) {

    }

    @Override
    public Class<AbchinaApiOrderShipmentStateSynchroResponse> getResponseClass() {
        return AbchinaApiOrderShipmentStateSynchroResponse.class;
    }

    @Override
    public boolean isNeedEncrypt() {
        return false;
    }

    @Override
    public void setNeedEncrypt(boolean needEncrypt) {

    }
}
