/*
 * Produces and checks SHA1withRSA signatures on payment messages, using settings that the single
 * instance's constructor loads from the merchant configuration into static fields. signMessage
 * picks local signing with a merchant private key chosen by index, or remote signing over a socket
 * to a signing server, depending on the configured key store type. Verification Base64-decodes a
 * response, rebuilds a Message/Signature-Algorithm/Signature document and checks it against the
 * trust certificate from the configuration. getUniqueInstance must have succeeded before any
 * instance or static verification call, because para is only assigned by the constructor.
 */
package com.abc.sign;

import com.abc.util.AbchinaLogger;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.Signature;
import java.security.cert.Certificate;

public class SignService
{

	/**
	 * Algorithm used for every Signature instance in this class, and written into the envelopes
	 * that the signing methods build.
	 */
	private static final String SIGNATURE_ALGORITHM = "SHA1WithRSA";

	/**
	 * Volatile, so a thread that passes the unsynchronized null check in getUniqueInstance sees a
	 * fully constructed instance.
	 */
	private static volatile SignService uniqueInstanceOf_SignService = null;

	/**
	 * Trust certificate, assigned in the constructor together with para.
	 */
	private static Certificate cert = null;

	/**
	 * Shared by every method here, static verifiers included; it stays null until the first
	 * successful construction.
	 */
	private static MerchantPara para = null;

	/**
	 * 同步初始化，保证只被初始化一次。
	 */
	private static synchronized void syncInit() throws TrxException
	{
		// Checked again under the class lock so that two threads racing past the first check
		// create only one instance.
		if (uniqueInstanceOf_SignService == null)
		{
			uniqueInstanceOf_SignService = new SignService();
		}
	}

	/**
	 * 获取唯一实例。
	 * 
	 * @throws TrxException
	 */
	public static SignService getUniqueInstance() throws TrxException
	{
		// Fast path without locking once the instance exists. If the constructor throws, the field
		// stays null and the next call tries again.
		if (uniqueInstanceOf_SignService == null)
		{
			syncInit();
		}
		return uniqueInstanceOf_SignService;
	}

	/**
	 * 私有构造函数。
	 */
	private SignService() throws TrxException
	{
		try
		{
			// A configuration failure is logged and rethrown as a new TrxException with the same
			// code and message.
			para = MerchantConfig.getUniqueInstance().getPara();
			cert = para.getTrustpayCertificate();
		} catch (TrxException e)
		{
			AbchinaLogger.logBizError(e);
			throw new TrxException(e.getCode(), e.getMessage());
		}
	}

	/**
	 * 报文签名。
	 * 
	 * @param aMessage
	 *            待签名的报文。
	 * @return 签名结果
	 */
	public String signMessage(int keyIndex, String aMessage) throws TrxException
	{
		String tMessage = null;

		try
		{
			// "0" selects local key signing and "1" selects the signing server. Any other value
			// leaves tMessage null, so null is returned. A null type throws NullPointerException,
			// which the generic handler wraps as code 1102.
			String tKeyStoreType = para.getMerchantKeyStoreType();
			if (tKeyStoreType.equalsIgnoreCase("0"))
			{
				tMessage = fileSignMessage(keyIndex, aMessage); // 文件签名；
			} else if (tKeyStoreType.equalsIgnoreCase("1"))
			{
				tMessage = signServerSignMessage(aMessage); // 签名服务器签名；
			}
			return tMessage;
		} catch (TrxException e)
		{
			AbchinaLogger.logBizError(e);
			throw e;
		} catch (Exception e)
		{
			AbchinaLogger.logBizError(e);
			throw new TrxException(TrxException.TRX_EXC_CODE_1102, TrxException.TRX_EXC_MSG_1102 + " - " + e.getMessage());
		}
	}

