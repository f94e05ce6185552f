/*
 * Response bean with one string field, the dealer number, tagged with the key name "EbizDealerNO"
 * and exposed through a getter and setter.
 */
package com.abc.response;

import com.abc.AbchinaResponse;
import com.abc.mapping.ApiField;

public class AbchinaApiDealerAddResponse extends AbchinaResponse {
	@ApiField("EbizDealerNO")
	public String ebizDealerNO ;

	public String getEbizDealerNO() {
		return ebizDealerNO;
	}

	public void setEbizDealerNO(String ebizDealerNO) {
		this.ebizDealerNO = ebizDealerNO;
	}

}
