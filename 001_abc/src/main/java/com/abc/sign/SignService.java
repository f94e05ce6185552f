/*
 * Signs merchant messages with SHA1withRSA and checks responses from the payment platform against
 * its trust certificate. One lazily built instance loads the merchant parameters into the static
 * field para, and every signing and verifying method reads from it. signMessage picks by key store
 * type: it signs locally with a merchant private key or sends the message over a socket to a
 * signing server. verifySignWithCert unpacks a Base64 JSON response, rebuilds a
 * Message/Signature-Algorithm/Signature XML envelope and passes it to verifySignXML. The static
 * verify methods still read para, so getUniqueInstance must have run first.
 */
package com.abc.sign;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.Signature;
import java.security.cert.Certificate;

/**
 * Process-wide singleton; the constructor is private and callers reach it through
 * getUniqueInstance.
 */
public class SignService {
    // Merchant Digital Signature
    private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";

    // Unique service object
    private static volatile SignService uniqueInstanceOf_SignService = null;

    // Trust certificate of the online payment platform
    private static Certificate cert = null;
    /**
     * Shared by all instance and static methods; it is set only by the constructor.
     */
    private static MerchantPara para = null;

    /**
     * Using Thread Synchronization Technology for creating a single object, synchronize initialization process
     */
    private synchronized static void syncInit() throws TrxException {
        // Checked again under the class lock so that two threads which both saw null in
        // getUniqueInstance create only one instance.
        if (uniqueInstanceOf_SignService == null) {
            uniqueInstanceOf_SignService = new SignService();
        }
    }

    /**
     * The unsynchronized null check is a fast path; the field is volatile, so a thread that sees
     * it non-null also sees the fully built object.
     */
    public static SignService getUniqueInstance() throws TrxException {
        // Only the first call, or calls that race with it, take the synchronized path.
        if (uniqueInstanceOf_SignService == null) {
            syncInit();
        }
        return uniqueInstanceOf_SignService;
    }

    /***
     * Construction method, reads the merchant configuration and the trust certificate
     */
    private SignService() throws TrxException {
        // Failures reading the configuration or the certificate leave no instance behind, so the
        // next getUniqueInstance call tries again.
        try {
            // 读取配置文件
            para = MerchantConfig.getUniqueInstance().getPara();
            // 加载网上支付平台信任证书
            cert = para.getTrustpayCertificate();
        } catch (TrxException e) {
            // The two-argument constructor sets the detail message to the message itself.
            throw new TrxException(e.getCode(), e.getMessage());
        }

    }

    /**
     * Generating signed new message based on the original business message
     * 
     * @param aKeyIndex:
     *            Merchant's account subscript
     * @param aMessage:
     *            Original message to be signed
     */
    public String signMessage(int aKeyIndex, String aMessage) throws TrxException {
        // Merchant's certificate in business phase and signature information
        String tMessage = null;
        
        try {
            // "0" selects file key store signing and "1" selects the signing server.
            String keyStoreType = para.getMerchantKeyStoreType();
            if (keyStoreType.equalsIgnoreCase("0")) {
                // 如果是文件方式 则直接使用文件进行签名
                tMessage = fileSignMessage(aKeyIndex, aMessage);
            } else if (keyStoreType.equalsIgnoreCase("1")) {
                // 如果是加密机方式 则发起socket通讯进行签名
                tMessage = signServerSignMessage(aMessage);
            }

            return tMessage.toString();
        } catch (TrxException e) {
            // 如果是trxexception 则不需要重新封装了 直接向下扔
            throw e;
        } catch (Exception e) {
            // Any exception other than TrxException becomes code 1102, with the cause's message
            // appended after " - ".
            throw new TrxException(TrxException.TRX_EXC_CODE_1102, TrxException.TRX_EXC_MSG_1102 + " - " + e.getMessage());
        }
    }

