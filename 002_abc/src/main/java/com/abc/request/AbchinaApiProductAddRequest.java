/*
 * Product-creation request for "ExternalProduct/AddProduct". It covers identity (ebizProductNo,
 * productname, barcode, usercode), sale and buy prices, unit, class and subclass, minimum order
 * quantity, detail text and a shelf flag. It also holds three spare string slots and an inventory
 * string. Attribute and parameter data go in two lists of the inner ProductAttrParam name/value
 * pair. The version and encryption flag follow their setters.
 */
package com.abc.request;

import com.abc.AbchinaRequest;
import com.abc.response.AbchinaApiProductAddResponse;

import java.math.BigDecimal;
import java.util.List;

public class AbchinaApiProductAddRequest implements AbchinaRequest<AbchinaApiProductAddResponse> {
    /**
     * Starts false; setNeedEncrypt can change it, and isNeedEncrypt reports the current value.
     */
    private boolean needEncrypt = false;
    private String apiVersion = "0.1";
    private String methodName = "ExternalProduct/AddProduct";
    private String httpMethod = "POST";
    /**
     * A primitive long, so an unset product number reads as 0 rather than null, unlike the String
     * and BigDecimal fields.
     */
    public long ebizProductNo;
    public String productname;
    public String barcode;
    public String usercode;
    /**
     * Prices are BigDecimal, so values such as 12.50 keep exact cents; nothing here compares
     * saleprice with buyprice or rejects negative amounts.
     */
    public java.math.BigDecimal saleprice;
    public java.math.BigDecimal buyprice;
    public String productUom;
    public String productclass;
    public String productclasssub;
    /**
     * Both attribute lists use the same ProductAttrParam pair type, and the setters store the
     * caller's list reference without copying it, so the list stays shared with the caller.
     */
    public List<ProductAttrParam> productattr;
    public java.math.BigDecimal moq;
    public String detail;
    /**
     * Because this is a primitive boolean, an unset shelf flag reads false; its bean accessor is
     * isIsshelves because the field name itself already starts with "is".
     */
    public boolean isshelves;
    public List<ProductAttrParam> productparam;
    public String spareone;
    public String sparetwo;
    public String sparethree;
    /**
     * Inventory is held as a String, not a number, so a quantity such as "100" is passed as text
     * without parsing.
     */
    public String inventory;

    public String getProductUom() {
        return productUom;
    }

    public void setProductUom(String productUom) {
        this.productUom = productUom;
    }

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

    public String getInventory() {
        return inventory;
    }

    public void setInventory(String inventory) {
        this.inventory = inventory;
    }

    /**
     * Because this is an inner, non-static class, entries are built with request.new
     * ProductAttrParam("color", "red") and then added to productattr or productparam.
     */
    public class ProductAttrParam {

        public ProductAttrParam(String attrname, String attrvalue) {
            this.attrname = attrname;
            this.attrvalue = attrvalue;
        }

        public String attrname;   //参数名称
        public String attrvalue;  //参数值
    }


    @Override
    public String getApiMethodName() {
        return methodName;
    }

    @Override
    public String getApiVersion() {
        return apiVersion;
    }

    @Override
    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    @Override
    public Class<AbchinaApiProductAddResponse> getResponseClass() {
        return AbchinaApiProductAddResponse.class;
    }

    @Override
    public boolean isNeedEncrypt() {
        return needEncrypt;
    }

    @Override
    public void setNeedEncrypt(boolean needEncrypt) {
        this.needEncrypt = needEncrypt;
    }
}
