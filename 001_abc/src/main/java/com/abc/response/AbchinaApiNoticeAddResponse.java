/*
 * Response bean with one string field tagged "NoticeId"; its getter is typed Object, so callers
 * need a cast to use it as a String.
 */
package com.abc.response;

import com.abc.AbchinaResponse;
import com.abc.mapping.ApiField;

/**
 * 新增通知
 */
public class AbchinaApiNoticeAddResponse extends AbchinaResponse {

	@ApiField("NoticeId")
	public String noticeId;

	public Object getNoticeId() {
		return noticeId;
	}

	public void setNoticeId(String noticeId) {
		this.noticeId = noticeId;
	}


}
