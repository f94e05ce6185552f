/*
 * Holds the data for an order-creation call and answers the AbchinaRequest contract with a call
 * path, API version, response class and encryption flag. Each order field is public and also has a
 * getter and setter, so both routes read and write the same storage. The call path is fixed. The
 * version starts at "0.1" and the encryption flag starts at false, and setters can change both.
 */
package com.abc.request;

import com.abc.AbchinaRequest;
import com.abc.response.AbchinaApiOrderAddResponse;

import java.math.BigDecimal;

public class AbchinaApiOrderAddRequest implements AbchinaRequest<AbchinaApiOrderAddResponse>{
	//Element Sequence
	public String billno;//商户订单号
	public String dealerno;//经销商编码
	public BigDecimal totalamount;//商品总金额
	public BigDecimal settlementamount;//实际结算金额
	public String productdata;//商品列表
	/**
	 * Returned by isNeedEncrypt; setNeedEncrypt is the only shown way to change it.
	 */
	private boolean needEncrypt = false;

	/**
	 * Reported by getApiVersion until setApiVersion overwrites it.
	 */
	private String apiVersion = "0.1";
	/**
	 * Returned unchanged by getApiMethodName; no setter exists for it.
	 */
	private String methodName="ExternalOrder/AddOrder";
	
	//Request HTTP Method
	private String httpMethod="POST";

	public String getBillno() {
		return billno;
	}
	public void setBillno(String billno) {
		this.billno = billno;
	}
	public String getDealerno() {
		return dealerno;
	}
	public void setDealerno(String dealerno) {
		this.dealerno = dealerno;
	}
	public BigDecimal getTotalamount() {
		return totalamount;
	}
	public void setTotalamount(BigDecimal totalamount) {
		this.totalamount = totalamount;
	}
	public BigDecimal getSettlementamount() {
		return settlementamount;
	}
	public void setSettlementamount(BigDecimal settlementamount) {
		this.settlementamount = settlementamount;
	}
	public String getProductdata() {
		return productdata;
	}
	public void setProductdata(String productdata) {
		this.productdata = productdata;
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
		return this.apiVersion;
	}

	/* (non-Javadoc)
	 * @see com.abc.AbchinaRequest#setApiVersion(java.lang.String)
	 */
	@Override
	public void setApiVersion(String version) {
		// Stores the argument without any check, so null is kept as given.
		this.apiVersion= version;
	}

	/* (non-Javadoc)
	 * @see com.abc.AbchinaRequest#getResponseClass()
	 */
	@Override
	public Class<AbchinaApiOrderAddResponse> getResponseClass() {
		return AbchinaApiOrderAddResponse.class;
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
		this.needEncrypt=needEncrypt;

	}
	/**
	 * Non-static inner class, so each instance needs an enclosing request and is created as
	 * request.new ProductModel(...).
	 */
	public class ProductModel{
		public long no;//商品编号，
		public String name;//商品名称
		public BigDecimal quantity;//购买数量
		public BigDecimal price;//商品单价
		public BigDecimal totalamount;//商品总金额
		public String uomname;//计量单位
		
		/**
		 * @param no
		 * @param name
		 * @param quantity
		 * @param price
		 * @param totalamount
		 * @param uomname
		 */
		public ProductModel(long no, String name, BigDecimal quantity,
				BigDecimal price, BigDecimal totalamount, String uomname) {
			this.no = no;
			this.name = name;
			this.quantity = quantity;
			this.price = price;
			this.totalamount = totalamount;
			this.uomname = uomname;
		}
	}

}
