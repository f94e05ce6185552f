/*
 * Tests DefaultAbchinaClient against one PlatformServer started for the whole class. The client is
 * built from TrustMerchant and fetches a token once, and all tests share that token. The
 * platform's stored dealers and its calls list grow across the tests, so assertions look at the
 * newest entries rather than at fixed positions. The tests cover the constructors, the token call,
 * an unknown merchant, typed and raw requests, a wrong token, and notification checking.
 */
package com.abc;

import com.abc.request.*;
import com.abc.response.AbchinaApiDealerAddResponse;
import com.abc.response.AbchinaApiDealerQueryResponse;
import com.abc.response.AbchinaApiNoticeAddResponse;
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
import java.util.Properties;

import static org.junit.Assert.*;

public class DefaultAbchinaClientTest {

    private static final String STUBS = "stubs/stubs.properties";
    /**
     * Static fields, so the one server, client and token serve every test in the class.
     */
    private static PlatformServer platform;
    private static DefaultAbchinaClient client;
    private static String token;

    @BeforeClass
    public static void start() throws Exception {
        platform = new PlatformServer(PlatformServer.load(STUBS));
        platform.start();
        client = new DefaultAbchinaClient();
        token = client.executeAchieveToken().getAppAccessToken();
    }

    @AfterClass
    public static void stop() {
        platform.stop();
    }

    @Test
    public void createsClientFromTrustMerchant() throws Exception {
        assertEquals("AES", client.getEncryptType());
        // The four-argument constructor is expected to take its encrypt type from its last
        // argument, while the server URL and merchant ID still come from TrustMerchant.
        DefaultAbchinaClient other = new DefaultAbchinaClient("json", "GBK", "0123456789abcdef", "DESede");
        assertEquals("http://127.0.0.1:8090/", other.getServerUrl());
        assertEquals("M000001", other.getMerchantId());
        assertEquals("DESede", other.getEncryptType());
        assertNotEquals("", Security.getProperty("jdk.certpath.disabledAlgorithms"));
    }

    @Test
    public void achievesToken() throws Exception {
        AbchinaDomainTokenAchieveResponse response = client.executeAchieveToken();
        assertTrue(response.isSuccess());
        // PlatformServer issues a UUID with its hyphens removed, so 36 characters minus 4 gives
        // 32.
        assertEquals(32, response.getAppAccessToken().length());
        assertEquals("7200", response.getExpireIn());
    }

    @Test
    public void unknownMerchantGetsNoToken() throws Exception {
        Properties settings = PlatformServer.load(STUBS);
        settings.setProperty("MerchantID", "M999999");
        PlatformServer stranger = new PlatformServer(settings);
        // The shared platform is stopped first because the stranger was loaded from the same file
        // and binds the same Port.
        platform.stop();
        stranger.start();
        try {
            // The stranger expects MerchantID M999999, which differs from the client's, so its
            // token call answers 1001 and carries no Value.
            AbchinaDomainTokenAchieveResponse response = client.executeAchieveToken();
            assertEquals("1001", response.getCode());
            assertNull(response.getAppAccessToken());
        } finally {
            stranger.stop();
            // Restarting the same PlatformServer object keeps its issued tokens and its dealers,
            // so the shared token stays valid for the tests that run later.
            platform.start();
        }
    }

