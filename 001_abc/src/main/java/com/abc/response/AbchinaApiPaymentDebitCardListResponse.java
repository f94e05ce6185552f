package com.abc.response;

import com.abc.AbchinaResponse;

/**
 * 银企直联查询
 */
public class AbchinaApiPaymentDebitCardListResponse extends AbchinaResponse {

}
