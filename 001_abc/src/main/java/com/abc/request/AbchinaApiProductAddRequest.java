package com.abc.request;

import com.abc.AbchinaRequest;
import com.abc.response.AbchinaApiProductAddResponse;

import java.math.BigDecimal;
import java.util.List;

/**
 * ABChina Ecommerce Platform Open API
 */
public class AbchinaApiProductAddRequest implements AbchinaRequest<AbchinaApiProductAddResponse>{

    //Element Sequence
	public long ebizProductNo;
	/**
	 * Public fields mirror the accessors below, so values set either way are the same state.
	 */
	public String productname;
	public String barcode;
	public String usercode;
	public BigDecimal saleprice;
	public BigDecimal buyprice;
	public String productUom;
	public String productclass;
	public String productclasssub;
	/**
	 * productattr and productparam share the name/value pair type, and either list may be null.
	 */
	public List<ProductAttrParam> productattr;
	public BigDecimal moq;
	public String detail;
	/**
	 * A primitive boolean, so an unset value reads as false, not as missing.
	 */
	public boolean isshelves;
	public List<ProductAttrParam> productparam;
	public String spareone;
	public String sparetwo;
	public String sparethree;
	/**
	 * Inventory is text rather than a number, passed through without checks.
	 */
	public String inventory;
	

    /**
     * Unlike the dealer and shipment requests, this flag is honoured by isNeedEncrypt.
     */
    private boolean needEncrypt = false;

    private String apiVersion = "0.1";
    private String methodName="ExternalProduct/AddProduct";
    
    //Request HTTP Method
    private String httpMethod="POST";

	/**
	 * @return the productUom
	 */
	public String getProductUom() {
		return productUom;
	}

	/**
	 * @param productUom the productUom to set
	 */
	public void setProductUom(String productUom) {
		this.productUom = productUom;
	}

	/**
	 * @return the ebizProductNo
	 */
	public long getEbizProductNo() {
		return ebizProductNo;
	}

	/**
	 * @param ebizProductNo the ebizProductNo to set
	 */
	public void setEbizProductNo(long ebizProductNo) {
		this.ebizProductNo = ebizProductNo;
	}

	/**
	 * @return the productname
	 */
	public String getProductname() {
		return productname;
	}

	/**
	 * @param productname the productname to set
	 */
	public void setProductname(String productname) {
		this.productname = productname;
	}

	/**
	 * @return the barcode
	 */
	public String getBarcode() {
		return barcode;
	}

	/**
	 * @param barcode the barcode to set
	 */
	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	/**
	 * @return the usercode
	 */
	public String getUsercode() {
		return usercode;
	}