    /**
     * 文件签名
     */
    private String fileSignMessage(int aKeyIndex, String aMessage) throws Exception {
        Signature tSignature = null;
        String tMessage = "";
        try {
            // Creates a new Signature per call, so concurrent calls share no signing state.
            tSignature = Signature.getInstance(SIGNATURE_ALGORITHM);

            // Enter the private key of the merchant
            tSignature.initSign(para.getMerchantKey(aKeyIndex));

            // Sign the message
            tSignature.update(aMessage.getBytes("UTF-8"));

            // For a 2048-bit RSA key this produces 256 signature bytes.
            byte[] signBytes = tSignature.sign();
            // Converter and translator for encoding converter of Bytes to Base64 encoding.
            Base64 tBase64 = new Base64();
            // Converting the Signature bytes into Base64 string.
            tMessage = tBase64.encode(signBytes);
        } catch (Exception e) {
            // Propagates unchanged; signMessage wraps non-TrxException failures as 1102.
            throw e;

        }

        // Holds only the Base64 signature, while the signing server path returns a JSON envelope.
        return tMessage;
    }

    /**
     * <p>
     * 加密机签名
     * </p>
     */
    private String signServerSignMessage(String aMessage) throws Exception {
        String tMessage = "";
        // Socket通讯相关对象
        Socket tSocket = null;
        OutputStream tOut = null;
        BufferedReader tIn = null;
        // 基础信息
        String tSignServerIP = para.getSignServerIP();
        // Parsed outside the try, so a non-numeric port escapes as NumberFormatException and
        // signMessage reports it as 1102 rather than 1103.
        int tSignServerPort = Integer.parseInt(para.getSignServerPort());
        String tSignServerPass = para.getSignServerPassword();

        try {
            // 连接signserver
            tSocket = new Socket(InetAddress.getByName(tSignServerIP), tSignServerPort);

            Base64 base64 = new Base64();
            // The payload is Base64-encoded so that markup characters in the message cannot break
            // the request's XML.
            String tData = base64.encode(aMessage.getBytes("UTF-8"));

            // 签名服务器规范规定的报文格式
            // <SignReq><Password>签名服务器连接密码</Password><Signature-Algorithm>签名算法</Signature-Algorithm><Data>待签数据</
            // Data></SignReq>
            StringBuffer tSignRequest = new StringBuffer("");
            // The password is inserted verbatim, and the trailing newline ends the request line.
            tSignRequest.append("<SignReq>").append("<Password>").append(tSignServerPass).append("</Password>")
                    .append("<Signature-Algorithm>").append(SIGNATURE_ALGORITHM).append("</Signature-Algorithm>")
                    .append("<Data>").append(tData).append("</Data>").append("</SignReq>\n");

            // 发起请求 并且读取返回
            tOut = tSocket.getOutputStream();
            // Tags and Base64 data are ASCII; a password character outside ISO-8859-1 is sent as a
            // replacement byte.
            tOut.write(tSignRequest.toString().getBytes("iso8859-1"));
            tOut.flush();
            // The reader decodes with the platform default charset.
            tIn = new BufferedReader(new InputStreamReader(tSocket.getInputStream()));

            // The reply must fit on one line; readLine blocks until the server sends a line end or
            // closes the stream.
            String tLine = tIn.readLine();
            // A null line means the server closed the connection without replying, which is
            // reported as a signing-server error (1104).
            if (tLine == null) {
                throw new TrxException(TrxException.TRX_EXC_CODE_1104, TrxException.TRX_EXC_MSG_1104,
                        "\ufffd\ufffd\ufffd\ufffd\u6434\ufffd");
            }

            // 签名服务器规范规定的报文格式
            // <SignReq><RC>ResultCode</RC><Signature>SignedData</Signature></SignReq>
            XMLDocument tSignedResponse = new XMLDocument(tLine);
            String tSignBase64 = "";
            // 如果RC为0表示签名成功，取值后进行提交
            if ("0".equals(tSignedResponse.getValueNoNull("RC"))) {
                tSignBase64 = tSignedResponse.getValueNoNull("Signature");
            } else {
                throw new TrxException(TrxException.TRX_EXC_CODE_1104, TrxException.TRX_EXC_MSG_1104,
                        "\ufffd\ufffd\u7487\ufffd\u6d60\uff47\ufffd\ufffd[" + tSignedResponse.getValueNoNull("RC") + "]");
            }
            // Signed message in JSON form
            tMessage = "{\"Message\":" + aMessage + ",\"Signature-Algorithm\":\"" + SIGNATURE_ALGORITHM
                    + "\",\"Signature\":\"" + tSignBase64 + "\"}";

        } catch (TrxException e) {
            // TrxExceptions raised above pass through as they are; other failures, such as an
            // unknown host or an I/O error, become 1103 with the cause's message as detail.
            throw e;
        } catch (Exception e) {
            // 连接异常
            throw new TrxException(TrxException.TRX_EXC_CODE_1103, TrxException.TRX_EXC_MSG_1103, e.getMessage());
        } finally {
            // Each close has its own try, so a failure closing one resource neither skips the
            // others nor replaces the result or the exception in flight.
            if (tIn != null) {
                try {
                    tIn.close();
                } catch (Exception e) {
                }
            }
            if (tOut != null) {
                try {
                    tOut.close();
                } catch (Exception e) {
                }
            }
            if (tSocket != null) {
                try {
                    tSocket.close();
                } catch (Exception e) {
                }
            }
        }

        // aMessage goes in unquoted as the JSON Message value, so it must already be JSON, for
        // example {"A":1} gives
        // {"Message":{"A":1},"Signature-Algorithm":"SHA1withRSA","Signature":"..."}.
        return tMessage;
    }

