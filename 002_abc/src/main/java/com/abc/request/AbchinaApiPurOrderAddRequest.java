/*
 * Request for adding a store purchase order, sent to the ExternalOrder/AddPurchaseOrder path.
 * Unlike the product requests, its order fields are private and reached only through getters and
 * setters. The header holds the bill number, supplier, total and paid amounts, shipper contact,
 * remark and login name. The product lines travel as one JSON string in productData. ProductModel
 * groups the fields of a single line, but this class stores only the string, so line items must be
 * serialized before setProductData is called.
 */
package com.abc.request;

import com.abc.AbchinaRequest;
import com.abc.response.AbchinaApiPurOrderAddResponse;

import java.math.BigDecimal;

/**
 * 门店采购
 *
 */
public class AbchinaApiPurOrderAddRequest implements AbchinaRequest<AbchinaApiPurOrderAddResponse> {
    
	/**
	 * Defaults to false and "0.1". Both can be changed per instance through their setters.
	 */
	private boolean needEncrypt = false;
	private String apiVersion = "0.1";
	private String methodName = "ExternalOrder/AddPurchaseOrder";
	private String httpMethod = "POST";

	/**
	 * 采购订单号
	 */
    private String billNO;
    
    /**
     * 供应商代码
     */
    private String supplierNO;
    
    /**
     * 供应商名称
     */
    private String supplierName;
    
    /**
     * 商品总金额
     */
    private BigDecimal totalAmount;
    
    /**
     * 实付款
     */
    private BigDecimal settlementAmount;
    
    /**
     * 发货方姓名
     */
    private String shipmentUserName;
    
    /**
     * 发货方手机号码
     */
    private String shipmentUserPhone;
    
    /**
     * 采购单备注
     */
    private String remark;
    
    /**
     * 商品数据json字符串
     */
    private String productData;
    
    /**
     * 登录用户名称
     */
    private String loginName;
    
    /**
     * Fixed path with no setter, so every purchase-order request reports the same endpoint.
     */
    public String getApiMethodName() {
        return this.methodName;
    }

    public String getApiVersion() {
        return this.apiVersion;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public Class<AbchinaApiPurOrderAddResponse> getResponseClass() {
        return AbchinaApiPurOrderAddResponse.class;
    }

	public boolean isNeedEncrypt() {
		return needEncrypt;
	}

	public void setNeedEncrypt(boolean needEncrypt) {
		this.needEncrypt = needEncrypt;
	}
	
	/**
	 * One purchase line: number, name, quantity, unit price, line total, unit of measure,
	 * description and batch. It is a non-static inner class, so it is created as order.new
	 * ProductModel(...) on an existing request.
	 */
	public class ProductModel {
        /// <summary>
        /// 商品编号
        /// </summary>
        public long no;

        /// <summary>
        /// 商品名称
        /// </summary>
        public String name;

        /// <summary>
        /// 商品数量
        /// </summary>
        public BigDecimal quantity;

        /// <summary>
        /// 商品单价
        /// </summary>
        public BigDecimal price;

        /// <summary>
        /// 商品总价
        /// </summary>
        public BigDecimal totalamount;

        /// <summary>
        /// 计量单位
        /// </summary>
        public String uomname;

        /// <summary>
        /// 商品描述
        /// </summary>
        public String description;

        /// <summary>
        /// 批次
        /// </summary>
        public int batches;

        /**
         * Takes every value through the constructor and does not check that totalamount equals
         * quantity times price. For example, quantity 3 and price 2.50 are stored with whatever
         * total is passed in.
         */
        public ProductModel(long no, String name, BigDecimal quantity, BigDecimal price, BigDecimal totalamount,
        		String uomname, String description, int batches){
            this.no = no;
            this.name = name;
            this.quantity = quantity;
            this.price = price;
            this.totalamount = totalamount;
            this.uomname = uomname;
            this.description = description;
            this.batches = batches;
        }
    }

	public String getBillNO() {
		return billNO;
	}

	public void setBillNO(String billNO) {
		this.billNO = billNO;
	}

	public String getSupplierNO() {
		return supplierNO;
	}

	public void setSupplierNO(String supplierNO) {
		this.supplierNO = supplierNO;
	}

	public String getSupplierName() {
		return supplierName;
	}

	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}

	/**
	 * The goods total and the paid amount are separate BigDecimal values. Nothing here links them,
	 * so a discount shows up only as the difference between the two, for example 100.00 against
	 * 95.00.
	 */
	public BigDecimal getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(BigDecimal totalAmount) {
		this.totalAmount = totalAmount;
	}

	public BigDecimal getSettlementAmount() {
		return settlementAmount;
	}

	public void setSettlementAmount(BigDecimal settlementAmount) {
		this.settlementAmount = settlementAmount;
	}

	public String getShipmentUserName() {
		return shipmentUserName;
	}

	public void setShipmentUserName(String shipmentUserName) {
		this.shipmentUserName = shipmentUserName;
	}

	public String getShipmentUserPhone() {
		return shipmentUserPhone;
	}

	public void setShipmentUserPhone(String shipmentUserPhone) {
		this.shipmentUserPhone = shipmentUserPhone;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Holds the already-built JSON text for the product lines. It is passed through unchanged, and
	 * it stays null if it was never set.
	 */
	public String getProductData() {
		return productData;
	}

	public void setProductData(String productData) {
		this.productData = productData;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
}
