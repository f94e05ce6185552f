package com.abc.sign;

/**
 * The class for exception in business
 */
public class TrxException extends Exception {

	//Can't read the Merchant Profile.
	public static final String TRX_EXC_CODE_1000 = "1000";
	
	//Error of Node Setting in Merchant Profile
	public static final String TRX_EXC_CODE_1001 = "1001";
	
	//Can't read the certificate file.
	public static final String TRX_EXC_CODE_1002 = "1002";
	
	//Can't read the Merchant Private Key file.
	public static final String TRX_EXC_CODE_1003 = "1003";
	
	//Can't write in the Transaction Log file.
	public static final String TRX_EXC_CODE_1004 = "1004";
	
	//Certificate has expired
	public static final String TRX_EXC_CODE_1005 = "1005";
	
	//Certificate format error.
	public static final String TRX_EXC_CODE_1006 = "1006";
	
	//Profile of a Merchant's Profile items can't be found
	public static final String TRX_EXC_CODE_1007 = "1007";
	
	//Can't read the method of items in Merchant Profile
	public static final String TRX_EXC_CODE_1008 = "1008";
	
	//Can't read the class of items in Merchant Profile
	public static final String TRX_EXC_CODE_1009 = "1009";
	
	//Class of items has not been defined in Merchant Profile
	public static final String TRX_EXC_CODE_1010 = "1010";
	
	//Transaction Information of Merchant is incomplete.
	public static final String TRX_EXC_CODE_1100 = "1100";
	
	//Transaction Information of Merchant is invalid.
	public static final String TRX_EXC_CODE_1101 = "1101";
	
	//Error occured when signing the message of Transaction.
	public static final String TRX_EXC_CODE_1102 = "1102";
	
	//Can't connect to the Signing Server.
	public static final String TRX_EXC_CODE_1103 = "1103";
	
	//Error occured when signed by Signing Server.
	public static final String TRX_EXC_CODE_1104 = "1104";
	
	//Can't connect to the Platform of online payment.
	public static final String TRX_EXC_CODE_1201 = "1201";

	//Error occured when submit the transaction.
	public static final String TRX_EXC_CODE_1202 = "1202";

	//Can't receive the response from Platform
	public static final String TRX_EXC_CODE_1203 = "1203";
	
	//Error occurred when receiving the response from Platform
	public static final String TRX_EXC_CODE_1204 = "1204";
	
	//Can't recognize the response from Platform
	public static final String TRX_EXC_CODE_1205 = "1205";
	
	//Platform of online payment has temporarily stopped service
	public static final String TRX_EXC_CODE_1206 = "1206";
	
	//The response from the Platform of online payment is incomplete
	public static final String TRX_EXC_CODE_1301 = "1301";
	
	//Signature verification of the response from the Platform of online payment failed.
	public static final String TRX_EXC_CODE_1302 = "1302";
	
	//Can't recognize the transaction result from the Platform of online payment
	public static final String TRX_EXC_CODE_1303 = "1303";
	
	//Error occurred when decompressing the transaction record
	public static final String TRX_EXC_CODE_1304 = "1304";
	
	//A system unexpected error has occurred
	public static final String TRX_EXC_CODE_1999 = "1999";
	
	//Can't read the Merchant Profile
	public static final String TRX_EXC_MSG_1000 = "无法读取商户端配置文件";
	
	//Error of Node Setting in Merchant Profile
	public static final String TRX_EXC_MSG_1001 = "商户端配置文件中参数设置错误";
	
	//Can't read the certificate file.
	public static final String TRX_EXC_MSG_1002 = "无法读取证书文档";
	
	//Can't read the Merchant Private key file.
	public static final String TRX_EXC_MSG_1003 = "无法读取商户私钥";
	
	//Can't write in the Transaction Log file.
	public static final String TRX_EXC_MSG_1004 = "无法写入交易日志文档";
	
	//Certificate has expired
	public static final String TRX_EXC_MSG_1005 = "证书过期";
	
	//Certificate format error.
	public static final String TRX_EXC_MSG_1006 = "证书格式错误";
	
	//Profile of a Merchant's Profile items can't be found
	public static final String TRX_EXC_MSG_1007 = "无法读取商户端配置项配置文件";
	
	//Can't read the method of items in Merchant Profile
	public static final String TRX_EXC_MSG_1008 = "无法读取商户端配置项获取方式";
	
	//Can't read the class of items in Merchant Profile
	public static final String TRX_EXC_MSG_1009 = "无法读取商户端配置项实现类";
	
