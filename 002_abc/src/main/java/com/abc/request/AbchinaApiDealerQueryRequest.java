/*
 * Request for a paged dealer lookup on "ExternalDealer/GetDealer". curPage and pageSize select the
 * page, and dealerNO and auditState narrow the result. Unlike the add request, setApiVersion and
 * setNeedEncrypt store their arguments, and the matching getters then report the new values.
 */
package com.abc.request;

import com.abc.AbchinaRequest;
import com.abc.response.AbchinaApiDealerQueryResponse;

public class AbchinaApiDealerQueryRequest  implements AbchinaRequest<AbchinaApiDealerQueryResponse> {
    private boolean needEncrypt = false; //该接口不需要加密
    private String apiVersion = "0.1";
    private String methodName = "ExternalDealer/GetDealer";
    private String httpMethod = "POST";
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

    public String getDealerNO() {
        return dealerNO;
    }

    public void setDealerNO(String dealerNO) {
        this.dealerNO = dealerNO;
    }

    public String getAuditState() {
        return auditState;
    }

    public void setAuditState(String auditState) {
        this.auditState = auditState;
    }

    /**
     * Paging values are held as strings, so no numeric range check happens here; whatever text is
     * set, including null, is what the getters hand back.
     */
    public String curPage;
    public String pageSize;
    public String dealerNO;
    public String auditState;

    public AbchinaApiDealerQueryRequest() {
    }


    public String getApiMethodName() {
        return methodName;
    }




    public String getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public Class<AbchinaApiDealerQueryResponse> getResponseClass() {
        return AbchinaApiDealerQueryResponse.class;
    }

    public boolean isNeedEncrypt() {
        return needEncrypt;
    }

    public void setNeedEncrypt(boolean needEncrypt) {
        this.needEncrypt = needEncrypt;
    }
}
