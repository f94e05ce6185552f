/*
 * Runs the client end to end against a local stub platform that is started once for the class and
 * stopped after it. start also achieves one shared token, which the request tests reuse. The tests
 * cover creating a client from the settings file and refusing bad settings, then achieving a
 * token. They check that each request type comes back as its typed response and that raw calls
 * return the answer as a map. They also check the stub's record of calls and verify a signed
 * notification, refusing a tampered one.
 */
package com.abc;

import com.abc.request.AbchinaApiDealerAddRequest;
import com.abc.request.AbchinaApiOrderAddRequest;
import com.abc.request.AbchinaApiOrderShipmentStateSynchroRequest;
import com.abc.request.AbchinaApiProductAddRequest;
import com.abc.request.AbchinaApiProductChangeRequest;
import com.abc.request.AbchinaDomainTokenAchieveRequest;
import com.abc.response.AbchinaApiDealerAddResponse;
import com.abc.response.AbchinaDomainTokenAchieveResponse;
import com.abc.sign.TrxException;
import com.alibaba.fastjson.JSON;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import stub.PlatformServer;

import java.math.BigDecimal;
import java.security.Security;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;

import static org.junit.Assert.*;

public class DefaultAbchinaClientTest {

    private static PlatformServer platform;
    private static DefaultAbchinaClient client;
    private static String token;

    @BeforeClass
    public static void start() throws Exception {
        // The stub answers from the stubs file and records each call as "METHOD method-name" in
        // its calls list, which a later test reads.
        platform = new PlatformServer(PlatformServer.load("stubs/stubs.properties"));
        platform.start();
        client = DefaultAbchinaClient.getInstance(TestSettings.FILE);
        // The token achieved here is shared by the tests that follow, so they can run in any
        // order.
        token = client.executeAchieveToken().getAppAccessToken();
    }

    @AfterClass
    public static void stop() {
        platform.stop();
    }

    @Test
    public void createsClientFromSettingsFile() throws Exception {
        // Creating a client directly from the same settings file must expose the server URL,
        // merchant ID and charset read from it.
        DefaultAbchinaClient other = new DefaultAbchinaClient(TestSettings.FILE, "json", "UTF-8", "0123456789abcdef", "AES");
        assertEquals("http://127.0.0.1:8090/", other.getServerUrl());
        assertEquals("M000001", other.getMerchantId());
        assertEquals("UTF-8", other.getCharset());
        assertNotEquals("", Security.getProperty("jdk.certpath.disabledAlgorithms"));
    }

    @Test
    public void refusesMissingSettingsFileOrKey() {
        // Code 1000 means the settings file could not be read; code 1001 means a required key is
        // missing, here AppId removed from the otherwise valid test settings.
        assertEquals("1000", assertThrows(TrxException.class, () -> DefaultAbchinaClient.getInstance("001_abc/none.properties")).getCode());
        assertEquals("1001", assertThrows(TrxException.class, () -> DefaultAbchinaClient.getInstance(TestSettings.with("AppId", null))).getCode());
    }

    @Test
    public void achievesToken() throws Exception {
        AbchinaDomainTokenAchieveResponse response = client.executeAchieveToken();
        assertTrue(response.isSuccess());
        // The stub grants a 32-character token with a lifetime of "7200", returned as text.
        assertEquals(32, response.getAppAccessToken().length());
        assertEquals("7200", response.getExpireIn());
    }

    @Test
    public void unknownMerchantGetsNoToken() throws Exception {
        // An unknown merchant gets an answer, not an exception: code 1001 and no token.
        AbchinaDomainTokenAchieveResponse response = DefaultAbchinaClient.getInstance(TestSettings.with("MerchantID", "M999999")).executeAchieveToken();
        assertEquals("1001", response.getCode());
        assertNull(response.getAppAccessToken());
    }

