/*
 * Loads the server URL, app id, app secret and merchant ID from the TrustMerchant resource bundle,
 * then sends signed requests built from plain request objects. A request object is reflected into
 * a key-sorted map by ParamAnalyze.objectToMap. Its httpMethod field picks the GET or POST path
 * and its methodName field is appended to serverUrl. A signature over the map, appSecret and the
 * access token is added under X-SignIntegrityHash before AbchinaHttpUtils sends it. execute then
 * checks the reply's Code and signature, merges valueJsonString into msg and hands the text to the
 * parser. A separate path obtains an access token by posting a certificate signature over appId to
 * Grant/AchieveToken.
 */
package com.abc;

import com.abc.request.AbchinaDomainTokenAchieveRequest;
import com.abc.response.AbchinaDomainTokenAchieveResponse;
import com.abc.sign.Base64;
import com.abc.sign.MerchantConfig;
import com.abc.sign.TrxException;
import com.abc.util.AbchinaLogger;
import com.abc.util.ResponseEncryptItem;
import com.abc.util.json.ObjectJsonParser;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

public class DefaultAbchinaClient {

    /**
     * Loaded once in the static block and read by every constructor through getParameterByName; if
     * no TrustMerchant bundle is found, getBundle throws MissingResourceException and class
     * initialization fails.
     */
    private static ResourceBundle iResourceBundle;

    static {
        iResourceBundle = ResourceBundle.getBundle("TrustMerchant");
    }

    public String getFormat() {
        return format;
    }

