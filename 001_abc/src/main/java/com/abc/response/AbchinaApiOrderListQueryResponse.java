package com.abc.response;

import com.abc.AbchinaResponse;

/**
 * 订单查询列表
 */
public class AbchinaApiOrderListQueryResponse extends AbchinaResponse {

}
