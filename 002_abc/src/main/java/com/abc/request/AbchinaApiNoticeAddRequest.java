/*
 * Request for adding a notice, carrying six string fields: title, image, detail, class, source and
 * area id. Each field has one setter and two readers, a get-prefixed one and a bare-named one, and
 * both return the same value. getApiMethodName returns the literal "abchina.api.notice.add". The
 * version and encryption flag follow their setters.
 */
package com.abc.request;

import com.abc.AbchinaRequest;
import com.abc.response.AbchinaApiNoticeAddResponse;

public class AbchinaApiNoticeAddRequest implements AbchinaRequest<AbchinaApiNoticeAddResponse> {
    private boolean needEncrypt = false; //该接口不需要加密
    private String apiVersion = "0.1";
    private String methodName = "ExternalNotice/AddNotice";
    private String httpMethod = "POST";
    private String title;

    private String titleImg;
    private String detail;
    private String noticeClass;
    private String source;
    private String areaId;

    /**
     * The explicit no-argument constructor leaves every field at its declared default, so all six
     * notice fields start null.
     */
    public AbchinaApiNoticeAddRequest() {

    }

    @Override
    public String getApiMethodName() {
        return "abchina.api.notice.add";
    }

    @Override
    public Class<AbchinaApiNoticeAddResponse> getResponseClass() {
        return AbchinaApiNoticeAddResponse.class;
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
    public boolean isNeedEncrypt() {
        return needEncrypt;
    }

    @Override
    public void setNeedEncrypt(boolean needEncrypt) {
        this.needEncrypt = needEncrypt;
    }

    /**
     * Only getTitle follows the JavaBeans getter pattern; title() returns the same field under a
     * plain name, and the other five fields repeat this pairing.
     */
    public String title() {
        return this.title;
    }

    public void setTitle(String title){
        this.title=title;
    }

    public String getTitle() {
        return this.title;
    }

    public String titleImg() {
        return this.titleImg;
    }
    public void setTitleImg(String titleImg){
        this.titleImg=titleImg;
    }

    public String getTitleImg() {
        return this.titleImg;
    }

    public String detail() {
        return this.detail;
    }
    public void setDetail(String detail){
        this.detail=detail;
    }
    public String getDetail() {
        return this.detail;
    }

    public String noticeClass() {
        return this.noticeClass;
    }
    public void setNoticeClass(String noticeClass){
        this.noticeClass=noticeClass;
    }

    public String getNoticeClass() {
        return this.noticeClass;
    }

    public String source() {
        return this.source;
    } public void setSource(String source){
        this.source=source;
    }

    public String getSource() {
        return this.source;
    }

    public String areaId() {
        return this.areaId;
    }
    public void setAreaId(String areaId){
        this.areaId=areaId;
    }

    public String getAreaId() {
        return this.areaId;
    }

}
