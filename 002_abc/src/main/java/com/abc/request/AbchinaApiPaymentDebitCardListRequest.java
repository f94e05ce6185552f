/*
 * Paged request for a list of debit-card transactions on
 * "ExternalDebitCardFlow/DebitCardTradeList". The results are filtered by dealer number and by a
 * begin and end date. The page number, page size and both dates are all held as strings.
 */
package com.abc.request;

import com.abc.AbchinaRequest;
import com.abc.response.AbchinaApiPaymentDebitCardListResponse;

public class AbchinaApiPaymentDebitCardListRequest implements AbchinaRequest<AbchinaApiPaymentDebitCardListResponse> {
    private boolean needEncrypt = false; //该接口不需要加密
    private String apiVersion = "0.1";
    private String methodName = "ExternalDebitCardFlow/DebitCardTradeList";
    private String httpMethod = "GET";
    /**
     * All five values are plain strings, so page numbers and dates go out in whatever text format
     * the caller chooses. The class neither parses them nor checks that trBeginDate comes before
     * trEndDate.
     */
    public String curPage;
    public String pageSize;
    public String dealerNum;
    public String trBeginDate;
    public String trEndDate;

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

    public String getDealerNum() {
        return dealerNum;
    }

    public void setDealerNum(String dealerNum) {
        this.dealerNum = dealerNum;
    }

    public String getTrBeginDate() {
        return trBeginDate;
    }

    public void setTrBeginDate(String trBeginDate) {
        this.trBeginDate = trBeginDate;
    }

    public String getTrEndDate() {
        return trEndDate;
    }

    public void setTrEndDate(String trEndDate) {
        this.trEndDate = trEndDate;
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
    public Class<AbchinaApiPaymentDebitCardListResponse> getResponseClass() {
        return AbchinaApiPaymentDebitCardListResponse.class;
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