	//Class of items has not been defined in Merchant Profile
	public static final String TRX_EXC_MSG_1010 = "商户端配置项实现类未设定";
	
	//Transaction Information of Merchant is incomplete.
	public static final String TRX_EXC_MSG_1100 = "商户提交的交易资料不完整";
	
	//Transaction Information of Merchant is invalid.
	public static final String TRX_EXC_MSG_1101 = "商户提交的交易资料不合法";
	
	//Error occured when signing the message of Transaction.
	public static final String TRX_EXC_MSG_1102 = "签名交易报文时发生错误";
	
	//Can't connect to the Signing Server.
	public static final String TRX_EXC_MSG_1103 = "无法连线签名服务器";
	
	//Error occured when signed by Signing Server.
	public static final String TRX_EXC_MSG_1104 = "签名服务器返回签名错误";
	
	//Can't connect to the Platform of online payment.
	public static final String TRX_EXC_MSG_1201 = "无法连线网上支付平台";
	
	//Error occured when submit the transaction.
	public static final String TRX_EXC_MSG_1202 = "提交交易时发生网络错误";

	//Fail to receive the response from Platform
	public static final String TRX_EXC_MSG_1203 = "无法接收到网上支付平台的响应";
	
	//Error occurred when receiving the response from Platform
	public static final String TRX_EXC_MSG_1204 = "接收网上支付平台响应报文时发生网络错误";
	
    //Can't recognize the response from Platform
    public static final String TRX_EXC_MSG_1205 = "无法辨识网上支付平台的响应报文";
    
    //Platform of online payment has temporarily stopped service
    public static final String TRX_EXC_MSG_1206 = "网上支付平台服务暂时停止";
	
	//The response from the Platform of online payment is incomplete
	public static final String TRX_EXC_MSG_1301 = "网上支付平台的响应报文不完整";
	
	//Signature verification of the response from the Platform of online payment failed.
	public static final String TRX_EXC_MSG_1302 = "网上支付平台的响应报文签名验证失败";
	
	//Can't recognize the transaction result from the Platform of online payment
	public static final String TRX_EXC_MSG_1303 = "无法辨识网上支付平台的交易结果";
	
	//Error occurred when decompressing the transaction record
	public static final String TRX_EXC_MSG_1304 = "解压缩交易记录时发生错误";
	
	//A system unexpected error has occurred
	public static final String TRX_EXC_MSG_1999 = "系统发生无法预期的错误";
	
	//Code of Exception
	protected String iCode = "";
	
	//Detail description of Exception
	protected String iDetailMessage = "";

	/**
	 * Constructor of Exception
	 */
	public TrxException(String aCode, String aMessage) {
		// Codes are grouped by range: 10xx for configuration, certificate and key problems, 11xx
		// for merchant data and signing, 12xx for communication with the platform, 13xx for checks
		// on the platform's response, and 1999 for unexpected errors. Each TRX_EXC_MSG constant
		// pairs with the code that has the same suffix. Both arguments are trimmed, so a null code
		// or message throws NullPointerException.
		super(aMessage);
		iCode = aCode.trim();
		// With this constructor the detail message is the trimmed message. getMessage returns the
		// untrimmed text, so the two can differ only in surrounding whitespace.
		iDetailMessage = aMessage.trim();
	}
	
	/**
	 * Constructor of Exception
	 */
	public TrxException(String aCode, String aMessage, String aDetailMessage) {
		// Here the message is trimmed before it reaches the superclass, so getMessage returns the
		// trimmed text. The detail message is kept separately.
		super(aMessage.trim());
		iCode = aCode.trim();
		iDetailMessage = aDetailMessage.trim();	
	}
	
	/**
	 * Obtaining Exception Code
	 * @return Exception code
	 */
	public String getCode() {
		// The code is always stored trimmed. For example, " 1302 " is returned as "1302".
		return iCode;
	}
	
	/**
	 * Obtaining Exception Information
	 * @return Exception Information
	 */
	@Override
	public String getMessage() {
		// Returns the short message, which is normally one of the TRX_EXC_MSG texts and possibly
		// has a cause appended. Extra context is available from getDetailMessage.
		return super.getMessage();
	}
	
	/**
	 * Obtaining Detail Information of Exception
	 * @return the Detail Information of exception
	 */
	public String getDetailMessage() {
		// When the two-argument constructor was used, this equals the trimmed message.
		return iDetailMessage;
	}
}