    /**
     * Generating signed new message based on the original business message
     * 
     * @param aKeyIndex:
     *            Merchant's account subscript
     * @param aMessage:
     *            Original message to be signed
     */
    public XMLDocument signMessageXML(int aKeyIndex, XMLDocument aMessage) throws Exception {
        // Merchant's certificate in business phase and signature information
        StringBuffer tMessage = new StringBuffer("");
        // Always signs locally with the merchant key; the key store type setting is not consulted
        // here.
        Signature tSignature = null;

        try {
            tSignature = Signature.getInstance(SIGNATURE_ALGORITHM);

            // Enter the private key of the merchant
            tSignature.initSign(para.getMerchantKey(aKeyIndex));

            // Sign the message
            tSignature.update(aMessage.toString().getBytes("UTF-8"));

            byte[] signBytes = tSignature.sign();
            // Converter and translator for encoding converter of Bytes to Base64 encoding.
            Base64 tBase64 = new Base64();
            // Converting the Signature bytes into Base64 string.
            String tSignedBase64 = tBase64.encode(signBytes);
            // Produces the same three elements, Message, Signature-Algorithm and Signature, that
            // verifySignXML reads.
            tMessage.append("<Message>").append(aMessage.toString()).append("</Message>")
                    .append("<Signature-Algorithm>").append(SIGNATURE_ALGORITHM).append("</Signature-Algorithm>")
                    .append("<Signature>").append(tSignedBase64).append("</Signature>");

        } catch (Exception e) {
            // Failures propagate raw, not wrapped in TrxException as signMessage does.
            throw e;

        }

        return new XMLDocument(tMessage.toString());
    }
    