	/**
	 * 报文签名。
	 * 
	 * @param aMessage
	 *            被签名的报文
	 * @return 签名后报文
	 */
	private String fileSignMessage(int keyIndex, String aMessage) throws Exception
	{
		try
		{
			// Signs the UTF-8 bytes of the message with the merchant key at keyIndex and returns
			// only the Base64 signature, unlike the server path, which returns a whole envelope.
			Signature tSignature = Signature.getInstance(SIGNATURE_ALGORITHM);
			
			tSignature.initSign(para.getMerchantKey(keyIndex));
			tSignature.update(aMessage.getBytes("UTF-8"));// 增加报文编码
			byte tSigned[] = tSignature.sign();

			Base64 tBase64 = new Base64();
			return tBase64.encode(tSigned);
		} catch (Exception e)
		{
			AbchinaLogger.logBizError(e);
			throw e;
		}
	}

	/**
	 * 签名服务器签名。
	 * 
	 * @param aMessage
	 *            被签名的报文
	 * @return 签名后报文
	 */
	private String signServerSignMessage(String aMessage) throws Exception
	{
		Socket tSocket = null;
		OutputStream tOut = null;
		BufferedReader tIn = null;
		String tMessage = null;

		String tSignServerIP = para.getSignServerIP();
		// Parsed before the try block, so a non-numeric port is not turned into code 1103 here;
		// signMessage's generic handler reports it as 1102 instead.
		int tSignServerPort = Integer.parseInt(para.getSignServerPort());
		String tSignServerPass = para.getSignServerPassword();
		try
		{
			tSocket = new Socket(InetAddress.getByName(tSignServerIP), tSignServerPort);

			Base64 tBase64 = new Base64();
			// The message is Base64-encoded so the request stays ASCII; the whole request is then
			// written as ISO-8859-1 and ends with a newline, forming a single line.
			String tData = tBase64.encode(aMessage.getBytes("UTF-8"));// 增加报文编码

			// 组成签名请求报文。
			String tSignRequest = "<SignReq>" + "<Password>" + tSignServerPass + "</Password>" + "<Signature-Algorithm>"
					+ SIGNATURE_ALGORITHM + "</Signature-Algorithm>" + "<Data>" + tData + "</Data>" + "</SignReq>\n";

			tOut = tSocket.getOutputStream();
			tOut.write(tSignRequest.getBytes("iso8859-1"));
			tOut.flush();

			// Reads exactly one reply line, decoded with the platform default charset, and parses
			// it as XML.
			tIn = new BufferedReader(new InputStreamReader(tSocket.getInputStream()));
			String tLine = tIn.readLine();

			// A null line means the server closed the stream without replying; this is reported as
			// code 1104.
			if (tLine == null)
			{
				throw new TrxException(TrxException.TRX_EXC_CODE_1104, TrxException.TRX_EXC_MSG_1104, "\ufffd\ufffd\ufffd\ufffd\u6434\ufffd");
			}

			XMLDocument tSignedResponse = new XMLDocument(tLine);
			// Only an RC value of "0" counts as success; any other value, including an empty one,
			// is logged and raised as code 1104 carrying the RC.
			if (!"0".equals(tSignedResponse.getValueNoNull("RC")))
			{
				AbchinaLogger.logBizError("\u7b7e\u540d\u670d\u52a1\u5668\u8fd4\u56de\u7b7e\u540d\u9519\u8bef:\ufffd\ufffd\u7487\ufffd\u6d60\uff47\ufffd\ufffd["
						+ tSignedResponse.getValueNoNull("RC") + "]");
				throw new TrxException(TrxException.TRX_EXC_CODE_1104, TrxException.TRX_EXC_MSG_1104,
						"\ufffd\ufffd\u7487\ufffd\u6d60\uff47\ufffd\ufffd[" + tSignedResponse.getValueNoNull("RC") + "]");
			} else
			{
				String tSignBase64 = tSignedResponse.getValueNoNull("Signature");
				// aMessage is inserted unquoted, so it must itself be JSON text. For example,
				// {"A":1} yields
				// {"Message":{"A":1},"Signature-Algorithm":"SHA1WithRSA","Signature":"<base64>"}.
				tMessage = "{\"Message\":" + aMessage + "," + "\"Signature-Algorithm\":" + "\"" + SIGNATURE_ALGORITHM
						+ "\"" + "," + "\"Signature\":" + "\"" + tSignBase64 + "\"}";
			}

		} catch (TrxException e)
		{
			AbchinaLogger.logBizError(e);
			throw e;
		} catch (Exception e)
		{
			AbchinaLogger.logBizError(e);
			throw new TrxException(TrxException.TRX_EXC_CODE_1103, TrxException.TRX_EXC_MSG_1103, e.getMessage());
		} finally
		{

			// Reader, stream and socket are each closed in their own try, so a failing close is
			// only logged and does not skip the closes that follow.
			if (tIn != null)
			{
				try
				{
					tIn.close();
				} catch (Exception e)
				{
					AbchinaLogger.logBizError(e);
				}
			}

			if (tOut != null)
			{
				try
				{
					tOut.close();
				} catch (Exception e)
				{
					AbchinaLogger.logBizError(e);
				}
			}

			if (tSocket != null)
			{
				try
				{
					tSocket.close();
				} catch (Exception e)
				{
					AbchinaLogger.logBizError(e);
				}
			}
		}
		return tMessage;
	}

