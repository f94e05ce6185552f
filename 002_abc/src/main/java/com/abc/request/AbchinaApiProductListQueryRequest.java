/*
 * Request for reading one page of products from the ExternalProduct/ProductList path. The page
 * number and page size are strings. An optional product-number range, from productNoBegin to
 * productNoEnd, comes with a flag that selects querying by product number. The interface accessors
 * give the path, the version, the encryption flag and the response class.
 */
package com.abc.request;

import com.abc.AbchinaRequest;
import com.abc.response.AbchinaApiProductListQueryResponse;

/**
 * 分页获取商品列表
 *
 */
public class AbchinaApiProductListQueryRequest implements AbchinaRequest<AbchinaApiProductListQueryResponse> {

	private boolean needEncrypt = false;
	private String apiVersion = "0.1";
	private String methodName = "ExternalProduct/ProductList";
	private String httpMethod = "POST";

	/**
	 * 当前页
	 */
    public String curPage;
	
    /**
     * 每页记录数
     */
	public String pageSize;
	
	/**
	 * 商品编号起始
	 */
    public String productNoBegin;
	
    /**
     * 商品编号结束
     */
	public String productNoEnd;
	
	/**
	 * 是否按商品编号查询
	 */
    public boolean isEbizProductNo;
	
	public String getProductNoBegin() {
		return productNoBegin;
	}

	public void setProductNoBegin(String productNoBegin) {
		this.productNoBegin = productNoBegin;
	}

	public String getProductNoEnd() {
		return productNoEnd;
	}

	public void setProductNoEnd(String productNoEnd) {
		this.productNoEnd = productNoEnd;
	}

	/**
	 * This setter and setEbizProductNo both write the same isEbizProductNo field, so either one
	 * sets the flag that getIsEbizProductNo reads.
	 */
	public void setIsEbizProductNo(boolean isEbizProductNo) {
		this.isEbizProductNo = isEbizProductNo;
	}
	
	public boolean getIsEbizProductNo() {
		return isEbizProductNo;
	}
	
	public void setEbizProductNo(boolean ebizProductNo) {
		this.isEbizProductNo = ebizProductNo;
	}
	
	/**
	 * Paging values are kept as text, for example "1" and "20", and no numeric check is made here.
	 * An unset value stays null.
	 */
	public String getCurPage() {
		return curPage;
	}

	public void setCurPage(String curPage) {
		this.curPage = curPage;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	@Override
    public String getApiMethodName() {
        return this.methodName;
    }

    @Override
	public String getApiVersion() {
		return apiVersion;
	}

	public void setApiVersion(String apiVersion) {
		this.apiVersion = apiVersion;
	}

	public Class<AbchinaApiProductListQueryResponse> getResponseClass() {
        return AbchinaApiProductListQueryResponse.class;
    }

	public boolean isNeedEncrypt() {
		return needEncrypt;
	}

	public void setNeedEncrypt(boolean needEncrypt) {
		this.needEncrypt = needEncrypt;
	}
}