    @Test
    public void executesEveryRequestAsItsTypedResponse() throws Exception {
        AbchinaApiDealerAddRequest dealer = new AbchinaApiDealerAddRequest();
        dealer.setDealername("Dealer A");
        dealer.setContacttel("13800000000");
        assertEquals("ExternalDealer/AddDealer", dealer.getApiMethodName());
        AbchinaApiDealerAddResponse added = client.execute(dealer, token);

        AbchinaApiDealerQueryRequest query = new AbchinaApiDealerQueryRequest();
        query.setCurPage("1");
        AbchinaApiDealerQueryResponse dealers = client.execute(query, token);
        // The newest dealer is last, because the platform appends each added dealer to a list that
        // persists across the class.
        AbchinaApiDealerQueryResponse.DelarModel last = dealers.list.get(dealers.list.size() - 1);
        assertEquals(added.getEbizDealerNO(), last.dealerOrgId);
        assertEquals("Dealer A", last.dealerName);
        assertEquals("13800000000", last.ContactPhone);
        // PlatformServer returns every stored dealer with TotalRows set to their count, so the
        // size of the list equals totalRows.
        assertEquals(String.valueOf(dealers.list.size()), dealers.totalRows);
        assertEquals("1", dealers.curPage);

        AbchinaApiNoticeAddResponse notice = client.execute(new AbchinaApiNoticeAddRequest(), token);
        // The number after "N" depends on how many calls the platform has received so far, so only
        // the prefix is checked.
        assertTrue(((String) notice.getNoticeId()).startsWith("N"));

        AbchinaApiProductAddRequest product = new AbchinaApiProductAddRequest();
        product.setSaleprice(new BigDecimal("12.50"));
        // ProductAttrParam is an inner class of the request, so it needs the product instance to
        // be created.
        product.setProductattr(Arrays.asList(product.new ProductAttrParam("colour", "red")));
        // Each remaining request type must come back as the class its getResponseClass names, with
        // code "0". PlatformServer answers these methods with an empty Value, so this checks the
        // typing rather than the content.
        for (AbchinaRequest<?> request : Arrays.asList(product, new AbchinaApiDealerSingleQueryRequest(), new AbchinaApiDealerUnbindRequest(),
                new AbchinaApiOrderAddRequest(), new AbchinaApiOrderAuditRequest(), new AbchinaApiOrderPayResultQueryRequest(),
                new AbchinaApiOrderShipmentStateSynchroRequest(), new AbchinaApiOrderUpdateRequest(), new AbchinaApiPaymentDebitCardListRequest(),
                new AbchinaApiProductChangeRequest(), new AbchinaApiProductDeleteRequest(), new AbchinaApiProductListQueryRequest(),
                new AbchinaApiPurOrderAddRequest(), new AbchinaDomainTokenAchieveRequest())) {
            AbchinaResponse response = client.execute(request, token);
            assertEquals(request.getResponseClass(), response.getClass());
            // The simple class name is the assertion message, so a failure names the request that
            // broke.
            assertEquals(request.getClass().getSimpleName(), "0", response.getCode());
        }

        AbchinaApiOrderAddRequest encrypted = new AbchinaApiOrderAddRequest();
        encrypted.setNeedEncrypt(true);
        // A separate client with AES and a 16-character key sends the order request with
        // encryption switched on; only success is checked.
        assertTrue(new DefaultAbchinaClient("json", "UTF-8", "0123456789abcdef", "AES").execute(encrypted, token).isSuccess());
    }

    @Test
    public void wrongTokenGetsPlatformsCodeAndMessage() throws Exception {
        // No token the platform issued can produce this hash, so the answer is 1003, and the test
        // expects the platform's message to pass through unchanged.
        AbchinaApiDealerAddResponse response = client.execute(new AbchinaApiDealerAddRequest(), "not-a-token");
        assertEquals("1003", response.getCode());
        assertEquals("X-SignIntegrityHash does not match a token issued", response.getMessage());
        assertNull(response.getEbizDealerNO());
    }

    @Test
    public void rawCallsReturnTheAnswerAsAMap() throws Exception {
        AbchinaApiOrderPayResultQueryRequest payment = new AbchinaApiOrderPayResultQueryRequest();
        payment.setEbizBillNO("B1");
        AbchinaApiPaymentDebitCardListRequest cards = new AbchinaApiPaymentDebitCardListRequest();
        // The raw calls return a Map holding the msg part and the Value both as text and as parsed
        // JSON; the check below expects the two forms to match.
        for (Map answer : Arrays.asList(client.excute(new AbchinaApiDealerQueryRequest(), token), client.doPost(new AbchinaApiDealerQueryRequest(), token),
                client.excute(payment, token), client.doGet(cards, token))) {
            assertEquals("0", ((Map) answer.get("msg")).get("Code"));
            assertEquals(JSON.parseObject((String) answer.get("valueString")), answer.get("valueJsonString"));
        }
        // calls holds every request the platform received during the class, so only the last four
        // are compared. They show excute using POST for the dealer query and GET for the payment
        // query.
        assertEquals(Arrays.asList("POST ExternalDealer/GetDealer", "POST ExternalDealer/GetDealer", "GET ExternalOrder/PaymentResultActive",
                "GET ExternalDebitCardFlow/DebitCardTradeList"), platform.calls.subList(platform.calls.size() - 4, platform.calls.size()));
    }

    @Test
    public void verifiesAndDecodesNotificationAndRefusesTamperedOne() throws Exception {
        String notification = platform.notification("{\"EbizBillNO\":\"B1\",\"Amount\":\"12.50\"}");
        assertTrue(client.executeVerifyResponseWithCert(notification));
        assertEquals("{\"EbizBillNO\":\"B1\",\"Amount\":\"12.50\"}", client.executeDecodeReceiveMsg(notification, "AES", "UTF-8"));

        // The timestamp is part of the text PlatformServer signs, and the MSG is left alone.
        // Appending "0" turns a 14-digit time into 15 digits, so only the signature check can
        // catch the change. The text is re-encoded in gb2312, as PlatformServer does.
        String text = new String(Base64.getDecoder().decode(notification), "gb2312");
        String tampered = Base64.getEncoder().encodeToString(text.replace("</TimeStamp>", "0</TimeStamp>").getBytes("gb2312"));
        assertEquals("1302", assertThrows(TrxException.class, () -> client.executeDecodeReceiveMsg(tampered, "AES", "UTF-8")).getCode());
    }
}
