/*
 * Order-creation request for "ExternalOrder/AddOrder". It holds the bill and dealer numbers,
 * totalamount and settlementamount as BigDecimal, and loginName and productdata as strings. The
 * inner ProductModel describes one product line by its number, name, quantity, price, line total
 * and unit name.
 */
package com.abc.request;

import com.abc.AbchinaRequest;
import com.abc.response.AbchinaApiOrderAddResponse;

import java.math.BigDecimal;

public class AbchinaApiOrderAddRequest implements AbchinaRequest<AbchinaApiOrderAddResponse> {
    private boolean needEncrypt = false; // 该接口不需要加密
    private String apiVersion = "0.1";
    private String methodName = "ExternalOrder/AddOrder";
    private String httpMethod = "POST";
    public String billno;
    public String dealerno;
    /**
     * BigDecimal keeps decimal amounts such as 19.90 at their exact scale; no relation between the
     * total and the settlement amount is enforced here.
     */
    public java.math.BigDecimal totalamount;
    public java.math.BigDecimal settlementamount;
    public String loginName;
    /**
     * Product lines travel as a single String in this field rather than as ProductModel objects;
     * the class neither builds nor parses that text.
     */
    public String productdata;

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

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }




    /**
     * Because ProductModel is an inner, non-static class, creating one needs an enclosing request,
     * as in request.new ProductModel(1, "pen", qty, price, total, "box"). The constructor stores
     * totalamount exactly as given and never derives it from quantity times price, so a line of 2
     * at 3.50 needs its 7.00 passed in by the caller.
     */
    public class ProductModel {

        public ProductModel(long no, String name, BigDecimal quantity, BigDecimal price, BigDecimal totalamount, String uomname) {
            this.no = no;
            this.name = name;
            this.quantity = quantity;
            this.price = price;
            this.totalamount = totalamount;
            this.uomname = uomname;
        }

        public long no;
        public String name;
        public BigDecimal quantity;
        public BigDecimal price;
        public BigDecimal totalamount;
        public String uomname;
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
    public Class<AbchinaApiOrderAddResponse> getResponseClass() {
        return AbchinaApiOrderAddResponse.class;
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
