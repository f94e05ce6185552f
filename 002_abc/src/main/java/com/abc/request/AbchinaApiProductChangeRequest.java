/*
 * Request for changing one merchant product, sent to the ExternalProduct/ChangeProduct path. It
 * carries the product number, name, barcode, merchant code, prices, categories, attribute and
 * parameter lists, minimum order quantity, detail text, shelf flag and three free fields. Through
 * AbchinaRequest a caller reads the path, the API version, the encryption flag and the class to
 * bind the reply to. The data fields are public and also have getters and setters, and both styles
 * read and write the same storage.
 */
package com.abc.request;

import com.abc.AbchinaRequest;
import com.abc.response.AbchinaApiProductChangeResponse;

import java.math.BigDecimal;
import java.util.List;

/**
 * 商户操作商品
 *
 */
public class AbchinaApiProductChangeRequest implements AbchinaRequest<AbchinaApiProductChangeResponse> {

	/**
	 * Starts false, so this request reports an unencrypted payload unless setNeedEncrypt(true) is
	 * called first.
	 */
	private boolean needEncrypt = false;
	private String apiVersion = "0.1";
	/**
	 * Returned by getApiMethodName. It has no setter, so every instance of this class reports the
	 * same path.
	 */
	private String methodName = "ExternalProduct/ChangeProduct";
	private String httpMethod = "POST";

	/**
	 * 商品编号
	 */
    public long ebizProductNo;
    
    /**
     * 商品名称
     */
    public String productname;
    
    /**
     * 条码
     */
    public String barcode;
    
    /**
     * 商户代码
     */
    public String usercode;
    
    /**
     * 卖价
     */
    public BigDecimal saleprice;
    
    /**
     * 买价(商品的进货价)
     */
    public BigDecimal buyprice;
    
    /**
     * 大分类名称
     */
    public String productclass;
    
    /**
     * 小分类名称
     */
    public String productclasssub;
    
    /**
     * 商品属性名称与属性值
     */
    public List<ProductAttrParam> productattr;
    
    /**
     * 起始购买数量
     */
    public BigDecimal moq;
    
    /**
     * 商品详情
     */
    public String detail;
    
    /**
     * 是否上下架
     */
    public boolean isshelves;
    
    /**
     * 商品参数名称与参数值
     */
    public List<ProductAttrParam> productparam;
    
    /**
     * 自定义字段1
     */
    public String spareone;
    
    /**
     * 自定义字段2
     */
    public String sparetwo;
    
    /**
     * 自定义字段3
     */
    public String sparethree;
    
    /**
     * A long primitive, so an unset product number reads as 0, not null.
     */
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

	/**
	 * Prices are BigDecimal so that amounts such as 12.30 keep their exact decimal digits. An
	 * unset price stays null.
	 */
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

	/**
	 * Returns the stored list itself, so adding to it changes this request's attributes.
	 */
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

	/**
	 * The isIsshelves name comes from the boolean field isshelves plus the bean prefix "is" for
	 * booleans, so the bean property is "isshelves".
	 */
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

	/**
	 * 商品属性
	 */
    public class ProductAttrParam{
    	/**
    	 * 商品属性名称
    	 */
    	public String attrname;
    	
    	/**
    	 * 商品属性值
    	 */
    	public String attrvalue;
    	
    	/**
    	 * ProductAttrParam is a non-static inner class, so it can only be built from an existing
    	 * request, for example req.new ProductAttrParam("Color", "Red"). The same pair type fills
    	 * both productattr and productparam.
    	 */
    	public ProductAttrParam(String attrname, String attrvalue){
    		this.attrname = attrname;
    		this.attrvalue = attrvalue;
    	}
    }
	
    public String getApiMethodName() {
        return this.methodName;
    }

    public String getApiVersion() {
        return this.apiVersion;
    }

    /**
     * Changes the version from its default "0.1" for this instance only.
     */
    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    /**
     * Returns the reply type named by the generic parameter, so code that holds only the
     * AbchinaRequest interface still gets a typed response class.
     */
    public Class<AbchinaApiProductChangeResponse> getResponseClass() {
        return AbchinaApiProductChangeResponse.class;
    }

	public boolean isNeedEncrypt() {
		return needEncrypt;
	}

	public void setNeedEncrypt(boolean needEncrypt) {
		this.needEncrypt = needEncrypt;
	}
}
