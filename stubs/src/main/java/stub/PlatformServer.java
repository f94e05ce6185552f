package stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the e-commerce platform's open API server, which can't be had here. It serves on
 * this machine's loopback address, at the port of its settings, what the library calls:
 * Grant/AchieveToken checks the merchant certificate's signature of the AppId and issues a token;
 * every other call must carry an X-SignIntegrityHash made with one of the tokens it issued, and is
 * answered with a Value signed under the AppSecret. ExternalDealer/AddDealer stores the dealer,
 * ExternalDealer/GetDealer lists the stored ones, ExternalNotice/AddNotice numbers the notice; any
 * other method answers an empty Value. With a JSON after the settings on its command line, it
 * prints a notification of that JSON signed with its TrustPay key instead.
 */
public class PlatformServer {

    private final Properties settings;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final List<JSONObject> dealers = new CopyOnWriteArrayList<>();
    /** "METHOD path" of each call received, in order. */
    public final List<String> calls = new CopyOnWriteArrayList<>();
    private HttpServer server;

    public PlatformServer(Properties settings) {
        this.settings = settings;
    }

    public static void main(String[] args) throws Exception {
        PlatformServer platform = new PlatformServer(load(args[0]));
        if (args.length > 1) {
            System.out.println(platform.notification(args[1]));
            return;
        }
        platform.start();
        System.out.println("Platform stand-in listening on port " + platform.settings.getProperty("Port"));
    }

    public static Properties load(String file) throws IOException {
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            settings.load(in);
        }
        return settings;
    }

    public void start() throws IOException {
        int port = Integer.parseInt(settings.getProperty("Port"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestURI().getPath().substring(1);
        calls.add(exchange.getRequestMethod() + " " + method);
        String answer;
        try {
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            answer = "Grant/AchieveToken".equals(method) ? token(JSON.parseObject(body)) : call(exchange, method, body);
        } catch (Exception e) {
            answer = error("9999", e.toString());
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String token(JSONObject request) throws Exception {
        if (!settings.getProperty("MerchantID").equals(request.getString("MerchantID"))) {
            return error("1001", "MerchantID unknown: " + request.getString("MerchantID"));
        }
        String appId = new String(Base64.getDecoder().decode(request.getString("SignFields")), StandardCharsets.UTF_8);
        // a sign server's signature comes inside {"Message":..,"Signature-Algorithm":..,"Signature":".."}
        String signature = request.getString("Signature");
        int at = signature.indexOf("\"Signature\":\"");
        if (at >= 0) {
            signature = signature.substring(at + 13, signature.indexOf('"', at + 13));
        }
        Signature verifier = Signature.getInstance("SHA1withRSA");
        verifier.initVerify(certificate(settings.getProperty("MerchantCertFile")));
        verifier.update(appId.getBytes(StandardCharsets.UTF_8));
        if (!appId.equals(settings.getProperty("AppId")) || !verifier.verify(Base64.getMimeDecoder().decode(signature))) {
            return error("1002", "Signature of the AppId does not verify");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.add(token);
        JSONObject value = new JSONObject(true);
        value.put("AppAccessToken", token);
        value.put("ExpireIn", "7200");
        return answer(value);
    }

    private String call(HttpExchange exchange, String method, String body) throws Exception {
        // the source of the hash: each parameter's name and JSON, sorted, as the library's ParamAnalyze joins them
        List<String> source = new ArrayList<>();
        JSONObject params = new JSONObject();
        if ("GET".equals(exchange.getRequestMethod())) {
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                String[] parts = pair.split("=", 2);
                params.put(URLDecoder.decode(parts[0], "UTF-8"), URLDecoder.decode(parts[1], "UTF-8"));
            }
        } else {
            params = JSON.parseObject(body);
        }
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            source.add(entry.getKey() + JSON.toJSONString(entry.getValue(), SerializerFeature.MapSortField));
        }
        Collections.sort(source);
        String hash = exchange.getRequestHeaders().getFirst("X-SignIntegrityHash");
        boolean signed = false;
        for (String token : tokens) {
            signed |= hash(token + String.join("", source)).equals(hash);
        }
        if (!signed) {
            return error("1003", "X-SignIntegrityHash does not match a token issued");
        }
        JSONObject value = new JSONObject(true);
        if ("ExternalDealer/AddDealer".equals(method)) {
            JSONObject dealer = new JSONObject(true);
            dealer.put("dealerOrgId", "D" + (100001 + dealers.size()));
            dealer.put("dealerName", params.getString("dealername"));
            dealer.put("Contact", params.getString("contact"));
            dealer.put("ContactPhone", params.getString("contacttel"));
            dealers.add(dealer);
            value.put("EbizDealerNO", dealer.getString("dealerOrgId"));
        } else if ("ExternalDealer/GetDealer".equals(method)) {
            value.put("TotalRows", String.valueOf(dealers.size()));
            value.put("CurPage", params.getString("curPage") == null ? "1" : params.getString("curPage"));
            value.put("List", dealers);
        } else if ("ExternalNotice/AddNotice".equals(method)) {
            value.put("NoticeId", "N" + (calls.size() + 1000));
        }
        return answer(value);
    }

    private String answer(JSONObject value) throws Exception {
        String valueText = value.toJSONString();
        return "{\"Code\":\"0\",\"Message\":\"OK\",\"Value\":" + valueText + ",\"SignIntegrityHash\":\"" + hash(valueText) + "\"}";
    }

    private static String error(String code, String message) {
        JSONObject answer = new JSONObject(true);
        answer.put("Code", code);
        answer.put("Message", message);
        return answer.toJSONString();
    }

    private String hash(String source) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(settings.getProperty("AppSecret").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return Base64.getEncoder().encodeToString(mac.doFinal(source.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * @return Base64 of the gb2312 notification whose MSG is the JSON encrypted with AES under the AppSecret
     */
    public String notification(String json) throws Exception {
        Cipher aes = Cipher.getInstance("AES");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(settings.getProperty("AppSecret").getBytes(StandardCharsets.UTF_8), "AES"));
        String msg = Base64.getEncoder().encodeToString(aes.doFinal(json.getBytes(StandardCharsets.UTF_8)));
        String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(privateKey(settings.getProperty("TrustPayKeyFile"), settings.getProperty("TrustPayKeyPassword")));
        signer.update(("<MSG>" + msg + "</MSG><TimeStamp>" + time + "</TimeStamp>").getBytes("gb2312"));
        String text = "<MessageBase64><MSG>" + msg + "</MSG><SignIntegrityHash>" + Base64.getEncoder().encodeToString(signer.sign())
                + "</SignIntegrityHash><TimeStamp>" + time + "</TimeStamp></MessageBase64>";
        return Base64.getEncoder().encodeToString(text.getBytes("gb2312"));
    }

    static PrivateKey privateKey(String file, String password) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            store.load(in, password.toCharArray());
        }
        return (PrivateKey) store.getKey(store.aliases().nextElement(), password.toCharArray());
    }

    private static Certificate certificate(String file) throws Exception {
        try (InputStream in = new FileInputStream(file)) {
            return CertificateFactory.getInstance("X.509").generateCertificate(in);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