    public String getEncryptType() {
        return encryptType;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    /**
     * Only the value "json" makes execute build a parser; the one-, two- and four-argument
     * constructors replace it.
     */
    private String format = "json";   //数据交互格式
    private String encryptType = "AES";  // 请求报文的加密算法
    private String serverUrl;
    public String getAppId() {
        return appId;
    }

    private String appId;
    private String appSecret;   // 请求报文的加密密钥和验签密钥
    /**
     * Set by each public excute, doGet and doPost call and read later by the private send methods
     * when signing, so it holds whichever token the latest call supplied.
     */
    private String accessToken;
    public String getAppSecret() {
        return appSecret;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getEncryptKey() {
        return encryptKey;
    }

    public String getCharset() {
        return charset;
    }

    private String merchantId;
    private String encryptKey;
    /**
     * charset stays null unless the two- or four-argument constructor sets it; it reaches the POST
     * sends and encryptSourceData but not the GET send.
     */
    private String charset;

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    /**
     * Both timeouts go only to AbchinaHttpUtils.doPost; the GET path passes neither.
     */
    private int connectTimeout = 3000;

    private int readTimeout = 15000;

    /**
     * Each of the four keys must be present and non-blank in the bundle, or a TrxException with
     * code 1001 stops construction; MerchantConfig.bundle() runs only after all four are read.
     */
    public DefaultAbchinaClient() throws TrxException {
    	serverUrl = getParameterByName("ServerUrl");
    	appId = getParameterByName("AppId");
    	appSecret = getParameterByName("AppSecret");
        merchantId = getParameterByName("MerchantID");
        MerchantConfig.bundle();
    }

    public DefaultAbchinaClient(String format) throws TrxException {
        this();
        this.format = format;
    }

    public DefaultAbchinaClient(String format, String charset) throws TrxException {
        this(format);
        this.charset = charset;
    }

    /**
     * encryptKey and encryptType matter only when a request reports isNeedEncrypt, where
     * encryptResponse hands them to the parser.
     */
    public DefaultAbchinaClient(String format, String charset, String encryptKey, String encryptType) throws TrxException {
        this(format, charset);
        this.encryptType = encryptType;
        this.encryptKey = encryptKey;
    }

    /**
     * Values are trimmed, so a whitespace-only entry counts as blank and is rejected. A
     * TrxException is logged and rethrown as is. Any other failure, such as a missing key, is
     * logged and rewrapped with code 1001, so callers see one exception type.
     */
    private static String getParameterByName(String aParamName) throws TrxException {

        try {

            String tValue = iResourceBundle.getString(aParamName).trim();

            if ("".equals(tValue)) {
                throw new TrxException(TrxException.TRX_EXC_CODE_1001, TrxException.TRX_EXC_MSG_1001," - \ufffd\ufffd\u7481\u60e7\ufffd\ufffd["+aParamName + "]\ufffd\ufffd\ufffd\u677f\ufffd\ufffd!");
            }

            return tValue;

        } catch (TrxException e) {
            AbchinaLogger.logBizError(e);
            throw e;
        } catch (Exception e) {
            AbchinaLogger.logBizError(e);
            throw new TrxException(TrxException.TRX_EXC_CODE_1001, TrxException.TRX_EXC_MSG_1001, "- \ufffd\ufffd["+aParamName + "]\ufffd\ufffd\ufffd\ufffd!");
        }

    }

    /**
     * Passes a null token, which reaches the signature step unchanged.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public <T extends AbchinaResponse> T execute(AbchinaRequest<T> request) throws AbchinaException {
        return execute(request, null);
    }

    /**
     * The httpMethod field of the request object picks the send path, and matching is exact, so
     * "post" or any value other than "POST" and "GET" returns null. Because objectToMap drops null
     * fields, a request whose httpMethod is null fails here with NullPointerException. Only the
     * GET path can raise IOException, which is wrapped in AbchinaException with code 1201.
     */
    public Map excute(Object requestObject, String accessToken) throws AbchinaException {
        this.accessToken = accessToken;

        Map<String,Object> reqParamMap = ParamAnalyze.objectToMap(requestObject);
        String httpMethod = reqParamMap.get("httpMethod").toString();

        if(httpMethod.equals("POST")){
            return doPost(requestObject);
        }else if(httpMethod.equals("GET")){
            try {
                return doGet(requestObject);
            } catch (IOException e) {
                e.printStackTrace();
                throw new AbchinaException(TrxException.TRX_EXC_CODE_1201, TrxException.TRX_EXC_MSG_1201 + " - " + e.getMessage());
            }
        }
        return null;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public <T extends AbchinaResponse> T execute(AbchinaRequest<T> request, String accessToken) throws AbchinaException {
        AbchinaParser<T> parser = null;
        // A parser is built only for format "json".
        if("json".equals(format)) {
            parser = new ObjectJsonParser<T>(request.getResponseClass());
        }

        return _execute(request, parser, accessToken);

    }

    /**
     * rt is expected to carry msg, a map with Code and Message, and valueString, the text the
     * signature is checked against. A non-"0" Code is returned as an error response before any
     * signature check. A reply that fails verification with appSecret is returned the same way,
     * with only code and message filled. Runtime exceptions pass through unchanged, while an
     * AbchinaException is rethrown with code "1002" and its original message.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private <T extends AbchinaResponse> T _execute(AbchinaRequest<T> request, AbchinaParser<T> parser, String accessToken) throws AbchinaException {

        Map rt = excute(request, accessToken);

        if(rt == null){
            return null;
        }

        Map rtMsg = (Map)rt.get("msg");
        String valueString = (String)rt.get("valueString");
        ResponseEncryptItem responseItem = null;

        T tRsp;
        try {
        	if(!"0".equals(rtMsg.get("Code").toString())){
                return setErrorResponse(rtMsg, parser);
            }
        	else if(!AbchinaSignService.verifyResponseSignature(rtMsg, appSecret, valueString)){
                return setErrorResponse(rtMsg, parser);
            }

            responseItem = encryptResponse(request, rt, parser);
            tRsp = parser.parse(responseItem.getRespContent());
        } 
        catch (RuntimeException e) {
            throw e;
        }
        catch (AbchinaException e) {
            throw new AbchinaException("1002", e.getMessage());
        }

        return tRsp;
    }

    public Map doGet(Object requestObject, String accessToken) throws AbchinaException, IOException {
        this.accessToken = accessToken;
        return doGet(requestObject);
    }

    public Map doPost(Object requestObject, String accessToken) throws AbchinaException {
        this.accessToken = accessToken;
        return doPost(requestObject);
    }

    private Map doGet(Object requestObject) throws AbchinaException, IOException {
        Map<String,Object> reqParamMap = ParamAnalyze.objectToMap(requestObject);
        // The URL is serverUrl joined directly with methodName, e.g. "base/" and "Order/Query"
        // give "base/Order/Query"; methodName and httpMethod stay in the map and are signed and
        // sent as parameters.
        String requestUrl = serverUrl + reqParamMap.get("methodName");
        String httpMethod = (String)reqParamMap.get("httpMethod");
        return doGet(reqParamMap,requestUrl,httpMethod);
    }

    private Map doPost(Object requestObject) throws AbchinaException {
        Map<String,Object> reqParamMap = ParamAnalyze.objectToMap(requestObject);
        String requestUrl = serverUrl + reqParamMap.get("methodName");
        String httpMethod = (String)reqParamMap.get("httpMethod");
        // The JSON body is built before the signature is added to reqParamMap, so
        // X-SignIntegrityHash travels only in the string map, not in the body.
        String reqJson = JSONObject.toJSON(reqParamMap).toString();
        return doPost(reqParamMap,reqJson,requestUrl,httpMethod);
    }

    private Map doGet(Map<String,Object> reqParamMap, String requestUrl, String httpMethod) throws AbchinaException, IOException {
        // Sign first, then stringify: mapObjectToString turns every value, the new signature
        // included, into a string in a key-sorted map.
        Map<String,Object> preMap = calcSignatureWithAccessToken(reqParamMap, accessToken, httpMethod);
        Map<String, String> reqMap = ParamAnalyze.mapObjectToString(preMap);
        return AbchinaHttpUtils.doGet(reqMap,requestUrl);
    }

    private Map doPost(Map<String,Object> reqParamMap, String reqJson, String requestUrl, String httpMethod) throws AbchinaException {
        Map<String,Object> preMap = calcSignatureWithAccessToken(reqParamMap, accessToken, httpMethod);
        Map<String, String> reqMap = ParamAnalyze.mapObjectToString(preMap);
        return AbchinaHttpUtils.doPost(reqMap, reqJson, requestUrl, charset, connectTimeout, readTimeout);
    }

    public AbchinaDomainTokenAchieveResponse executeAchieveToken() throws  TrxException, AbchinaException {
        // Code and Message are always copied; AppAccessToken and ExpireIn are set only when Code
        // is "0", so a failed grant leaves them unset.
        Map tokenMessage =getTokenMessage();
        AbchinaDomainTokenAchieveResponse abchinaDomainTokenAchieveResponse = new AbchinaDomainTokenAchieveResponse();
        abchinaDomainTokenAchieveResponse.setCode(tokenMessage.get("Code").toString());
        abchinaDomainTokenAchieveResponse.setMessage(tokenMessage.get("Message").toString());
        // Value is cast to a fastjson JSONObject, so the HTTP utility has to return parsed
        // fastjson objects.
        JSONObject value = (JSONObject)tokenMessage.get("Value");
        if(tokenMessage.get("Code").toString().equals("0")){
            abchinaDomainTokenAchieveResponse.setAppAccessToken(value.get("AppAccessToken").toString());
            abchinaDomainTokenAchieveResponse.setExpireIn(value.get("ExpireIn").toString());
        }
        return abchinaDomainTokenAchieveResponse;
    }

    public Map getTokenMessage() throws  TrxException, AbchinaException {
        // The token request is authorised by a certificate signature over appId rather than by
        // appSecret.
        String signature = AbchinaSignService.calcSignatureWithCertificate(appId);
        return getToken(signature);
    }

    private Map getToken(String signature) throws AbchinaException {
        String requestUrl;
        AbchinaDomainTokenAchieveRequest tokenRequest = new AbchinaDomainTokenAchieveRequest();
        tokenRequest.setMerchantID(merchantId);
        Base64 base64 = new Base64();
        // SignFields is appId's bytes, in the platform default charset, Base64-encoded.
        tokenRequest.setSignFields(base64.encode(appId.getBytes()));
        tokenRequest.setSignature(signature);
        Map<String,Object> reqParamMap = new HashMap<String,Object>(16);
        reqParamMap.put("MerchantID", merchantId);
        reqParamMap.put("SignFields", tokenRequest.getSignFields());
        reqParamMap.put("Signature",tokenRequest.getSignature());
        // The body is serialized from the three fields before methodName is added, and
        // getRequestUrl removes methodName again after appending it to serverUrl, so it appears
        // only in the URL.
        String reqJson = JSONObject.toJSON(reqParamMap).toString();
        reqParamMap.put("methodName", "Grant/AchieveToken");
        requestUrl = getRequestUrl(reqParamMap,serverUrl);
        Map<String, String> reqMap = ParamAnalyze.mapObjectToString(reqParamMap);
        Map tokenMap = AbchinaHttpUtils.doPost(reqMap, reqJson, requestUrl, charset, connectTimeout, readTimeout);
        // Only the msg part of the HTTP result is returned.
        return (Map)tokenMap.get("msg");
    }

    /**
     * Mutates and returns the caller's map, adding the token-based signature computed with
     * appSecret over the map and the HTTP method.
     */
    private Map<String,Object> calcSignatureWithAccessToken(Map<String,Object> reqParamMap, String accessToken, String httpMethod) throws AbchinaException {
        String signature = AbchinaSignService.calcSignatureWithToken(reqParamMap, appSecret, accessToken, httpMethod);
        reqParamMap.put("X-SignIntegrityHash",signature);
        return reqParamMap;
    }

    /**
     * Appends methodName to the given base and removes the key, so a second call on the same map
     * returns the base unchanged.
     */
    private String getRequestUrl(Map<String,Object> reqParamMap, String requestUrl){
        if(reqParamMap.containsKey("methodName")){
            requestUrl += reqParamMap.get("methodName").toString();
            reqParamMap.remove("methodName");
        }
        return requestUrl;
    }

    /**
     * Each entry of valueJsonString is copied into msg as a string, overwriting any msg key of the
     * same name; responseBody and respBody are both captured before this merge, and the returned
     * item pairs the merged msg text with realBody.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private <T extends AbchinaResponse> ResponseEncryptItem encryptResponse(AbchinaRequest<T> request, Map<String, Object> rt, AbchinaParser<T> parser) throws AbchinaException {

        JSONObject response = (JSONObject)rt;
        String responseBody = response.toString();
        JSONObject resp = (JSONObject)rt.get("msg");
        String respBody = resp.toString();
        JSONObject respValue = (JSONObject) response.get("valueJsonString");
        Set<Map.Entry<String, Object>> entrys = respValue.entrySet();
        Iterator<Map.Entry<String, Object>> it = entrys.iterator();
        while(it.hasNext()) {
            Map.Entry<String, Object> info = it.next();
            resp.put(info.getKey(),info.getValue().toString());
        }
        String realBody;

        // 需要加密时交由解析器处理报文，否则直接使用原始响应
        if(request.isNeedEncrypt()) {

            realBody = parser.encryptSourceData(request, respBody, format, encryptType, encryptKey, charset);

        } else {

            realBody = responseBody;
        }

        return new ResponseEncryptItem(resp.toString(), realBody);
    }

    /**
     * Builds the parser's response class through its no-argument constructor and fills only Code
     * and Message; if reflection fails, the stack trace is printed and null is returned.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
	private <T extends AbchinaResponse> T setErrorResponse(Map rtMsg, AbchinaParser<T> parser) throws AbchinaException {
        try {
            T response = (T) parser.getResponseClass().newInstance();
            response.setCode(rtMsg.get("Code").toString());
            response.setMessage(rtMsg.get("Message").toString());
            return response;
        } catch (InstantiationException e) {
            e.printStackTrace();
            AbchinaLogger.logBizError(e);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean executeVerifyResponseWithCert(String msgString) throws  TrxException, AbchinaException {
        return AbchinaSignService.verifyResponseWithCert(msgString);
    }

    /**
     * The message is decoded with appSecret only after certificate verification passes; otherwise
     * null is returned.
     */
    public String executeDecodeReceiveMsg(String msgString, String encryptType, String charset) throws TrxException, AbchinaException {
        if(executeVerifyResponseWithCert(msgString)){
            return AbchinaSignService.decodeReceiveMsg(msgString, encryptType, appSecret, charset);
        }
        return null;
    }
}