	/**
	 * @param usercode the usercode to set
	 */
	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}

	/**
	 * @return the saleprice
	 */
	public BigDecimal getSaleprice() {
		return saleprice;
	}

	/**
	 * @param saleprice the saleprice to set
	 */
	public void setSaleprice(BigDecimal saleprice) {
		this.saleprice = saleprice;
	}

	/**
	 * @return the buyprice
	 */
	public BigDecimal getBuyprice() {
		return buyprice;
	}

	/**
	 * @param buyprice the buyprice to set
	 */
	public void setBuyprice(BigDecimal buyprice) {
		this.buyprice = buyprice;
	}

	/**
	 * @return the productclass
	 */
	public String getProductclass() {
		return productclass;
	}

	/**
	 * @param productclass the productclass to set
	 */
	public void setProductclass(String productclass) {
		this.productclass = productclass;
	}

	/**
	 * @return the productclasssub
	 */
	public String getProductclasssub() {
		return productclasssub;
	}

	/**
	 * @param productclasssub the productclasssub to set
	 */
	public void setProductclasssub(String productclasssub) {
		this.productclasssub = productclasssub;
	}

	/**
	 * @return the productattr
	 */
	public List<ProductAttrParam> getProductattr() {
		return productattr;
	}

	/**
	 * @param productattr the productattr to set
	 */
	public void setProductattr(List<ProductAttrParam> productattr) {
		this.productattr = productattr;
	}

	/**
	 * @return the moq
	 */
	public BigDecimal getMoq() {
		return moq;
	}

	/**
	 * @param moq the moq to set
	 */
	public void setMoq(BigDecimal moq) {
		this.moq = moq;
	}

	/**
	 * @return the detail
	 */
	public String getDetail() {
		return detail;
	}

	/**
	 * @param detail the detail to set
	 */
	public void setDetail(String detail) {
		this.detail = detail;
	}

	/**
	 * @return the isshelves
	 */
	public boolean isIsshelves() {
		return isshelves;
	}

	/**
	 * @param isshelves the isshelves to set
	 */
	public void setIsshelves(boolean isshelves) {
		this.isshelves = isshelves;
	}

	/**
	 * @return the productparam
	 */
	public List<ProductAttrParam> getProductparam() {
		return productparam;
	}

	/**
	 * @param productparam the productparam to set
	 */
	public void setProductparam(List<ProductAttrParam> productparam) {
		this.productparam = productparam;
	}

	/**
	 * @return the spareone
	 */
	public String getSpareone() {
		return spareone;
	}

	/**
	 * @param spareone the spareone to set
	 */
	public void setSpareone(String spareone) {
		this.spareone = spareone;
	}

	/**
	 * @return the sparetwo
	 */
	public String getSparetwo() {
		return sparetwo;
	}

	/**
	 * @param sparetwo the sparetwo to set
	 */
	public void setSparetwo(String sparetwo) {
		this.sparetwo = sparetwo;
	}

	/**
	 * @return the sparethree
	 */
	public String getSparethree() {
		return sparethree;
	}

	/**
	 * @param sparethree the sparethree to set
	 */
	public void setSparethree(String sparethree) {
		this.sparethree = sparethree;
	}

	/**
	 * @param inventory the inventory to set
	 */
	public void setInventory(String inventory) {
		this.inventory = inventory;
	}
	
	/**
	 * @return the inventory
	 */
	public String getInventory() {
		return inventory;
	}


	/* (non-Javadoc)
	 * @see com.abc.AbchinaRequest#getApiMethodName()
	 */
	@Override
	public String getApiMethodName() {
		// Returns the path-style method name stored in the field.
		return this.methodName;
	}

	/* (non-Javadoc)
	 * @see com.abc.AbchinaRequest#getApiVersion()
	 */
	@Override
	public String getApiVersion() {
		return this.apiVersion;
	}

	/* (non-Javadoc)
	 * @see com.abc.AbchinaRequest#setApiVersion(java.lang.String)
	 */
	@Override
	public void setApiVersion(String version) {
		this.apiVersion= version;
	}

	/* (non-Javadoc)
	 * @see com.abc.AbchinaRequest#getResponseClass()
	 */
	@Override
	public Class<AbchinaApiProductAddResponse> getResponseClass() {
		return AbchinaApiProductAddResponse.class;
	}

	/* (non-Javadoc)
	 * @see com.abc.AbchinaRequest#isNeedEncrypt()
	 */
	@Override
	public boolean isNeedEncrypt() {
		return this.needEncrypt;
	}

	/* (non-Javadoc)
	 * @see com.abc.AbchinaRequest#setNeedEncrypt(boolean)
	 */
	@Override
	public void setNeedEncrypt(boolean needEncrypt) {
		this.needEncrypt =needEncrypt;
	}

	/**
	 * A non-static inner class, so pairs are built through an instance, as in request.new
	 * ProductAttrParam(name, value).
	 */
	public class ProductAttrParam{
		public String attrname;
		public String attrvalue;
		/**
		 * @param attrname
		 * @param attrvalue
		 */
		public ProductAttrParam(String attrname, String attrvalue) {
			this.attrname = attrname;
			this.attrvalue = attrvalue;
		}
	}
}
