package com.abc.response;

import com.abc.AbchinaResponse;

/**
 * 经销商注册预校验
 */
public class AbchinaApiDealerAddBfResponse extends AbchinaResponse {

}
