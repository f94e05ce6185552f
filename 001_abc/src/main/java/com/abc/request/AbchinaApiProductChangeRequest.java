/*
 * Carries the fields of a product-change call as a plain bean: public fields with matching getters
 * and setters, plus fixed call metadata. The overridden methods report the method path, API
 * version, encryption flag and paired response class, so a generic client can send this request
 * like any other. Callers fill the product fields and may change the version or encryption flag
 * before sending; the method path has no setter.
 */
package com.abc.request;

import com.abc.AbchinaRequest;
import com.abc.response.AbchinaApiProductChangeResponse;

import java.math.BigDecimal;
import java.util.List;

public class AbchinaApiProductChangeRequest implements AbchinaRequest<AbchinaApiProductChangeResponse> {

	/**
	 * Defaults to false; only setNeedEncrypt changes it, and isNeedEncrypt reports it.
	 */
	private boolean needEncrypt = false;
	/**
	 * Version string reported by getApiVersion; it stays "0.1" unless setApiVersion replaces it.
	 */
	private String apiVersion = "0.1";

	/**
	 * Path returned by getApiMethodName; with no setter, every instance targets the same call.
	 */
	private String methodName = "ExternalProduct/ChangeProduct";
	private String httpMethod = "POST";
	
	/**
	 * Primitive long, so an unset product number reads as 0 rather than null.
	 */
	public long ebizProductNo;
	public String productname;
	public String barcode;
	public String usercode;
	/**
	 * Prices and the minimum order quantity use BigDecimal, so decimal amounts keep their exact
	 * digits instead of being rounded to binary floating point.
	 */
	public BigDecimal saleprice;
	public BigDecimal buyprice;
	public String productclass;
	public String productclasssub;
	/**
	 * Both attribute lists hold name/value pairs of the inner ProductAttrParam type and stay null
	 * until set.
	 */
	public List<ProductAttrParam> productattr;
	public BigDecimal moq;
	public String detail;
	/**
	 * Primitive boolean defaulting to false; its accessors are isIsshelves and setIsshelves, which
	 * bean-style tools read as a property named "isshelves".
	 */
	public boolean isshelves;
	public List<ProductAttrParam> productparam;
	public String spareone;
	public String sparetwo;
	public String sparethree;
	//getter / setter
	public long getEbizProductNo() {
		return ebizProductNo;
	}
	public void setEbizProductNo(long ebizProductNo) {
		this.ebizProductNo = ebizProductNo;
	}
	public String getProductname() {
		return productname;
	}
	public void setProductname(String productname) {
		this.productname = productname;
	}
	public String getBarcode() {
		return barcode;
	}
	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}
	public String getUsercode() {
		return usercode;
	}
	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}
	public BigDecimal getSaleprice() {
		return saleprice;
	}
	public void setSaleprice(BigDecimal saleprice) {
		this.saleprice = saleprice;
	}
	public BigDecimal getBuyprice() {
		return buyprice;
	}
	public void setBuyprice(BigDecimal buyprice) {
		this.buyprice = buyprice;
	}
	public String getProductclass() {
		return productclass;
	}
	public void setProductclass(String productclass) {
		this.productclass = productclass;
	}
	public String getProductclasssub() {
		return productclasssub;
	}
	public void setProductclasssub(String productclasssub) {
		this.productclasssub = productclasssub;
	}
	public List<ProductAttrParam> getProductattr() {
		return productattr;
	}
	public void setProductattr(List<ProductAttrParam> productattr) {
		this.productattr = productattr;
	}
	public BigDecimal getMoq() {
		return moq;
	}
	public void setMoq(BigDecimal moq) {
		this.moq = moq;
	}
	public String getDetail() {
		return detail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
	public boolean isIsshelves() {
		return isshelves;
	}
	public void setIsshelves(boolean isshelves) {
		this.isshelves = isshelves;
	}
	public List<ProductAttrParam> getProductparam() {
		return productparam;
	}
	public void setProductparam(List<ProductAttrParam> productparam) {
		this.productparam = productparam;
	}
	public String getSpareone() {
		return spareone;
	}
	public void setSpareone(String spareone) {
		this.spareone = spareone;
	}
	public String getSparetwo() {
		return sparetwo;
	}
	public void setSparetwo(String sparetwo) {
		this.sparetwo = sparetwo;
	}
	public String getSparethree() {
		return sparethree;
	}
	public void setSparethree(String sparethree) {
		this.sparethree = sparethree;
	}
	@Override
	public String getApiMethodName() {
		return this.methodName;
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
	public Class<AbchinaApiProductChangeResponse> getResponseClass() {
		// Ties this request to its response type, the same type given as the generic argument in
		// the implements clause.
		return AbchinaApiProductChangeResponse.class;
	}
	@Override
	public boolean isNeedEncrypt() {
		return this.needEncrypt;
	}
	@Override
	public void setNeedEncrypt(boolean needEncrypt) {
		this.needEncrypt = needEncrypt;
	}
	
	/**
	 * Non-static inner class, so building one needs an enclosing request, as in request.new
	 * ProductAttrParam("color", "red"); the constructor stores both strings as given.
	 */
	public class ProductAttrParam{
		
		public ProductAttrParam(String attrname,String attrvalue){
			this.attrname = attrname;
			this.attrvalue = attrvalue;
		}
		public String attrname;
		public String attrvalue;
	}

}
