/*
 * Response bean for a dealer list: the total row count and current page are kept as strings, and
 * the rows are a list of the inner DelarModel type, each a set of public string fields.
 */
package com.abc.response;

import com.abc.AbchinaResponse;
import com.abc.mapping.ApiField;

import java.util.List;

/**
 * 经销商列表查询
 */
public class AbchinaApiDealerQueryResponse extends AbchinaResponse {

	@ApiField("TotalRows")
	public String totalRows;
	@ApiField("CurPage")
	public String curPage;
	@ApiField("List")
	public List<DelarModel> list;


	/**
	 * Non-static inner class, so each instance needs an enclosing response object.
	 */
	public class DelarModel{
		public String orgId;
		public String dealerOrgId;
		public String dealerName;
		public String DealerRemarkName;
		public String AuditState;
		public String Address;
		public String Contact;
		public String ContactPhone;
		public String AuditResult;

	}

}
