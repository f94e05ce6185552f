/*
 * Empty subclass of AbchinaResponse; it adds no fields or methods.
 */
package com.abc.response;

import com.abc.AbchinaResponse;

public class AbchinaApiStaffQueryReponse extends AbchinaResponse {
	
}