	/**
	 * 报文签名。
	 * 
	 * @param aMessage
	 *            被签名的报文
	 * @return 签名后报文
	 */
	public XMLDocument signMessageXML(int keyIndex, XMLDocument aMessage) throws Exception
	{
		StringBuilder tMessage = new StringBuilder("");
		try
		{
			// Signs the UTF-8 bytes of aMessage.toString() and wraps the result in sibling
			// Message, Signature-Algorithm and Signature elements. This is the same layout
			// verifySignXML reads. Exceptions are logged and rethrown without wrapping.
			Signature tSignature = Signature.getInstance(SIGNATURE_ALGORITHM);
			tSignature.initSign(para.getMerchantKey(keyIndex));
			tSignature.update(aMessage.toString().getBytes("UTF-8"));// 增加报文编码
			byte tSigned[] = tSignature.sign();

			Base64 tBase64 = new Base64();
			String tSignedBase64 = tBase64.encode(tSigned);

			tMessage.append("<Message>").append(aMessage.toString()).append("</Message>")
					.append("<Signature-Algorithm>").append(SIGNATURE_ALGORITHM).append("</Signature-Algorithm>")
					.append("<Signature>").append(tSignedBase64).append("</Signature>");

		} catch (Exception e)
		{
			AbchinaLogger.logBizError(e);
			throw e;
		}
		return new XMLDocument(tMessage.toString());
	}

