/*
 * Request bean for fetching an access token: it holds a merchant ID, a sign-field list and a
 * signature, and reports call metadata through the overridden request methods. The version and
 * encryption flag can be changed; the method name and response class are constants.
 */
package com.abc.request;

import com.abc.AbchinaRequest;
import com.abc.response.AbchinaDomainTokenAchieveResponse;

public class AbchinaDomainTokenAchieveRequest implements
		 AbchinaRequest<AbchinaDomainTokenAchieveResponse> {
	/**
	 * Merchant ID, sign fields and signature start null and change only through their setters.
	 */
	private String merchantID;
	private String signFields;
	private String signature;
	private boolean needEncrypt = false;
	private String apiVersion = "0.1";
	private String methodName = "ExternalProduct/ProductList";
	private String httpMethod = "POST";
	@Override
	public String getApiMethodName() {
		// Returns a fixed literal, so every instance names the same call.
		return "abchina.ebiz.base.accesstoken.achieve";
	}

	@Override
	public Class<AbchinaDomainTokenAchieveResponse> getResponseClass() {
		return AbchinaDomainTokenAchieveResponse.class;
	}


	@Override
	public String getApiVersion() {
		return this.apiVersion;
	}

	@Override
	public void setApiVersion(String apiVersion) {
		this.apiVersion = apiVersion;
	}
	@Override
	public boolean isNeedEncrypt() {
		return this.needEncrypt;
	}

	@Override
	public void setNeedEncrypt(boolean needEncrypt) {
		this.needEncrypt = needEncrypt;
	}

	public String getMerchantID() {
		return merchantID;
	}

	public void setMerchantID(String merchantID) {
		this.merchantID = merchantID;
	}

	public String getSignFields() {
		return signFields;
	}

	public void setSignFields(String signFields) {
		this.signFields = signFields;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}
}
