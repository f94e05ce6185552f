/*
 * Loads merchant settings from a properties file, signs requests, sends them over HTTP, then
 * checks and parses the replies. The constructor reads ServerUrl, AppId, AppSecret and MerchantID
 * once and keeps them in fields. getTokenMessage and executeAchieveToken get an access token using
 * a certificate signature over the AppId. Request calls turn a request object into a sorted field
 * map, add an X-SignIntegrityHash built from the AppSecret, access token and HTTP method, and post
 * to serverUrl plus the object's methodName. Each call stores its token in the accessToken field
 * before signing, so the token stays on the instance until the next call replaces it.
 */
package com.abc;

import com.abc.request.AbchinaDomainTokenAchieveRequest;
import com.abc.response.AbchinaDomainTokenAchieveResponse;
import com.abc.sign.Base64;
import com.abc.sign.MerchantConfig;
import com.abc.sign.TrxException;
import com.abc.util.ResponseEncryptItem;
import com.abc.util.json.ObjectJsonParser;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public class DefaultAbchinaClient {

    private String format;
    private String encryptType;
    private String serverUrl;
    private String appId;
    private String appSecret;
    private String accessToken;
    private String merchantId;
    private String encryptKey;
    private String charset;
    private int connectTimeout;
    private int readTimeout;

    private String sourceFile;

    /**
     * Holds the configuration file path per thread; the constructor sets it on the calling thread
     * before MerchantConfig.bundle() runs.
     */
    public static ThreadLocal<String> trustMerchant = new ThreadLocal<String>();

    /**
     * Loaded by the first getParameterByName call and reused for every later lookup.
     */
    private Properties resourceProp;

    public String getFormat() {
        return format;
    }

    public String getEncryptType() {
        return encryptType;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getAppId() {
        return appId;
    }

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

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public static DefaultAbchinaClient getInstance(String trustMerchantFile) throws TrxException {
        return new DefaultAbchinaClient(trustMerchantFile);
    }

    /**
     * private constructor for AbchinaClient
     */
    private DefaultAbchinaClient(String sourceFile) throws TrxException {
        // Must be set before any getParameterByName call, because loading the properties reads
        // this path.
        this.sourceFile = sourceFile;

        trustMerchant.set(sourceFile);

        // Defaults that the public constructors may replace after this constructor has finished.
        this.format = "json";
        this.encryptType = "AES";
        this.connectTimeout = 3000;
        this.readTimeout = 15000;

        // Each of these four keys must be present and non-blank in the file, or construction fails
        // with TrxException.
        this.serverUrl = getParameterByName("ServerUrl");
        this.appId = getParameterByName("AppId");
        this.appSecret = getParameterByName("AppSecret");
        this.merchantId = getParameterByName("MerchantID");

        // Runs last, after the properties have loaded and the thread-local path is set.
        MerchantConfig.bundle();
    }

    /**
     * Chains to the private constructor first, so the file is read and checked before format is
     * replaced; the format decides whether execute builds a JSON parser.
     */
    public DefaultAbchinaClient(String sourceFile, String format) throws TrxException{
        this(sourceFile);
        this.format = format;
    }

    /**
     * Only this constructor and the longer one set charset; the others leave it null, and that
     * null is passed to every HTTP post.
     */
    public DefaultAbchinaClient(String sourceFile, String format, String charset) throws TrxException{
        this(sourceFile, format);
        this.charset = charset;
    }

    /**
     * encryptKey and encryptType are read only when a request asks for its response to be
     * encrypted.
     */
    public DefaultAbchinaClient(String sourceFile, String format, String charset, String encryptKey, String encryptType) throws TrxException {
        this(sourceFile, format, charset);
        this.encryptType = encryptType;
        this.encryptKey = encryptKey;
    }

    /**
     * private member function
     * @param aParamName
     * @return value from property
     * @throws TrxException
     */
    private String getParameterByName(String aParamName) throws TrxException {
        if (resourceProp == null) {
            loadProp(this.sourceFile);
        }

        String tValue = null;

        try {
            // A missing key makes getProperty return null, so trim throws and the generic catch
            // reports the parameter as absent; a key that is present but blank is reported as not
            // set instead.
            tValue = resourceProp.getProperty(aParamName).trim();
            if (tValue.equals("")) {
                throw new TrxException(TrxException.TRX_EXC_CODE_1001, TrxException.TRX_EXC_MSG_1001, " - 未设定" + "[" + aParamName + "]" + "参数值!");
            }

            return tValue;
        } catch (TrxException e) {
            throw e;
        } catch (Exception e) {
            throw new TrxException(TrxException.TRX_EXC_CODE_1001, TrxException.TRX_EXC_MSG_1001, " - 无" + "[" + aParamName + "]" + "参数!");
        }

    }

    /**
     * private member function
     * @param resourceName
     * @throws TrxException
     */
    private void loadProp(String resourceName) throws TrxException {
        // Assigned before loading; if reading fails, the constructor throws, so no client is
        // created with the empty set.
        resourceProp = new Properties();

        try (FileInputStream inputStream = new FileInputStream(resourceName);
             BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream)) {

            resourceProp.load(bufferedInputStream);
            // Returning here skips the message and exception below, which run only after a caught
            // error.
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("[Trustpay商户端API] - 初始 - 无法读取商户端配置文件");
        throw new TrxException(TrxException.TRX_EXC_CODE_1000, TrxException.TRX_EXC_MSG_1000);
    }

    /**
     * execute without token
     */
    public <T extends AbchinaResponse> T execute(AbchinaRequest<T> request) throws AbchinaException {

        // Passes a null token, which replaces any token stored by an earlier call.
        return this.execute(request, null);
    }

    /**
     * excute with token string
     * @param requestObject
     * @param accessToken
     * @return Map
     * @throws AbchinaException
     */
    public Map excute(Object requestObject, String accessToken) throws AbchinaException {
        // Stored on the instance so the private doPost and doGet sign with it.
        this.accessToken = accessToken;
        Map reqParamMap = ParamAnalyze.objectToMap(requestObject);
        // requestObject needs a non-null httpMethod field declared on its own class, since
        // objectToMap drops null fields; any value other than POST or GET makes this method return
        // null.
        String httpMethod = reqParamMap.get("httpMethod").toString();
        if (httpMethod.equals("POST")) {
            return doPost(requestObject);
        }else if (httpMethod.equals("GET")){
            try {
                return doGet(requestObject);
            } catch (IOException e) {
                e.printStackTrace();
                // An IOException from the GET is wrapped with code 1201, with its message
                // appended.
                throw new AbchinaException(TrxException.TRX_EXC_CODE_1201, TrxException.TRX_EXC_MSG_1201 + " - " + e.getMessage());
            }
        }
        return null;
    }


    /**
     * execute with the specific token
     * @param request   request
     * @param accessToken accessToken
     * @return T data returned
     */
    public <T extends AbchinaResponse> T execute(AbchinaRequest<T> request, String accessToken) throws AbchinaException {

        ObjectJsonParser<T> parser = null;

        // A parser is made only for the json format, built from the response class the request
        // declares.
        if ("json".equals(this.format)) {
            parser = new ObjectJsonParser<T>(request.getResponseClass());
        }

        return this._execute(request, parser, accessToken);

    }

    private <T extends AbchinaResponse> T _execute(AbchinaRequest<T> request, AbchinaParser<T> parser, String accessToken) throws AbchinaException {

        // Goes through the public doPost so the given token is stored before signing.
        Map rt = this.doPost(request, accessToken);

        if (rt == null) {
            return null;
        }
        // As used below, rt holds msg (with Code and Message), valueString for signature checking
        // and valueJsonString for encryptResponse.
        Map rtMsg = (Map) rt.get("msg");
        String valueString = (String)rt.get("valueString");

        T tRsp;

        try {
            //校验code
            if (!"0".equals(rtMsg.get("Code").toString())) {
                return setErrorResponse(rtMsg, parser);
            }
            //验证SignIntegrityHash来验证数据合法性
            if(!AbchinaSignService.verifyResponseSignature(rtMsg, this.appSecret, valueString)){
                // A failed signature check also yields a response with only Code and Message from
                // the same msg.
                return setErrorResponse(rtMsg, parser);
            }

            // Merges the value fields into msg before parsing.
            ResponseEncryptItem responseItem = encryptResponse(request, rt, parser);

            tRsp = parser.parse(responseItem.getRespContent());

        } catch (RuntimeException runtimeException) {
            // A RuntimeException passes through unchanged, while an AbchinaException is rewrapped
            // with code 1002 and keeps only its message.
            throw runtimeException;
        } catch (AbchinaException abchinaException) {
            throw new AbchinaException("1002", abchinaException.getMessage());
        }

        return tRsp;

    }

    public Map doGet(Object requestObject, String accessToken) throws AbchinaException, IOException {
        // Replaces the stored token even when the new one is null, then delegates.
        this.accessToken = accessToken;
        return this.doGet(requestObject);
    }

    public Map doPost(Object requestObject, String accessToken) throws AbchinaException {
        this.accessToken = accessToken;
        return this.doPost(requestObject);
    }

    private Map doGet(Object requestObject) throws AbchinaException, IOException {
        Map reqParamMap = ParamAnalyze.objectToMap(requestObject);
        // methodName is appended to serverUrl with no separator, e.g. serverUrl "S/" and
        // methodName "Order/Query" give "S/Order/Query".
        String requestUrl = this.serverUrl+reqParamMap.get("methodName");
        String httpMethod = (String) reqParamMap.get("httpMethod");
        return this.doGet(reqParamMap, requestUrl, httpMethod);
    }

    private Map doPost(Object requestObject) throws AbchinaException {
        Map reqParamMap = ParamAnalyze.objectToMap(requestObject);
        String requestUrl = this.serverUrl+reqParamMap.get("methodName");
        String httpMethod = (String) reqParamMap.get("httpMethod");
        // The JSON body is built from the field map before signing, so it contains methodName and
        // httpMethod but not X-SignIntegrityHash.
        String reqJson = JSON.toJSON(reqParamMap).toString();
        return doPost(reqParamMap, reqJson, requestUrl, httpMethod);
    }

    private Map doGet(Map<String, Object> reqParamMap, String requestUrl, String httpMethod) throws AbchinaException, IOException {

        // Signing adds X-SignIntegrityHash to reqParamMap in place; mapObjectToString then gives a
        // sorted copy with every value turned into a string.
        Map preMap = calcSignatureWithAccessToken(reqParamMap, this.accessToken, httpMethod);

        Map reqMap = ParamAnalyze.mapObjectToString(preMap);

        return AbchinaHttpUtils.doGet(reqMap, requestUrl);
    }

    private Map doPost(Map<String, Object> reqParamMap, String reqJson, String requestUrl, String httpMethod) throws AbchinaException {

        Map preMap = calcSignatureWithAccessToken(reqParamMap, this.accessToken, httpMethod);
        Map reqMap = ParamAnalyze.mapObjectToString(preMap);
        // The body was serialized before signing, so the hash travels only in reqMap.
        return AbchinaHttpUtils.doPost(reqMap, reqJson, requestUrl, this.charset);

    }


    public AbchinaDomainTokenAchieveResponse executeAchieveToken() throws TrxException, AbchinaException {

        Map tokenMessage = getTokenMessage();
        AbchinaDomainTokenAchieveResponse abchinaDomainTokenAchieveResponse = new AbchinaDomainTokenAchieveResponse();

        // Code and Message must both be present in the token reply.
        abchinaDomainTokenAchieveResponse.setCode(tokenMessage.get("Code").toString());
        abchinaDomainTokenAchieveResponse.setMessage(tokenMessage.get("Message").toString());
        // Value is cast before Code is checked; a missing Value casts to null and is read only
        // when Code is "0".
        JSONObject value = (JSONObject) tokenMessage.get("Value");

        if (tokenMessage.get("Code").toString().equals("0")) {
            abchinaDomainTokenAchieveResponse.setAppAccessToken(value.get("AppAccessToken").toString());
            abchinaDomainTokenAchieveResponse.setExpireIn(value.get("ExpireIn").toString());
        }
        return abchinaDomainTokenAchieveResponse;
    }

    public Map getTokenMessage() throws TrxException, AbchinaException {
        // The certificate signature covers only the AppId.
        String signature = AbchinaSignService.calcSignatureWithCertificate(this.appId);
        return getToken(signature);
    }

    private Map getToken(String signature) throws TrxException, AbchinaException {

        AbchinaDomainTokenAchieveRequest tokenRequest = new AbchinaDomainTokenAchieveRequest();
        tokenRequest.setMerchantID(merchantId);
        Base64 base64 = new Base64();
        // SignFields is the Base64 of the AppId bytes in the platform default charset.
        tokenRequest.setSignFields(base64.encode(appId.getBytes()));
        tokenRequest.setSignature(signature);

        Map reqParamMap = new HashMap(16);
        reqParamMap.put("MerchantID",merchantId);
        reqParamMap.put("SignFields",tokenRequest.getSignFields());
        reqParamMap.put("Signature",tokenRequest.getSignature());
        // Serialized before methodName is added, so the body holds only MerchantID, SignFields and
        // Signature.
        String reqJson = JSON.toJSON(reqParamMap).toString();
        reqParamMap.put("methodName","Grant/AchieveToken");
        // getRequestUrl appends methodName and then removes it, so reqMap leaves it out too; e.g.
        // serverUrl "S/" gives "S/Grant/AchieveToken".
        String requestUrl = this.getRequestUrl(reqParamMap, this.serverUrl);
        Map reqMap = ParamAnalyze.mapObjectToString(reqParamMap);

        Map getTokenMap = AbchinaHttpUtils.doPost(reqMap, reqJson, requestUrl, this.charset);
        return (Map) getTokenMap.get("msg");
    }

    private Map<String, Object> calcSignatureWithAccessToken(Map<String, Object> reqParamMap, String accessToken, String httpMethod) throws AbchinaException {

        // The returned map is the same object as reqParamMap, now holding the hash.
        String signature = AbchinaSignService.calcSignatureWithToken(reqParamMap, this.appSecret, accessToken, httpMethod);
        reqParamMap.put("X-SignIntegrityHash", signature);
        return reqParamMap;
    }

    private String getRequestUrl(Map<String, Object> reqParamMap, String requestUrl) {
        // Without methodName the base URL comes back unchanged and the map is left as is.
        if (reqParamMap.containsKey("methodName")) {
            requestUrl = requestUrl + reqParamMap.get("methodName").toString();
            reqParamMap.remove("methodName");
        }
        return requestUrl;
    }

    /**
     * @param request request for data
     */
    private <T extends AbchinaResponse> ResponseEncryptItem encryptResponse(AbchinaRequest<T> request, Map<String, Object> rt, AbchinaParser<T> parser) throws AbchinaException {
        // rt must be a JSONObject, and its msg and valueJsonString entries must be JSONObjects, or
        // these casts fail.
        JSONObject response = (JSONObject) rt;
        // Both strings are taken before the merge below, so responseBody and respBody hold the
        // reply as received.
        String responseBody = response.toString();
        JSONObject resp = (JSONObject) rt.get("msg");
        String respBody = resp.toString();
        JSONObject respValue = (JSONObject) response.get("valueJsonString");
        // Copies each value entry into msg as a string, replacing any key of the same name; e.g.
        // msg {Code:"0",Message:"ok"} with value {Amount:12} becomes
        // {Code:"0",Message:"ok",Amount:"12"}. Because resp is the object held in rt, rt's msg
        // changes as well.
        Iterator entries = respValue.entrySet().iterator();
        Map.Entry info;
        while (entries.hasNext()) {
            info = (Map.Entry) entries.next();
            resp.put((String) info.getKey(), info.getValue().toString());
        }

        String encryptedBody ;

        // Encryption works on the unmerged msg text; without it, the whole reply string as
        // received is used.
        if (request.isNeedEncrypt()) {
            encryptedBody = parser.encryptSourceData(request, respBody, this.format, this.encryptType, this.encryptKey, this.charset);
        }else{
            encryptedBody = responseBody;
        }

        // The first argument is the merged msg text, the second the encrypted or raw body.
        return new ResponseEncryptItem(resp.toString(), encryptedBody);
    }

    private <T extends AbchinaResponse> T setErrorResponse(Map rtMsg, AbchinaParser<T> parser) throws AbchinaException {
        T tRsp = null;

        try {
            // Needs an accessible no-argument constructor on the response class; if instantiation
            // fails, the trace is printed and null is returned.
            tRsp = (T) parser.getResponseClass().newInstance();
            tRsp.setCode(rtMsg.get("Code").toString());
            tRsp.setMessage(rtMsg.get("Message").toString());
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return tRsp;
    }

    public boolean executeVerifyResponseWithCert(String msgString) throws TrxException, AbchinaException {
        // Delegates to AbchinaSignService and uses none of this client's settings.
        return AbchinaSignService.verifyResponseWithCert(msgString);
    }

}