	/**
	 * 解码响应报文，取出MSG、SignIntegrityHash、TimeStamp并组成待验签的报文后验证签名。
	 */
	public boolean verifySignWithCert(String aMessage) throws TrxException {
		// The result is the MessageBase64 node of the decoded response; null is treated as an
		// incomplete response, code 1301.
		XMLDocument tTrxResponse = SignService.decodeReceiveMessage(aMessage);
		if (tTrxResponse == null) {
			AbchinaLogger.logBizError(TrxException.TRX_EXC_MSG_1301);
			throw new TrxException(TrxException.TRX_EXC_CODE_1301, TrxException.TRX_EXC_MSG_1301);
		}
		// MSG, SignIntegrityHash and TimeStamp must all be present; each missing one raises code
		// 1301.
		String msg = tTrxResponse.getValueNoNull("MSG");
		if (msg == null) {
			AbchinaLogger.logBizError("\u7f51\u4e0a\u652f\u4ed8\u5e73\u53f0\u7684\u54cd\u5e94\u62a5\u6587\u4e0d\u5b8c\u6574\ufffd\ufffd\u6fee\ufffd\ufffd\u30e6\ufffd\ufffd\ufffd\ufffd[MSG]\u5a08\u7889\ufffd");
			throw new TrxException(TrxException.TRX_EXC_CODE_1301, TrxException.TRX_EXC_MSG_1301,
					"\ufffd\ufffd\u6fee\ufffd\ufffd\u30e6\ufffd\ufffd\ufffd\ufffd[MSG]\u5a08\u7889\ufffd");
		}

		String msgSignature = tTrxResponse.getValueNoNull("SignIntegrityHash");
		if (msgSignature == null) {
			AbchinaLogger.logBizError("\u7f51\u4e0a\u652f\u4ed8\u5e73\u53f0\u7684\u54cd\u5e94\u62a5\u6587\u4e0d\u5b8c\u6574\ufffd\ufffd\u6fee\ufffd\ufffd\u30e6\ufffd\ufffd\ufffd\ufffd[SignIntegrityHash]\u5a08\u7889\ufffd");
			throw new TrxException(TrxException.TRX_EXC_CODE_1301, TrxException.TRX_EXC_MSG_1301,
					"\ufffd\ufffd\u6fee\ufffd\ufffd\u30e6\ufffd\ufffd\ufffd\ufffd[SignIntegrityHash]\u5a08\u7889\ufffd");
		}
		
		String timeStamp = tTrxResponse.getValueNoNull("TimeStamp");
		if (timeStamp == null) {
			AbchinaLogger.logBizError("\u7f51\u4e0a\u652f\u4ed8\u5e73\u53f0\u7684\u54cd\u5e94\u62a5\u6587\u4e0d\u5b8c\u6574\ufffd\ufffd\u6fee\ufffd\ufffd\u30e6\ufffd\ufffd\ufffd\ufffd[TimeStamp]\u5a08\u7889\ufffd");
			throw new TrxException(TrxException.TRX_EXC_CODE_1301, TrxException.TRX_EXC_MSG_1301,
					"\ufffd\ufffd\u6fee\ufffd\ufffd\u30e6\ufffd\ufffd\ufffd\ufffd[TimeStamp]\u5a08\u7889\ufffd");
		}

		// The signed content is the MSG element followed by the TimeStamp element. For example,
		// MSG "abc" and TimeStamp "t" give <MSG>abc</MSG><TimeStamp>t</TimeStamp>, which is
		// wrapped in Message for verifySignXML to extract. This method returns true or throws; it
		// never returns false.
		msg = "<MSG>" + msg + "</MSG><TimeStamp>" + timeStamp + "</TimeStamp>";
		msg = "<Message>" + msg + "</Message><Signature-Algorithm>SHA1withRSA</Signature-Algorithm><Signature>"
				+ msgSignature + "</Signature>";
		XMLDocument xmlDocumentToVerify = new XMLDocument(msg);
		return verifySignXML(xmlDocumentToVerify);
	}
	
	/**
	 * Base64解码响应报文（gb2312），返回其中的MessageBase64节点。
	 */
	public static XMLDocument decodeReceiveMessage(String aMessage) throws TrxException {
		// A null response raises code 1301 before any decoding.
		if (aMessage == null) {
			AbchinaLogger.logBizError("\u7f51\u4e0a\u652f\u4ed8\u5e73\u53f0\u7684\u54cd\u5e94\u62a5\u6587\u4e0d\u5b8c\u6574:\ufffd\ufffd\u6fee\ufffd\ufffd\u30e6\ufffd\ufffd\ufffd\ufffd[msg]\u5a08\u7889\ufffd");
			throw new TrxException(TrxException.TRX_EXC_CODE_1301, TrxException.TRX_EXC_MSG_1301,
					"\ufffd\ufffd\u6fee\ufffd\ufffd\u30e6\ufffd\ufffd\ufffd\ufffd[msg]\u5a08\u7889\ufffd");
		}
		Base64 base64 = new Base64();
		String aMsg = null;
		try {
			// The decoded Base64 bytes are read as GB2312 text before being parsed as XML.
			aMsg = new String(base64.decode(aMessage), "gb2312");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			AbchinaLogger.logBizError(e);
		}
		XMLDocument xmlDocument = new XMLDocument(aMsg);
		return xmlDocument.getValue("MessageBase64");
	}
	

