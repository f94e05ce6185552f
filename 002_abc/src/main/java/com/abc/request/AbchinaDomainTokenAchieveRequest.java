/*
 * Request for creating an access token. It carries the merchant ID, the names of the signed fields
 * and the signature value, along with the usual version, encryption and response-class accessors.
 * Its method name is a dotted literal rather than a path like the other requests.
 */
package com.abc.request;

import com.abc.AbchinaRequest;
import com.abc.response.AbchinaDomainTokenAchieveResponse;

/**
 * token创建
 *
 */
public class AbchinaDomainTokenAchieveRequest implements AbchinaRequest<AbchinaDomainTokenAchieveResponse> {
    
	/**
	 * 商户编号
	 */
    private String merchantID;
    
    /**
     * 签名字段
     */
    private String signFields;
    
    /**
     * 签名数据
     */
    private String signature;

	private boolean needEncrypt = false;
	private String apiVersion = "0.1";
	private String methodName = "ExternalProduct/ProductList";
	private String httpMethod = "POST";

    /**
     * Returns a fixed string literal, so the method name cannot be changed per instance.
     */
    @Override
    public String getApiMethodName() {
        return "abchina.ebiz.base.accesstoken.achieve";
    }

    public Class<AbchinaDomainTokenAchieveResponse> getResponseClass() {
        return AbchinaDomainTokenAchieveResponse.class;
    }

	public String getApiVersion() {
		return apiVersion;
	}

	public void setApiVersion(String apiVersion) {
		this.apiVersion = apiVersion;
	}

	public boolean isNeedEncrypt() {
		return needEncrypt;
	}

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

	/**
	 * The signFields value names which fields the signature covers. It is paired with the
	 * signature string set through setSignature.
	 */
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
