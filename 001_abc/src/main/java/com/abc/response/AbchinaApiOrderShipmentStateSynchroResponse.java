package com.abc.response;

import com.abc.AbchinaResponse;

/**
 * 通知发货
 */
public class AbchinaApiOrderShipmentStateSynchroResponse extends AbchinaResponse {

}
