package com.abc.request;

import com.abc.AbchinaRequest;
import com.abc.response.AbchinaApiDealerAddResponse;

/**
 * ABChina Ecommerce Platform Open API
 */
public class AbchinaApiDealerAddRequest implements AbchinaRequest<AbchinaApiDealerAddResponse>{

    //Element Sequence
	public String dealerno;
	/**
	 * Exposed as public fields as well as through accessors, so either path can set them.
	 */
	public String dealername;
	public String contact;
	public String contacttel;

    /**
     * Never read in this class, because isNeedEncrypt always returns false.
     */
    private boolean needEncrypt = false;

    private String apiVersion = "0.1";
    /**
     * The path of the call, returned by getApiMethodName.
     */
    private String methodName="ExternalDealer/AddDealer";
    
    //Request HTTP Method
    private String httpMethod="POST";

    /**
	 * @return the dealerno
	 */
	public String getDealerno() {
		// Getters and setters are plain pass-through with no null or format check.
		return dealerno;
	}

	/**
	 * @param dealerno the dealerno to set
	 */
	public void setDealerno(String dealerno) {
		this.dealerno = dealerno;
	}

	/**
	 * @return the dealername
	 */
	public String getDealername() {
		return dealername;
	}

	/**
	 * @param dealername the dealername to set
	 */
	public void setDealername(String dealername) {
		this.dealername = dealername;
	}

	/**
	 * @return the contact
	 */
	public String getContact() {
		return contact;
	}

	/**
	 * @param contact the contact to set
	 */
	public void setContact(String contact) {
		this.contact = contact;
	}

	/**
	 * @return the contacttel
	 */
	public String getContacttel() {
		return contacttel;
	}

	/**
	 * @param contacttel the contacttel to set
	 */
	public void setContacttel(String contacttel) {
		this.contacttel = contacttel;
	}

	/* (non-Javadoc)
	 * @see com.abc.AbchinaRequest#getApiMethodName()
	 */
	@Override
	public String getApiMethodName() {
		return this.methodName;
	}

	/* (non-Javadoc)
	 * @see com.abc.AbchinaRequest#getApiVersion()
	 */
	@Override
	public String getApiVersion() {
		// Always "0.1", since setApiVersion ignores its argument.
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
	public Class<AbchinaApiDealerAddResponse> getResponseClass() {
		return AbchinaApiDealerAddResponse.class;
	}

	/* (non-Javadoc)
	 * @see com.abc.AbchinaRequest#isNeedEncrypt()
	 */
	@Override
	public boolean isNeedEncrypt() {
		// Hard-coded, so this request is never encrypted whatever setNeedEncrypt is given.
		return false;
	}

	/* (non-Javadoc)
	 * @see com.abc.AbchinaRequest#setNeedEncrypt(boolean)
	 */
	@Override
	public void setNeedEncrypt(boolean needEncrypt) {

	}

}
