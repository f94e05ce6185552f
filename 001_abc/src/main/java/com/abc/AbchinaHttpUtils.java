/*
 * Sends one HTTP call to the platform and turns the answer into a map. The public doPost and doGet
 * both go through send, which reuses the same reqMap twice: entries starting with "X-" become
 * request headers, and the other entries become either the caller's JSON body (POST) or the
 * URL-encoded query string (GET). The answer is read whole and decoded with the call's charset, or
 * UTF-8 when none is given. It is returned with its Value kept as raw text beside the parsed
 * forms, so the signature check can hash exactly what was sent.
 */
package com.abc;

import com.abc.sign.TrxException;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Sends a call to the platform: the entries whose key starts with "X-" as headers, and the rest as
 * the JSON body (POST) or the query string (GET). The answer comes back as "msg" (the parsed
 * answer), "valueString" (its Value as sent) and "valueJsonString" (that Value, parsed).
 */
public class AbchinaHttpUtils {

    /**
     * Both timeouts are in milliseconds, as HttpURLConnection expects.
     */
    private static final int CONNECT_TIMEOUT = 3000;
    private static final int READ_TIMEOUT = 15000;

    public static Map doPost(Map<String, String> reqMap, String reqJson, String requestUrl, String charset) throws AbchinaException {
        return doPost(reqMap, reqJson, requestUrl, charset, CONNECT_TIMEOUT, READ_TIMEOUT);
    }

    public static Map doPost(Map<String, String> reqMap, String reqJson, String requestUrl, String charset,
                             int connectTimeout, int readTimeout) throws AbchinaException {
        try {
            // The body is encoded in the same charset that the Content-Type header names and that
            // the answer is decoded with. An I/O failure becomes an AbchinaException with code
            // 1201 and the original message appended.
            return send("POST", reqMap, requestUrl, reqJson.getBytes(charsetOf(charset)), charset, connectTimeout, readTimeout);
        } catch (IOException e) {
            throw new AbchinaException(TrxException.TRX_EXC_CODE_1201, TrxException.TRX_EXC_MSG_1201 + " - " + e.getMessage());
        }
    }

    /**
     * Unlike doPost, I/O failures propagate here as IOException rather than being wrapped into an
     * AbchinaException.
     */
    public static Map doGet(Map<String, String> reqMap, String requestUrl) throws AbchinaException, IOException {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : reqMap.entrySet()) {
            if (!entry.getKey().startsWith("X-")) {
                // The first non-header entry opens the query with "?" and later ones add "&",
                // following the map's iteration order; for example {a=1, X-Token=t, b=2} yields
                // "?a=1&b=2". Keys and values are always encoded as UTF-8.
                query.append(query.length() == 0 ? "?" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        }
        // A null charset makes send decode the answer as UTF-8. A null body keeps the request from
        // writing any output.
        return send("GET", reqMap, requestUrl + query, null, null, CONNECT_TIMEOUT, READ_TIMEOUT);
    }

    static String charsetOf(String charset) {
        return charset == null ? "UTF-8" : charset;
    }

    private static Map send(String method, Map<String, String> reqMap, String requestUrl, byte[] body, String charset,
                            int connectTimeout, int readTimeout) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(requestUrl).openConnection();
        conn.setRequestMethod(method);
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);
        // The "X-" entries go out as headers for GET and POST alike; doGet has already left them
        // out of the query.
        for (Map.Entry<String, String> entry : reqMap.entrySet()) {
            if (entry.getKey().startsWith("X-")) {
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
        if (body != null) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json;charset=" + charsetOf(charset));
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
        }
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        // HttpURLConnection throws IOException here when the status is an error, so such an answer
        // is never parsed. The finally block disconnects in either case.
        try (InputStream in = conn.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                answer.write(buffer, 0, n);
            }
        } finally {
            conn.disconnect();
        }
        String text = answer.toString(charsetOf(charset));
        // Value is taken as its raw text rather than re-serialised from the parsed object, because
        // the AppSecret hash is computed over the bytes the platform sent and re-serialising could
        // change their order or spacing.
        String valueString = new com.abc.sign.JSON(text).GetKeyValue("Value");
        JSONObject result = new JSONObject();
        result.put("msg", JSON.parseObject(text));
        result.put("valueString", valueString);
        result.put("valueJsonString", JSON.parseObject(valueString));
        return result;
    }
}
