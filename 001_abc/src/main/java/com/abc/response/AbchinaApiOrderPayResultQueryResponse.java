package com.abc.response;

import com.abc.AbchinaResponse;

/**
 * 支付结果查询
 */
public class AbchinaApiOrderPayResultQueryResponse extends AbchinaResponse {

}
