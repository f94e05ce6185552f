package com.abc.response;

import com.abc.AbchinaResponse;

/**
 * 修改商品信息
 */
public class AbchinaApiProductChangeResponse extends AbchinaResponse {

}