    @Test
    public void executesEveryRequestAsItsTypedResponse() throws Exception {
        AbchinaApiDealerAddRequest dealer = new AbchinaApiDealerAddRequest();
        dealer.setDealername("Dealer A");
        assertEquals("ExternalDealer/AddDealer", dealer.getApiMethodName());
        AbchinaApiDealerAddResponse added = client.execute(dealer, token);
        assertTrue(added.getEbizDealerNO().matches("D1\\d{5}"));

        AbchinaApiProductAddRequest product = new AbchinaApiProductAddRequest();
        product.setSaleprice(new BigDecimal("12.50"));
        // ProductAttrParam is a non-static inner class, so each item is created inside its
        // product; JsonConverter's newInstance mirrors this on the answer side.
        product.setProductattr(Arrays.asList(product.new ProductAttrParam("colour", "red")));
        // The loop includes the token request itself, so every request class is checked to map to
        // exactly its own response class with code "0".
        for (AbchinaRequest<?> request : Arrays.asList(product, new AbchinaApiOrderAddRequest(), new AbchinaApiProductChangeRequest(),
                new AbchinaApiOrderShipmentStateSynchroRequest(), new AbchinaDomainTokenAchieveRequest())) {
            AbchinaResponse response = client.execute(request, token);
            assertEquals(request.getResponseClass(), response.getClass());
            assertEquals("0", response.getCode());
        }
    }

    @Test
    public void missingTokenGetsPlatformsCodeAndMessage() throws Exception {
        // Without a token the stub refuses the hash, and the platform's code 1003 and message
        // reach the typed response while the business field stays null.
        AbchinaApiDealerAddResponse response = client.execute(new AbchinaApiDealerAddRequest());
        assertEquals("1003", response.getCode());
        assertEquals("X-SignIntegrityHash does not match a token issued", response.getMessage());
        assertNull(response.getEbizDealerNO());
    }

    /** A request of the platform's that goes out as GET. */
    static class PaymentResultQuery {
        /**
         * These private fields give the method name and HTTP method; objectToMap keeps private
         * fields, as HelpersTest shows, and the stub records this query as a GET.
         */
        private String methodName = "ExternalOrder/PaymentResultActive";
        private String httpMethod = "GET";
        public String ebizBillNO = "B1";
    }

    @Test
    public void rawCallsReturnTheAnswerAsAMap() throws Exception {
        AbchinaApiDealerAddRequest dealer = new AbchinaApiDealerAddRequest();
        dealer.setDealername("Dealer B");
        // Two POST calls and two GET calls; each returns msg parsed, valueString as raw text, and
        // valueJsonString equal to that text parsed.
        for (Map answer : Arrays.asList(client.excute(dealer, token), client.doPost(dealer, token),
                client.excute(new PaymentResultQuery(), token), client.doGet(new PaymentResultQuery(), token))) {
            assertEquals("0", ((Map) answer.get("msg")).get("Code"));
            assertEquals(JSON.parseObject((String) answer.get("valueString")), answer.get("valueJsonString"));
        }
        // The last four recorded calls confirm each raw call used the HTTP method and API name
        // expected.
        assertEquals(Arrays.asList("POST ExternalDealer/AddDealer", "POST ExternalDealer/AddDealer", "GET ExternalOrder/PaymentResultActive",
                "GET ExternalOrder/PaymentResultActive"), platform.calls.subList(platform.calls.size() - 4, platform.calls.size()));
    }

    @Test
    public void verifiesNotificationAndRefusesTamperedOne() throws Exception {
        // The stub builds a Base64 gb2312 XML notification signed with the TrustPay key and
        // carrying this JSON.
        String notification = platform.notification("{\"EbizBillNO\":\"B1\"}");
        assertTrue(client.executeVerifyResponseWithCert("{\"msg\":\"" + notification + "\"}"));

        String text = new String(Base64.getDecoder().decode(notification), "gb2312");
        // Appending a digit to the TimeStamp changes the signed text without breaking the XML, so
        // verification must fail with code 1302.
        String tampered = Base64.getEncoder().encodeToString(text.replace("</TimeStamp>", "0</TimeStamp>").getBytes("gb2312"));
        TrxException e = assertThrows(TrxException.class, () -> client.executeVerifyResponseWithCert("{\"msg\":\"" + tampered + "\"}"));
        assertEquals("1302", e.getCode());
    }
}
