package com.abc.response;

import com.abc.AbchinaResponse;

/**
 * 查询商品列表
 */
public class AbchinaApiProductListQueryResponse extends AbchinaResponse {

}
