package com.abc;

import com.abc.sign.Base64;
import com.abc.sign.SignService;
import com.abc.sign.TrxException;
import com.abc.sign.XMLDocument;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.util.Map;

/**
 * Signatures of the open API: the merchant certificate's signature of the token request, the
 * AppSecret's hash of each call and answer, and the TrustPay signature of a notification.
 */
public class AbchinaSignService {

    /**
     * Call and answer hashes both use HMAC-SHA256, keyed with the AppSecret's UTF-8 bytes.
     */
    private static final String HASH_ALGORITHM = "HmacSHA256";

    public static String calcSignatureWithCertificate(String appId) throws TrxException {
        // The request is signed over the appId alone.
        return SignService.getUniqueInstance().signMessage(0, appId);
    }

    /**
     * @return Base64 of the AppSecret's hash over the token followed by the sorted parameters
     */
    public static String calcSignatureWithToken(Map<String, Object> params, String appSecret, String accessToken,
                                                String httpMethod) throws AbchinaException {
        // GET and POST parameters are put in order differently. The method given must therefore
        // match the one the call is sent with.
        String source = "GET".equals(httpMethod) ? ParamAnalyze.mapToStringForGet(params) : ParamAnalyze.mapToString(params);
        // A null token hashes the parameters alone; e.g. token T and parameters S hash the text T
        // followed by S.
        return hash(appSecret, (accessToken == null ? "" : accessToken) + source);
    }

    /**
     * @return whether the answer's SignIntegrityHash is the AppSecret's hash over its Value as sent
     */
    public static boolean verifyResponseSignature(Map msg, String appSecret, String valueString) throws AbchinaException {
        // The hash is over valueString as received, since a re-serialised Value may differ in
        // order or spacing. A missing SignIntegrityHash compares against "null" and fails.
        return hash(appSecret, valueString).equals(String.valueOf(msg.get("SignIntegrityHash")));
    }

    public static boolean verifyResponseWithCert(String msgString) throws TrxException {
        return SignService.getUniqueInstance().verifySignWithCert(msgString);
    }

    /**
     * @return the business JSON of a notification: its MSG, decrypted with encryptType under the AppSecret
     */
    public static String decodeReceiveMsg(String msgString, String encryptType, String appSecret, String charset)
            throws AbchinaException {
        Base64 base64 = new Base64();
        try {
            // The notification is Base64 of GB2312 XML. Its MSG element is in turn Base64 of the
            // ciphertext.
            String msg = new XMLDocument(new String(base64.decode(msgString), "gb2312")).getValueNoNull("MSG");
            return new String(cipher(Cipher.DECRYPT_MODE, encryptType, appSecret, base64.decode(msg), charset),
                    AbchinaHttpUtils.charsetOf(charset));
        } catch (AbchinaException e) {
            // Keeps the cipher's own code rather than turning it into 1301.
            throw e;
        } catch (Exception e) {
            throw new AbchinaException(TrxException.TRX_EXC_CODE_1301, e.getMessage());
        }
    }

    /**
     * Encrypts or decrypts data with the algorithm encryptType (for example "AES") under the key's bytes.
     */
    public static byte[] cipher(int mode, String encryptType, String key, byte[] data, String charset) throws AbchinaException {
        try {
            // With a bare name such as "AES", the provider's default mode and padding apply.
            Cipher cipher = Cipher.getInstance(encryptType);
            // The key's bytes in charset must be a length the algorithm accepts, e.g. 16 bytes for
            // AES-128.
            cipher.init(mode, new SecretKeySpec(key.getBytes(AbchinaHttpUtils.charsetOf(charset)), encryptType));
            return cipher.doFinal(data);
        } catch (Exception e) {
            // Any cipher failure, e.g. a bad key length or padding, becomes 1999 with the
            // algorithm named.
            throw new AbchinaException(TrxException.TRX_EXC_CODE_1999, encryptType + ": " + e.getMessage());
        }
    }

    private static String hash(String appSecret, String source) throws AbchinaException {
        try {
            Mac mac = Mac.getInstance(HASH_ALGORITHM);
            // The key is always the UTF-8 bytes, whatever charset the client uses.
            mac.init(new SecretKeySpec(appSecret.getBytes("UTF-8"), HASH_ALGORITHM));
            return new Base64().encode(mac.doFinal(source.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new AbchinaException(TrxException.TRX_EXC_CODE_1999, e.getMessage());
        }
    }
}
