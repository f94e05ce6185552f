/*
 * Request for deleting products, sent to the ExternalProduct/DeleteProduct path. It holds a list
 * of product numbers, so one call can cover several products, and it supplies the same version,
 * encryption and response-class accessors as the other requests.
 */
package com.abc.request;

import com.abc.AbchinaRequest;
import com.abc.response.AbchinaApiProductDeleteResponse;

import java.util.List;

/**
 * 删除商品
 *
 */
public class AbchinaApiProductDeleteRequest implements AbchinaRequest<AbchinaApiProductDeleteResponse> {
    
	private boolean needEncrypt = false;
	private String apiVersion = "0.1";
	private String methodName = "ExternalProduct/DeleteProduct";
	private String httpMethod = "POST";

	/**
	 * 商品编号列表
	 */
    public List<Long> ebizProductNo;
	
    public List<Long> getEbizProductNo() {
		return ebizProductNo;
	}

	/**
	 * Stores the caller's list by reference, so later edits to that list also change this request.
	 */
	public void setEbizProductNo(List<Long> ebizProductNo) {
		this.ebizProductNo = ebizProductNo;
	}
	
    public String getApiMethodName() {
        return this.methodName;
    }

    public String getApiVersion() {
        return this.apiVersion;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public Class<AbchinaApiProductDeleteResponse> getResponseClass() {
        return AbchinaApiProductDeleteResponse.class;
    }

	public boolean isNeedEncrypt() {
		return needEncrypt;
	}

	public void setNeedEncrypt(boolean needEncrypt) {
		this.needEncrypt = needEncrypt;
	}
}
