/*
 * Builds Retrofit instances whose OkHttp clients stamp each request with fixed client headers. For
 * keys flagged for signing, the client also adds a timestamp and an MD5 signature. createRetrofit
 * takes the base URL from ServerUrls and the client from selectClient, which builds one signed and
 * one plain client from a shared base on first use and caches them. Both interceptors read the
 * static appProvider on every request. createClient reads it once per client, so a change to it
 * after a client is cached does not reach that client's interceptor list.
 */
package com.lorneza.httpprovider;

import android.text.TextUtils;

import com.nortevio.logutil.Logger;
import com.nortevio.retrofit2.RetrofitBuilder;
import com.lorneza.app.stock.protobuf.quote.Service;
import com.lorneza.httpprovider.adapter.PeriodTypeAdapter;
import com.lorneza.httpprovider.server.ServerKey;
import com.lorneza.httpprovider.server.ServerUrls;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.IOException;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.protobuf.ProtoConverterFactory;

@NBSInstrumented
public class HttpProvider2 {

    /**
     * Host-supplied configuration. While it is null, HeaderInterceptor2 omits Device-Id and
     * createClient adds no host interceptors. ServerUrls also reads it once, when that class
     * initialises.
     */
    public static HttpProvider.Config appProvider;

    /**
     * Each client is created by selectClient on its first use and reused for every later Retrofit
     * of the same signing kind.
     */
    private static OkHttpClient signedClient;
    private static OkHttpClient plainClient;
    /**
     * Shared base with a 30 s connect and a 20 s read timeout; both clients derive from it through
     * newBuilder, so they inherit these settings.
     */
    private static OkHttpClient baseClient;

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS);

        baseClient = (builder instanceof OkHttpClient.Builder) ? NBSOkHttp3Instrumentation.builderInit(builder) : builder.build();
    }

    /**
     * Sets the common client headers for servers that need no signature, leaving the URL as it
     * was.
     */
    private static class HeaderInterceptor2 implements Interceptor {

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl.Builder builder = request.url().newBuilder();
            Request.Builder requestBuilder = request.newBuilder()
                    .url(builder.build());
            requestBuilder.header("clienttype", "android");
            requestBuilder.header("Accept-Language", "zh-CN");

            // With no config the Device-Id header is left out entirely rather than sent empty.
            if (appProvider != null) {
                requestBuilder.header("Device-Id", appProvider.getToken());
            }
            requestBuilder.header("agent", "api");
            requestBuilder.header("channel", "sinagp");
            return chain.proceed(requestBuilder.build());
        }
    }

    /**
     * Adds the same headers as HeaderInterceptor2 plus timestamp, signature, appId and serverId;
     * how the signature is computed depends on the method and the body type.
     */
    @NBSInstrumented
    private static class SignInterceptor implements Interceptor {

        /**
         * Writes the body into an in-memory buffer and reads it back as UTF-8. A null body gives
         * an empty string, and a write failure returns a fixed marker text instead of throwing.
         */
        public static String bodyToString(final RequestBody request) {
            try {
                if (request == null) return "";
                final Buffer buffer = new Buffer();
                request.writeTo(buffer);
                return buffer.readUtf8();
            } catch (final IOException e) {
                return "did not work";
            }
        }

        // Signature: MD5 of the secret, the sorted parameter values and the timestamp
        private static String sign(String timestamp, String body, String url) {
            // With a body, its own query-style pairs are used. Otherwise only the text after the
            // URL's first '?' counts, and a URL without one contributes no values. Example: for
            // ...?b=2&a=1 the joined values are "12", so the digest input is the prefix, then
            // "12", then the timestamp.
            StringBuilder paramValue = new StringBuilder();
            if (!TextUtils.isEmpty(body)) {
                paramValue.append(SignInterceptor.joinSortedValues(body));
            } else {
                String[] queryStrings = url.split("[?]");
                if (queryStrings.length > 1) {
                    paramValue = SignInterceptor.joinSortedValues(queryStrings[1]);
                }
            }
            String paramValuesStr = "SIGN_SECRET_PLACEHOLDER" + paramValue.toString() + timestamp;
            return md5(paramValuesStr);
        }

        /**
         * Returns the lowercase hex MD5 of the string's default-charset bytes, padding
         * single-digit bytes so that 0x0A becomes "0a". A null or empty input returns "" without
         * hashing, and if MD5 is unavailable the result stays "".
         */
        public static String md5(String string) {
            if (TextUtils.isEmpty(string)) {
                return "";
            }
            String md5 = "";
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                byte[] bytes = digest.digest(string.getBytes());
                for (byte b : bytes) {
                    String temp = Integer.toHexString(b & 0xFF);
                    if (temp.length() == 1) {
                        temp = "0" + temp;
                    }
                    md5 += temp;
                }
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            return md5;
        }

        /**
         * Sorts whole "key=value" strings, so the order follows the key. Only the text between the
         * first and second '=' is appended, and a pair without '=' adds nothing. Example:
         * "b=2&a=1" sorts to a=1, b=2 and yields "12".
         */
        private static StringBuilder joinSortedValues(String paramsStr) {
            StringBuilder paramValue = new StringBuilder();
            String[] params = paramsStr.split("[&]");
            List<String> paramList = new ArrayList<>(Arrays.asList(params));
            Collections.sort(paramList, new Comparator<String>() {

                @Override
                public int compare(String t1, String t2) {
                    return t1.compareTo(t2);
                }

            });
            for (int i = 0; i < paramList.size(); i++) {
                String[] p = paramList.get(i).split("[=]");
                if (p.length > 1) {
                    paramValue.append(p[1]);
                }
            }
            return paramValue;
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            // One timestamp is taken per request and used both in the digest and in the timestamp
            // header, so the two always agree.
            String timestamp = String.valueOf(System.currentTimeMillis());
            HttpUrl.Builder builder = request.url().newBuilder();
            Request.Builder requestBuilder = request.newBuilder();
            RequestBody requestBodyOriginal = chain.request().body();
            String signatureValue = "";
            String body = bodyToString(requestBodyOriginal);

            // GET and DELETE requests, and any request whose body serialises to empty, are signed
            // over the URL's query values.
            if (request.method().equalsIgnoreCase("GET") || request.method().equalsIgnoreCase("DELETE") || TextUtils.isEmpty(body)) {
                signatureValue = sign(timestamp, "", builder.toString());
            } else if (requestBodyOriginal != null && !TextUtils.isEmpty(body)) {
                // Only this exact content-type text enters the JSON branch; other JSON labels fall
                // through to the multipart and form checks.
                if (requestBodyOriginal.contentType().toString().equals("application/json; charset=UTF-8")) {
                    try {
                        // The body is parsed and serialised again, and that text is both hashed
                        // and sent as the new body, so the signature matches the bytes sent. If
                        // parsing fails, the original text is used for both.
                        JSONObject jsonObject = new JSONObject(body);
                        body = NBSJSONObjectInstrumentation.toString(jsonObject);
                    } catch (JSONException e) {
                        Logger.logException(e);
                    }
                    signatureValue = md5("SIGN_SECRET_PLACEHOLDER" + body + timestamp);
                    requestBuilder.method(request.method(), RequestBody.create(requestBodyOriginal.contentType(), body));
                } else if (requestBodyOriginal instanceof MultipartBody) {
                    // Multipart bodies are rebuilt as form-data with the same parts. Their
                    // signature covers no parameters, only the prefix and the timestamp.
                    MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
                    multipartBuilder.setType(MultipartBody.FORM);
                    MultipartBody bodyTemp = (MultipartBody) requestBodyOriginal;
                    for (int i = 0; i < bodyTemp.size(); i++) {
                        multipartBuilder.addPart(bodyTemp.part(i));
                    }
                    requestBuilder.method(request.method(), multipartBuilder.build());
                    signatureValue = sign(timestamp, "", "");
                } else if (requestBodyOriginal instanceof FormBody) {
                    FormBody originalBody = (FormBody) requestBodyOriginal;

                    // Values are looked up by key in a map, so a repeated field name contributes
                    // its last value once per occurrence.
                    List<String> keyList = new ArrayList<>();
                    Map<String, String> paramsMap = new HashMap<>();

                    for (int i = 0; i < originalBody.size(); i++) {
                        paramsMap.put(originalBody.name(i), originalBody.value(i));
                        keyList.add(originalBody.name(i));
                    }
                    //按照参数key的字母排序的
                    Collections.sort(keyList, new Comparator<String>() {

                        @Override
                        public int compare(String t1, String t2) {
                            return t1.compareTo(t2);
                        }

                    });
                    StringBuilder paramValues = new StringBuilder();
                    for (int i = 0; i < keyList.size(); i++) {
                        paramValues.append(paramsMap.get(keyList.get(i).trim()));
                    }
                    // paramValues进行URL解码
                    String paramValuesStr = "SIGN_SECRET_PLACEHOLDER" + URLDecoder.decode(paramValues.toString()) + timestamp;
                    String md5Sign = md5(paramValuesStr);

                    // This branch runs only for a non-empty body, and the empty FormBody
                    // serialises to nothing. So the new body is the original text with "&"
                    // appended, e.g. "a=1" becomes "a=1&".
                    String content = body;
                    FormBody.Builder builder1 = new FormBody.Builder();
                    content += (body.length() > 0 ? "&" : "") + bodyToString(builder1.build());
                    RequestBody newRequestBody = RequestBody.create(requestBodyOriginal.contentType(), content);
                    requestBuilder.method(request.method(), newRequestBody);
                    signatureValue = md5Sign;
                }
            }
            // A body of any type outside the three branches leaves the signature empty. The URL is
            // rebuilt unchanged, and the headers go on the replacement request built above.
            Request.Builder headerBuilder = requestBuilder.url(builder.build());
            headerBuilder.header("timestamp", timestamp);
            headerBuilder.header("signature", signatureValue);
            headerBuilder.header("clienttype", "android");
            headerBuilder.header("Accept-Language", "zh-CN");
            headerBuilder.header("Device-Id", appProvider.getToken());
            headerBuilder.header("agent", "api");
            headerBuilder.header("channel", "sinagp");
            headerBuilder.header("appId", appProvider.getSecret());
            headerBuilder.header("serverId", "5000");

            return chain.proceed(headerBuilder.build());
        }

    }

    /**
     * The given interceptor is added first, so it runs before any host interceptors added below.
     * If the host's intercept hook returns a client, that client is used as is, without the host's
     * other interceptors. The hook receives a builder that already holds the signing or header
     * interceptor.
     */
    private static OkHttpClient createClient(Interceptor interceptor) {
        OkHttpClient.Builder clientBuilder = baseClient.newBuilder().addInterceptor(interceptor);

        if (appProvider != null) {
            OkHttpClient hookedClient = appProvider.intercept(clientBuilder);
            if (hookedClient != null) {
                return hookedClient;
            }

            Interceptor client = appProvider.getClient();
            if (client != null) {
                clientBuilder.addInterceptor(client);
            }

            if (appProvider.getNetworkInterceptor() != null) {
                clientBuilder.addNetworkInterceptor(appProvider.getNetworkInterceptor());
            }

            if (appProvider.getInterceptors() != null && appProvider.getInterceptors().size() > 0) {
                for (Interceptor anInterceptor : appProvider.getInterceptors()) {
                    clientBuilder.addInterceptor(anInterceptor);
                }
            }
        }
        return (clientBuilder instanceof OkHttpClient.Builder) ? NBSOkHttp3Instrumentation.builderInit(clientBuilder) : clientBuilder.build();
    }

    /**
     * A new Gson and Retrofit are built on each call, but the OkHttp client is shared per signing
     * kind. The base URL is read from ServerUrls now, so later URL changes need a new Retrofit.
     * PeriodType values in JSON go through PeriodTypeAdapter.
     */
    public static Retrofit createRetrofit(ServerKey serverKey) {

        final Gson gson = new GsonBuilder()
                .registerTypeAdapter(Service.PeriodType.class, new PeriodTypeAdapter())
                .create();

        return new RetrofitBuilder()
                .addConverterFactory(ProtoConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(selectClient(serverKey))
                .baseUrl(ServerUrls.urlFor(serverKey))
                .enableLog(Logger.isEnabled())
                .build();
    }

    /**
     * Keys flagged rjhySign get the signing client and all others the plain one. Each client is
     * created on the first request for its kind and then reused.
     */
    private static OkHttpClient selectClient(ServerKey serverKey) {
        if (serverKey.rjhySign) {
            if (signedClient == null) {
                signedClient = createClient(new SignInterceptor());
            }
            return signedClient;
        } else {
            if (plainClient == null) {
                plainClient = createClient(new HeaderInterceptor2());
            }
            return plainClient;
        }
    }
}
