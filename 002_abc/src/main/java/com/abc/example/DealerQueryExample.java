/*
 * Runs the client against the server named in TrustMerchant. It gets a token, adds one dealer with
 * it, then asks for page 1 with page size 20 and prints each dealer returned. Both business calls
 * pass the token's AppAccessToken, so the token call has to come first, and each execute returns
 * the response type that belongs to its request class.
 */
package com.abc.example;

import com.abc.DefaultAbchinaClient;
import com.abc.request.AbchinaApiDealerAddRequest;
import com.abc.request.AbchinaApiDealerQueryRequest;
import com.abc.response.AbchinaApiDealerAddResponse;
import com.abc.response.AbchinaApiDealerQueryResponse;
import com.abc.response.AbchinaDomainTokenAchieveResponse;

/**
 * Example: creates the client from TrustMerchant on the class path, achieves a token, adds a dealer and lists the dealers.
 */
public class DealerQueryExample {

    public static void main(String[] args) throws Exception {
        DefaultAbchinaClient client = new DefaultAbchinaClient();

        // The code and expiry are only printed; nothing here checks them before the token is used.
        AbchinaDomainTokenAchieveResponse token = client.executeAchieveToken();
        System.out.println("Token: code " + token.getCode() + ", " + token.getAppAccessToken() + ", expires in " + token.getExpireIn());

        AbchinaApiDealerAddRequest request = new AbchinaApiDealerAddRequest();
        request.setDealerno("DL-002");
        request.setDealername("Example Dealer");
        request.setContact("Han Meimei");
        request.setContacttel("13900000000");
        // The result is typed as AbchinaApiDealerAddResponse from the request's class, so
        // EbizDealerNO is read without a cast.
        AbchinaApiDealerAddResponse added = client.execute(request, token.getAppAccessToken());
        System.out.println("Dealer added: code " + added.getCode() + ", EbizDealerNO " + added.getEbizDealerNO());

        AbchinaApiDealerQueryRequest query = new AbchinaApiDealerQueryRequest();
        query.setCurPage("1");
        query.setPageSize("20");
        AbchinaApiDealerQueryResponse dealers = client.execute(query, token.getAppAccessToken());
        // totalRows and curPage are public String fields of the response, read directly rather
        // than through getters.
        System.out.println("Dealers: code " + dealers.getCode() + ", " + dealers.totalRows + " in all, page " + dealers.curPage);
        for (AbchinaApiDealerQueryResponse.DelarModel dealer : dealers.list) {
            System.out.println("  " + dealer.dealerOrgId + " " + dealer.dealerName + ", " + dealer.Contact + " " + dealer.ContactPhone);
        }
    }
}