    /**
     * 使用证书的方式验证返回的签名 如果对象是json则使用此方法
     * 
     * @param aMessage
     * @throws TrxException
     */
    public boolean verifySignWithCert(String aMessage) throws TrxException {
        // The response is expected as JSON carrying a Base64 field "msg".
        JSON jsonInit = new JSON(aMessage);


        // A missing msg field means an incomplete response (1301).
        if (jsonInit.GetKeyValue("msg") == null) {
            throw new TrxException(TrxException.TRX_EXC_CODE_1301, TrxException.TRX_EXC_MSG_1301,
                    "\ufffd\ufffd\u6fee\ufffd\ufffd\u30e6\ufffd\ufffd\ufffd\ufffd[msg]\u5a08\u7889\ufffd");
        }
        Base64 base64 = new Base64();
        String aMsg = null;
        try {
            // The decoded bytes are read as GB2312 text holding an XML document.
            aMsg = new String(base64.decode(jsonInit.GetKeyValue("msg")),"gb2312");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        XMLDocument xmlDocument = new XMLDocument(aMsg);
        // The signed part of the response sits under the MessageBase64 element; if that element is
        // absent, 1301 is thrown.
        XMLDocument tTrxResponse = xmlDocument.getValue("MessageBase64");
        if (tTrxResponse == null) {
            throw new TrxException(TrxException.TRX_EXC_CODE_1301, TrxException.TRX_EXC_MSG_1301);
        }

        // MSG, SignIntegrityHash and TimeStamp are each required, and a missing one throws 1301.
        String msg = tTrxResponse.getValueNoNull("MSG");
        if (msg == null) {
            throw new TrxException(TrxException.TRX_EXC_CODE_1301, TrxException.TRX_EXC_MSG_1301,
                    "\ufffd\ufffd\u6fee\ufffd\ufffd\u30e6\ufffd\ufffd\ufffd\ufffd[MSG]\u5a08\u7889\ufffd");
        }
        String msgSignature = tTrxResponse.getValueNoNull("SignIntegrityHash");
        if (msgSignature == null) {
            throw new TrxException(TrxException.TRX_EXC_CODE_1301, TrxException.TRX_EXC_MSG_1301,
                    "\ufffd\ufffd\u6fee\ufffd\ufffd\u30e6\ufffd\ufffd\ufffd\ufffd[SignIntegrityHash]\u5a08\u7889\ufffd");
        }
        String timeStamp = tTrxResponse.getValueNoNull("TimeStamp");
        if (timeStamp == null) {
            throw new TrxException(TrxException.TRX_EXC_CODE_1301, TrxException.TRX_EXC_MSG_1301,
                    "\ufffd\ufffd\u6fee\ufffd\ufffd\u30e6\ufffd\ufffd\ufffd\ufffd[TimeStamp]\u5a08\u7889\ufffd");
        }

        // Rebuilds the signed content as MSG followed by TimeStamp, for example MSG "abc" and
        // TimeStamp "t" give <MSG>abc</MSG><TimeStamp>t</TimeStamp>; the order and exact text must
        // match what the platform signed.
        msg = "<MSG>" + msg + "</MSG><TimeStamp>" + timeStamp + "</TimeStamp>";

        // The algorithm is fixed to SHA1withRSA, and SignIntegrityHash serves as the Signature.
        msg = "<Message>" + msg + "</Message>" + "<Signature-Algorithm>" + SIGNATURE_ALGORITHM
                + "</Signature-Algorithm>" + "<Signature>" + msgSignature + "</Signature>";

        XMLDocument xmlDocumentToVerify = new XMLDocument(msg);
        // Returns true or throws; verifySignXML never returns false.
        return verifySignXML(xmlDocumentToVerify);
    }

    /**
     * 使用证书的方式验证返回的签名
     * 
     * @param json
     * @param aMessage
     * @throws TrxException
     */
    private static void verifySign(JSON json, String aMessage) throws TrxException {

        // 签名验证
        String tTrxResponse = json.GetKeyValue("Message");
        // Message, Signature-Algorithm and Signature are each required, and a missing one throws
        // 1301.
        if (tTrxResponse == null) {
            throw new TrxException(TrxException.TRX_EXC_CODE_1301, TrxException.TRX_EXC_MSG_1301,
                    "\ufffd\ufffd[Message]\u5a08\u7889\ufffd");
        }

        String tAlgorithm = json.GetKeyValue("Signature-Algorithm");
        if (tAlgorithm == null) {
            throw new TrxException(TrxException.TRX_EXC_CODE_1301, TrxException.TRX_EXC_MSG_1301,
                    "\ufffd\ufffd[Signature-Algorithm]\u5a08\u7889\ufffd");
        }

        String tSignBase64 = json.GetKeyValue("Signature");
        if (tSignBase64 == null) {
            throw new TrxException(TrxException.TRX_EXC_CODE_1301, TrxException.TRX_EXC_MSG_1301,
                    "\ufffd\ufffd[Signature]\u5a08\u7889\ufffd");
        }

        Base64 tBase64 = new Base64();
        byte[] tSign = tBase64.decode(tSignBase64);

        try {
            // Compared case-insensitively after trimming, so " sha1withrsa " is accepted, while
            // any other algorithm fails as 1302.
            if (!SIGNATURE_ALGORITHM.equalsIgnoreCase(tAlgorithm.trim())) {
                throw new TrxException(TrxException.TRX_EXC_CODE_1302, TrxException.TRX_EXC_MSG_1302);
            }
            Signature verifier = Signature.getInstance(SIGNATURE_ALGORITHM);
            // The public key is taken from the trust certificate held in para.
            verifier.initVerify(para.getTrustpayCertificate());

            // The platform must have signed the GBK bytes of the Message text.
            verifier.update(tTrxResponse.getBytes("GBK"));

            if (!verifier.verify(tSign)) {
                throw new TrxException(TrxException.TRX_EXC_CODE_1302, TrxException.TRX_EXC_MSG_1302);
            }

        } catch (TrxException e) {
            throw e;
        } catch (Exception e) {
            // Prints the stack trace to standard output, then wraps the failure as 1302.
            e.printStackTrace(System.out);
            throw new TrxException(TrxException.TRX_EXC_CODE_1302, TrxException.TRX_EXC_MSG_1302 + " - "
                    + e.getMessage());
        }

    }

    /**
     * Verifying the signature information according to the certificate of network payment platform
     * 
     * @param aMessage:
     *            message received from the server of network payment platform, the signature information of which
     *            is to be verified
     * @return true if the signature is verified; otherwise a TrxException is thrown
     */
    public static boolean verifySignXML(XMLDocument aMessage) throws TrxException {

        // Checking the information needed before the verification

        // 签名验证
        XMLDocument tTrxResponse = aMessage.getValue("Message");
        // Message, Signature-Algorithm and Signature must all be present; the first one missing
        // throws 1301.
        if (tTrxResponse == null) {
            throw new TrxException(TrxException.TRX_EXC_CODE_1301, TrxException.TRX_EXC_MSG_1301,
                    "\ufffd\ufffd[Message]\u5a08\u7889\ufffd");
        }

        XMLDocument tAlgorithm = aMessage.getValue("Signature-Algorithm");
        if (tAlgorithm == null) {
            throw new TrxException(TrxException.TRX_EXC_CODE_1301, TrxException.TRX_EXC_MSG_1301,
                    "\ufffd\ufffd[Signature-Algorithm]\u5a08\u7889\ufffd");
        }

        XMLDocument tSignBase64 = aMessage.getValue("Signature");
        if (tSignBase64 == null) {
            throw new TrxException(TrxException.TRX_EXC_CODE_1301, TrxException.TRX_EXC_MSG_1301,
                    "\ufffd\ufffd[Signature]\u5a08\u7889\ufffd");
        }

        Base64 tBase64 = new Base64();
        // Decodes the string form of the Signature element.
        byte[] tSign = tBase64.decode(tSignBase64.toString());

        try {
            // Only SHA1withRSA is accepted, in any letter case and ignoring surrounding spaces.
            if (!SIGNATURE_ALGORITHM.equalsIgnoreCase(tAlgorithm.toString().trim())) {
                throw new TrxException(TrxException.TRX_EXC_CODE_1302, TrxException.TRX_EXC_MSG_1302);
            }
            Signature verifier = Signature.getInstance(SIGNATURE_ALGORITHM);
            verifier.initVerify(para.getTrustpayCertificate());
            // Verifies the GB2312 bytes of the Message element's string form, so the signer must
            // have hashed exactly these bytes.
            verifier.update(tTrxResponse.toString().getBytes("gb2312"));

            // A false result is turned into a 1302 exception, so a caller sees either true or an
            // exception.
            boolean result = verifier.verify(tSign);
            if (result == false) {
                throw new TrxException(TrxException.TRX_EXC_CODE_1302, TrxException.TRX_EXC_MSG_1302);
            }
            return true;
        }
        catch (TrxException e) {
            throw e;
        } catch (Exception e) {
            // Unexpected failures, including a missing certificate or an unsupported charset, are
            // printed to standard output and reported as 1302.
            e.printStackTrace(System.out);
            throw new TrxException(TrxException.TRX_EXC_CODE_1302, TrxException.TRX_EXC_MSG_1302 + " - "
                    + e.getMessage());
        }

    }
}
