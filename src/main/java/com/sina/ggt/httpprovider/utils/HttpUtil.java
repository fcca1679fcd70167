/*
 * Builds request signatures and inspects responses for OkHttp traffic. A signature merges URL
 * query parameters and request-body data into one insertion-ordered map, serializes it to JSON,
 * appends the comma-joined keys and a caller-supplied suffix, and returns the lowercase hex MD5 of
 * that string. The Request overload reads the query and the UTF-8 body, then hands them to the
 * map/string overload, which parses strings through convertHttpParamToMap. isTokenExpired peeks at
 * a response body's JSON code without consuming it.
 */
package com.sina.ggt.httpprovider.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.util.IOUtils;
import com.nortevio.logutil.Logger;
import com.google.common.base.Joiner;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;

@NBSInstrumented
public class HttpUtil {
    /**
     * parse http request param data to map
     */
    public static void convertHttpParamToMap(LinkedHashMap<String, Object> paramsMap, String queryStr) {
        if (!TextUtils.isEmpty(queryStr)) {
            // A placeholder host is prepended so Uri can parse the bare query string, and '+' is
            // escaped as %2B so a literal plus stays a plus in the decoded value.
            String parseUri = "http://127.0.0.1?" + queryStr.replaceAll("\\+", "%2B");
            Uri uri = Uri.parse(parseUri);
            for (String name : uri.getQueryParameterNames()) {
                // With repeated names only the first value is kept, and a key with no value is
                // stored as an empty string rather than null.
                String value = uri.getQueryParameter(name);
                if (TextUtils.isEmpty(value)) {
                    value = "";
                }
                paramsMap.put(name, value);
            }
        }
    }

    public static String getRequestBodyData(RequestBody body) throws IOException {
        // write into an in-memory buffer so the whole body is kept
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        // The body is always decoded as UTF-8, whatever charset its content type declares.
        String result = buffer.readString(StandardCharsets.UTF_8);

        return result;
    }

    public static String getSign(String signAdd, Request request) {
        try {
            HttpUrl httpUrl = request.url();
            if (httpUrl == null) {
                return null;
            }

            // The query is null when the URL has none; the other overload treats that as empty and
            // adds nothing from it.
            String requestUrl = httpUrl.query();
            String requestBodyData = null;
            RequestBody body = request.body();
            if (body != null) {
                requestBodyData = HttpUtil.getRequestBodyData(body);
            }
            return getSign(signAdd, requestUrl, requestBodyData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isTokenExpired(Response response) {
        try {
            BufferedSource source = response.body().source();
            // Buffering the entire body and then reading a clone of the buffer leaves the original
            // bytes unread, so later code can still consume the response body.
            source.request(Long.MAX_VALUE);

            Buffer buffer = source.buffer();
            Charset charset = IOUtils.UTF8;
            MediaType contentType = response.body().contentType();
            if (contentType != null) {
                charset = contentType.charset(charset);
            }
            String bodyString = buffer.clone().readString(charset);
            JSONObject object = new JSONObject(bodyString);
            int code = object.getInt("code");
            // Only these four code values count as expired; a missing code, non-JSON body or any
            // other exception gives false.
            return (code == -1101 || code == -2000 || code == -2101 || code == -3007);
        } catch (Exception e) {
        }
        return false;
    }


    public static String md5(String message) {
        if (TextUtils.isEmpty(message)) {
            // Empty or null input gives an empty string, not the digest of empty input.
            return "";
        }

        String digest = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] b = md.digest(message.getBytes());
            for (int i = 0, bLength = b.length; i < bLength; i++) {
                String s = Integer.toHexString(b[i] & 0xFF);
                // Each byte is masked to 0–255 and padded to two hex digits, e.g. 0x0A gives "a"
                // and becomes "0a", so the result is always 32 characters.
                digest += s.length() == 1 ? "0" + s : s;
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return digest;
    }

    public static String getSign(String signAdd, Object reParams, Object formData) {
        try {
            LinkedHashMap<String, Object> orderMap = new LinkedHashMap<>();
            if (reParams instanceof LinkedHashMap) {
                // A map passed in is used directly, so formData entries below are added into the
                // caller's own map.
                orderMap = (LinkedHashMap<String, Object>) reParams;
            } else if (!TextUtils.isEmpty((String) reParams)) {
                HttpUtil.convertHttpParamToMap(orderMap, (String) reParams);
            }

            if (formData instanceof LinkedHashMap) {
                // On a duplicate key the formData value replaces the earlier one but keeps its
                // original position in the order.
                orderMap.putAll((LinkedHashMap<String, Object>) formData);
            } else if (!TextUtils.isEmpty((String) formData)) {
                HttpUtil.convertHttpParamToMap(orderMap, (String) formData);
            }

            String dataStr = "{}";
            String keyStr = "";
            if (!orderMap.isEmpty()) {
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                // HTML escaping is disabled so characters such as '=' and '<' appear literally in
                // the JSON that is hashed.
                dataStr = !(gson instanceof Gson) ? gson.toJson(orderMap) : NBSGsonInstrumentation.toJson(gson, orderMap);
                keyStr = Joiner.on(",").join(orderMap.keySet());
            }

            // Example: query "a=1&b=2", no body, suffix "k" hashes {"a":"1","b":"2"}a,bk; with no
            // parameters at all it hashes "{}" plus the suffix.
            String sign = dataStr + keyStr + signAdd;
            String md5Sign = HttpUtil.md5(sign);
            Logger.debugWithTag("----", "sign: " + md5Sign);
            return md5Sign;
        } catch (Throwable e) {
            // An argument that is neither a LinkedHashMap nor a String fails the cast and ends up
            // here, so the method returns null.
            e.printStackTrace();
        }
        return null;
    }
}
