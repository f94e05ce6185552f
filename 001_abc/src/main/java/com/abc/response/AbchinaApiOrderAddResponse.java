package com.abc.response;

import com.abc.AbchinaResponse;

/**
 * 创建订单
 */
public class AbchinaApiOrderAddResponse extends AbchinaResponse {

}
