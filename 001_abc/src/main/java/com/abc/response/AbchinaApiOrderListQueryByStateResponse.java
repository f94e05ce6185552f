package com.abc.response;

import com.abc.AbchinaResponse;

/**
 * 根据状态查询订单列表
 */
public class AbchinaApiOrderListQueryByStateResponse extends AbchinaResponse {

}
