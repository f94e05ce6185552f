package com.abc.response;

import com.abc.AbchinaResponse;

/**
 * 删除商品信息
 */
public class AbchinaApiProductDeleteResponse extends AbchinaResponse {

}
