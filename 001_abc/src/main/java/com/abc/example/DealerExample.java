/*
 * Runnable walk-through of the client's two-step flow: achieve an access token, then pass that
 * token with a business request. Each response's code and main fields are printed.
 */
package com.abc.example;

import com.abc.DefaultAbchinaClient;
import com.abc.request.AbchinaApiDealerAddRequest;
import com.abc.response.AbchinaApiDealerAddResponse;
import com.abc.response.AbchinaDomainTokenAchieveResponse;

/**
 * Example: creates the client from the settings file (first argument), achieves a token and adds a dealer.
 */
public class DealerExample {

    public static void main(String[] args) throws Exception {
        // Without an argument, the settings file is looked up at this path relative to the working
        // directory.
        DefaultAbchinaClient client = DefaultAbchinaClient.getInstance(args.length > 0 ? args[0] : "001_abc/TrustMerchant.properties");

        AbchinaDomainTokenAchieveResponse token = client.executeAchieveToken();
        System.out.println("Token: code " + token.getCode() + ", " + token.getAppAccessToken() + ", expires in " + token.getExpireIn());

        AbchinaApiDealerAddRequest request = new AbchinaApiDealerAddRequest();
        request.setDealerno("DL-001");
        request.setDealername("Example Dealer");
        request.setContact("Li Lei");
        request.setContacttel("13800000000");
        // The token from the first call is what lets the platform accept this request.
        AbchinaApiDealerAddResponse response = client.execute(request, token.getAppAccessToken());
        System.out.println("Dealer added: code " + response.getCode() + ", EbizDealerNO " + response.getEbizDealerNO());
    }
}
