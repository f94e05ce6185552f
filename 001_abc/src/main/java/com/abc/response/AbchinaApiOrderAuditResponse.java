package com.abc.response;

import com.abc.AbchinaResponse;

/**
 * 订单授信支付
 */
public class AbchinaApiOrderAuditResponse extends AbchinaResponse {

}
