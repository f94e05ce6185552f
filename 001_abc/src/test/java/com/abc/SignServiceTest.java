/*
 * Tests signing with the merchant certificate file. Signatures from SignService, alone or inside
 * an XMLDocument, must verify against merchant.cer. Binding a PKCS12 certificate with a wrong
 * password must fail with code 1999, whether it goes through CertHelper or through
 * MerchantPara.fromSettings. readSettings creates the client once from TestSettings.FILE before
 * any test calls SignService.getUniqueInstance, which takes no settings of its own.
 */
package com.abc;

import com.abc.sign.CertHelper;
import com.abc.sign.MerchantPara;
import com.abc.sign.SignService;
import com.abc.sign.TrxException;
import com.abc.sign.XMLDocument;
import org.junit.BeforeClass;
import org.junit.Test;
import stub.PlatformServer;

import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Properties;

import static org.junit.Assert.*;

public class SignServiceTest {

    @BeforeClass
    public static void readSettings() throws Exception {
        DefaultAbchinaClient.getInstance(TestSettings.FILE);
    }

    /**
     * Checks a Base64 SHA1withRSA signature of the message's UTF-8 bytes against the public key in
     * merchant.cer. A mismatch returns false, but the basic decoder rejects line breaks, so a
     * signature wrapped into MIME lines throws instead.
     */
    static boolean signedByMerchant(String message, String signature) throws Exception {
        Signature verifier = Signature.getInstance("SHA1withRSA");
        try (FileInputStream in = new FileInputStream("stubs/certs/merchant.cer")) {
            verifier.initVerify(CertificateFactory.getInstance("X.509").generateCertificate(in));
        }
        verifier.update(message.getBytes("UTF-8"));
        return verifier.verify(Base64.getDecoder().decode(signature));
    }

    @Test
    public void signsWithMerchantCertificateFile() throws Exception {
        SignService service = SignService.getUniqueInstance();
        assertTrue(signedByMerchant("app-demo-0001", service.signMessage(0, "app-demo-0001")));

        // The test expects the signed document to keep the original text under Message and its
        // signature under Signature.
        XMLDocument signed = service.signMessageXML(0, new XMLDocument("<Order>B1</Order>"));
        assertEquals("<Order>B1</Order>", signed.getValueNoNull("Message"));
        assertTrue(signedByMerchant("<Order>B1</Order>", signed.getValueNoNull("Signature")));
    }

    @Test
    public void bindsMerchantCertificatesAndRefusesWrongPassword() throws Exception {
        Properties settings = PlatformServer.load(TestSettings.FILE);
        MerchantPara para = MerchantPara.fromSettings(settings);
        ArrayList<byte[]> certificates = new ArrayList<>(Collections.singletonList(Files.readAllBytes(Paths.get("stubs/certs/merchant.p12"))));
        // The first binding uses the right password, "merchant-pass", so the key at index 0 must
        // then be an RSA private key.
        CertHelper.bindMerchantCertificate(para, certificates, new ArrayList<>(Collections.singletonList("merchant-pass")));
        assertEquals("RSA", para.getMerchantKey(0).getAlgorithm());

        ArrayList<String> wrong = new ArrayList<>(Collections.singletonList("wrong-pass"));
        // Binding the same file to the same MerchantPara again with a wrong password must throw
        // rather than keep the earlier key.
        assertEquals("1999", assertThrows(TrxException.class, () -> CertHelper.bindMerchantCertificate(para, certificates, wrong)).getCode());
        settings.setProperty("MerchantCertPassword", "wrong-pass");
        // The test expects fromSettings itself to throw, so the certificate password is checked
        // while the settings are read, not at first signing.
        assertEquals("1999", assertThrows(TrxException.class, () -> MerchantPara.fromSettings(settings)).getCode());
    }
}
