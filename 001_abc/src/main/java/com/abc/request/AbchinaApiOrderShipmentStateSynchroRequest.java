package com.abc.request;

import com.abc.AbchinaRequest;
import com.abc.response.AbchinaApiOrderShipmentStateSynchroResponse;

import java.util.List;

/**
 * ABChina Ecommerce Platform Open API
 */
public class AbchinaApiOrderShipmentStateSynchroRequest implements AbchinaRequest<AbchinaApiOrderShipmentStateSynchroResponse>{

	/**
	 * Holds several bill numbers in one call; null and empty lists are stored as given.
	 */
	public List<String> ebizBillNO;

    private boolean needEncrypt = false;

    private String apiVersion = "0.1";
    private String methodName="ExternalOrder/SetOrderShipmentState";
    
    //Request HTTP Method
    private String httpMethod="POST";

	/**
	 * @return the ebizBillNO
	 */
	public List<String> getEbizBillNO() {
		return ebizBillNO;
	}

	/**
	 * @param ebizBillNO the ebizBillNO to set
	 */
	public void setEbizBillNO(List<String> ebizBillNO) {
		this.ebizBillNO = ebizBillNO;
	}

	/* (non-Javadoc)
	 * @see com.abc.AbchinaRequest#getApiMethodName()
	 */
	@Override
	public String getApiMethodName() {
		// A fixed literal that differs from the methodName field, which is never read.
		return "abchina.api.order.shipment.state.synchro";
	}

	/* (non-Javadoc)
	 * @see com.abc.AbchinaRequest#getApiVersion()
	 */
	@Override
	public String getApiVersion() {
		// Stays "0.1" because setApiVersion does nothing.
		return apiVersion;
	}

	/* (non-Javadoc)
	 * @see com.abc.AbchinaRequest#setApiVersion(java.lang.String)
	 */
	@Override
	public void setApiVersion(String version) {

	}

	/* (non-Javadoc)
	 * @see com.abc.AbchinaRequest#getResponseClass()
	 */
	@Override
	public Class<AbchinaApiOrderShipmentStateSynchroResponse> getResponseClass() {
		return AbchinaApiOrderShipmentStateSynchroResponse.class;
	}

	/* (non-Javadoc)
	 * @see com.abc.AbchinaRequest#isNeedEncrypt()
	 */
	@Override
	public boolean isNeedEncrypt() {
		// Always false; the field and setter have no effect.
		return false;
	}

	/* (non-Javadoc)
	 * @see com.abc.AbchinaRequest#setNeedEncrypt(boolean)
	 */
	@Override
	public void setNeedEncrypt(boolean needEncrypt) {

	}

}