	/**
	 * 验证签名。
	 * 
	 * @param json
	 *            待验证的报文
	 */
	private static void verifySign(JSON json) throws TrxException
	{
		// Message, Signature-Algorithm and Signature must all be present, or code 1301 is raised.
		// For the algorithm, only its presence is checked; SIGNATURE_ALGORITHM is used for the
		// actual verification.
		String tTrxResponse = json.GetKeyValue("Message");
		if (tTrxResponse == null)
		{
			AbchinaLogger.logBizError("\u7f51\u4e0a\u652f\u4ed8\u5e73\u53f0\u7684\u54cd\u5e94\u62a5\u6587\u4e0d\u5b8c\u6574:\ufffd\ufffd[Message]\u5a08\u7889\ufffd");
			throw new TrxException(TrxException.TRX_EXC_CODE_1301, TrxException.TRX_EXC_MSG_1301, ":\ufffd\ufffd[Message]\u5a08\u7889\ufffd");
		}

		String tAlgorithm = json.GetKeyValue("Signature-Algorithm");
		if (tAlgorithm == null)
		{
			AbchinaLogger.logBizError("\u7f51\u4e0a\u652f\u4ed8\u5e73\u53f0\u7684\u54cd\u5e94\u62a5\u6587\u4e0d\u5b8c\u6574:\ufffd\ufffd[Signature-Algorithm]\u5a08\u7889\ufffd");
			throw new TrxException(TrxException.TRX_EXC_CODE_1301, TrxException.TRX_EXC_MSG_1301,
					":\ufffd\ufffd[Signature-Algorithm]\u5a08\u7889\ufffd");
		}

		String tSignBase64 = json.GetKeyValue("Signature");
		if (tSignBase64 == null)
		{
			AbchinaLogger.logBizError("\u7f51\u4e0a\u652f\u4ed8\u5e73\u53f0\u7684\u54cd\u5e94\u62a5\u6587\u4e0d\u5b8c\u6574:\ufffd\ufffd[Signature]\u5a08\u7889\ufffd");
			throw new TrxException(TrxException.TRX_EXC_CODE_1301, TrxException.TRX_EXC_MSG_1301, ":\ufffd\ufffd[Signature]\u5a08\u7889\ufffd");
		}

		Base64 tBase64 = new Base64();
		// The signature text is Base64-decoded before the try block, then checked against the GBK
		// bytes of the Message value using the configured trust certificate.
		byte[] tSign = tBase64.decode(tSignBase64);
		try
		{
			Signature tSignature = Signature.getInstance(SIGNATURE_ALGORITHM);
			tSignature.initVerify(para.getTrustpayCertificate());
			tSignature.update(tTrxResponse.getBytes("GBK"));

			// A mismatch raises code 1302; other failures, such as a bad certificate or an
			// unsupported charset, are also reported as 1302 with the cause appended.
			if (!tSignature.verify(tSign))
			{
				AbchinaLogger.logBizError(TrxException.TRX_EXC_MSG_1302);
				throw new TrxException(TrxException.TRX_EXC_CODE_1302, TrxException.TRX_EXC_MSG_1302);
			}
		} catch (TrxException e)
		{
			AbchinaLogger.logBizError(e);
			throw e;
		} catch (Exception e)
		{
			e.printStackTrace(System.out);
			AbchinaLogger.logBizError(e);
			throw new TrxException(TrxException.TRX_EXC_CODE_1302, TrxException.TRX_EXC_MSG_1302 + " - " + e.getMessage());
		}
	}

	
	/**
	 * 验证签名。
	 * 
	 * @param aMessage
	 *            待验证的报文
	 * @return 验证通过返回true
	 */
	public static boolean verifySignXML(XMLDocument aMessage) throws TrxException
	{
		// Reads the Message, Signature-Algorithm and Signature child nodes; any missing one raises
		// code 1301.
		XMLDocument tTrxResponse = aMessage.getValue("Message");
		if (tTrxResponse == null)
		{
			AbchinaLogger.logBizError("\u7f51\u4e0a\u652f\u4ed8\u5e73\u53f0\u7684\u54cd\u5e94\u62a5\u6587\u4e0d\u5b8c\u6574\ufffd\ufffd[Message]\u5a08\u7889\ufffd");
			throw new TrxException(TrxException.TRX_EXC_CODE_1301, TrxException.TRX_EXC_MSG_1301, "\ufffd\ufffd[Message]\u5a08\u7889\ufffd");
		}

		XMLDocument tAlgorithm = aMessage.getValue("Signature-Algorithm");
		if (tAlgorithm == null)
		{
			AbchinaLogger.logBizError("\u7f51\u4e0a\u652f\u4ed8\u5e73\u53f0\u7684\u54cd\u5e94\u62a5\u6587\u4e0d\u5b8c\u6574\ufffd\ufffd[Signature-Algorithm]\u5a08\u7889\ufffd");
			throw new TrxException(TrxException.TRX_EXC_CODE_1301, TrxException.TRX_EXC_MSG_1301,
					"\ufffd\ufffd[Signature-Algorithm]\u5a08\u7889\ufffd");
		}

		XMLDocument tSignBase64 = aMessage.getValue("Signature");
		if (tSignBase64 == null)
		{
			AbchinaLogger.logBizError("\u7f51\u4e0a\u652f\u4ed8\u5e73\u53f0\u7684\u54cd\u5e94\u62a5\u6587\u4e0d\u5b8c\u6574\ufffd\ufffd[Signature]\u5a08\u7889\ufffd");
			throw new TrxException(TrxException.TRX_EXC_CODE_1301, TrxException.TRX_EXC_MSG_1301, "\ufffd\ufffd[Signature]\u5a08\u7889\ufffd");
		}

		Base64 tBase64 = new Base64();
		// The signature node's text is Base64-decoded; the bytes verified are the GB2312 encoding
		// of the Message node's toString().
		byte[] tSign = tBase64.decode(tSignBase64.toString());
		try
		{
			Signature tSignature = Signature.getInstance(SIGNATURE_ALGORITHM);
			tSignature.initVerify(para.getTrustpayCertificate());
			tSignature.update(tTrxResponse.toString().getBytes("gb2312"));

			// Returns true only on a match; a mismatch throws code 1302, so callers never receive
			// false.
			boolean result = tSignature.verify(tSign);
			if (!result)
			{
				AbchinaLogger.logBizError("\u7f51\u4e0a\u652f\u4ed8\u5e73\u53f0\u7684\u54cd\u5e94\u62a5\u6587\u7b7e\u540d\u9a8c\u8bc1\u5931\u8d25:\ufffd\ufffd\u6434\ufffd\ufffd\u30e6\ufffd\ufffd\u7edb\u60e7\ufffd\ufffd\u6960\ufffd\u7487\ufffd\u6fb6\u8fab\u89e6\u951b\ufffd");
				throw new TrxException(TrxException.TRX_EXC_CODE_1302, TrxException.TRX_EXC_MSG_1302);
			}
			return true;
		} catch (TrxException e)
		{
			AbchinaLogger.logBizError(e);
			throw e;
		} catch (Exception e)
		{
			e.printStackTrace(System.out);
			AbchinaLogger.logBizError(e);
			throw new TrxException(TrxException.TRX_EXC_CODE_1302, TrxException.TRX_EXC_MSG_1302 + " - " + e.getMessage());
		}
	}

	
}
