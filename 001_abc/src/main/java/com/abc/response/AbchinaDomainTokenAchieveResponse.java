/*
 * Holds the access token granted by the platform and its lifetime, both as text.
 */
package com.abc.response;

import com.abc.AbchinaResponse;

/**
 * The access token that the platform grants, and its lifetime.
 */
public class AbchinaDomainTokenAchieveResponse extends AbchinaResponse {

	private String appAccessToken;
	private String expireIn;

	public String getAppAccessToken() {
		return appAccessToken;
	}

	public void setAppAccessToken(String appAccessToken) {
		this.appAccessToken = appAccessToken;
	}

	public String getExpireIn() {
		return expireIn;
	}

	public void setExpireIn(String expireIn) {
		this.expireIn = expireIn;
	}
}
