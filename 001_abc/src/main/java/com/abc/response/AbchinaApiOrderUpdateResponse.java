package com.abc.response;

import com.abc.AbchinaResponse;

/**
 * 修改订单
 */
public class AbchinaApiOrderUpdateResponse extends AbchinaResponse {

}
