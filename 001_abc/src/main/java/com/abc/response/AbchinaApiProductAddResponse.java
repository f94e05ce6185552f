package com.abc.response;

import com.abc.AbchinaResponse;

/**
 * 添加商品
 */
public class AbchinaApiProductAddResponse extends AbchinaResponse {

}
