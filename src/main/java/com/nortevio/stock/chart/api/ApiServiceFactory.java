/*
 * Builds and caches Retrofit clients for the chart's REST services, each pointed at a base URL
 * that ServiceUrls picks using the test flag. Every client shares the Gson set up in the static
 * block and an interceptor that, on each request, adds a client-type header, the current token if
 * one is set, and a sign header from buildSign. buildSign gathers query and body parameters
 * through readRequestBody and parseQueryInto, turns them into JSON, appends their keys and a fixed
 * secret, and hashes the result with md5. setTestEnv must run before a service's first getter
 * call, because each getter caches its client with the URL chosen at that moment.
 */
package com.nortevio.stock.chart.api;

import android.net.Uri;
import android.text.TextUtils;

import com.nortevio.retrofit2.RetrofitBuilder;
import com.nortevio.stock.chart.json.BooleanTypeAdapter;
import com.nortevio.stock.chart.json.DateTimeDeserializer;
import com.lorneza.httpprovider.HttpProvider2;
import com.lorneza.httpprovider.config.HttpEnvConfig;
import com.google.common.base.Joiner;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Set;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

import org.joda.time.DateTime;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@NBSInstrumented
public class ApiServiceFactory {
    /**
     * Selects test or production URLs in ServiceUrls and sets the builder's debug flag; setTestEnv
     * also copies it into HttpEnvConfig.
     */
    private static boolean testEnv;

    /**
     * Read on every request, not when a client is built, so a new token also reaches clients that
     * are already cached.
     */
    private static String token;

    /**
     * Lazily created clients, one per service interface; once a field is non-null, its getter
     * returns it as it is.
     */
    private static MarketIndexApi marketIndexApi;
    private static CapitalFlowApi capitalFlowApi;
    private static ChartApi bigOrderApi;
    private static IndicatorApi indicatorApi;
    private static BondApi bondApi;

    /**
     * Shared by every client built here, and public so other code can parse with the same
     * adapters.
     */
    public static Gson gson;

    static {
        // One adapter instance handles both boxed and primitive boolean, so both kinds of field
        // parse the same way.
        BooleanTypeAdapter booleanTypeAdapter = new BooleanTypeAdapter();
        gson = new GsonBuilder()
                .registerTypeAdapter(DateTime.class, new DateTimeDeserializer())
                .registerTypeAdapter(Boolean.class, booleanTypeAdapter)
                .registerTypeAdapter(boolean.class, booleanTypeAdapter)
                .create();
    }

    /**
     * Each Retrofit client gets its own interceptor instance; it holds no state and reads token
     * only when a request passes through.
     */
    private static Interceptor createAuthInterceptor() {
        return new Interceptor() {
            // Adds the client type, token and sign headers to the request
            private Headers attachCommonParams(Request request) {
                Headers headers = request.headers();
                if (headers == null) return headers;

                Headers.Builder builder = headers.newBuilder();
                builder.add("clienttype", "android");
                if (!TextUtils.isEmpty(token)) {
                    builder.add("token", token);
                }
                // When anything inside buildSign throws, it returns null; the sign header is then
                // left out and the request is still sent.
                String sign = buildSign(request);
                if (!TextUtils.isEmpty(sign)) {
                    builder.add("sign", sign);
                }
                return builder.build();
            }

            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                // The header set is replaced as a whole, but attachCommonParams starts from the
                // request's own headers, so they are kept and the new ones are appended.
                Request.Builder requestBuilder = request.newBuilder();
                requestBuilder.headers(attachCommonParams(request));
                Request build = requestBuilder.build();

                return chain.proceed(build);
            }
        };
    }

    /**
     * Parses text such as a=1&b=2 into params in order, prefixing a local host so Uri can read it.
     * Values come back decoded, and a name without a value, as in a&b=2, maps to an empty string.
     * A repeated name keeps only its first value, because getQueryParameter returns the first
     * match. A name that is already in params keeps its position and takes the new value.
     */
    private static void parseQueryInto(LinkedHashMap<String, Object> params, String query) {
        if (TextUtils.isEmpty(query)) {
            return;
        }
        Uri uri = Uri.parse("http://127.0.0.1?" + query);
        Set<String> queryNames = uri.getQueryParameterNames();
        for (String queryName : queryNames) {
            String queryValue = uri.getQueryParameter(queryName);
            if (TextUtils.isEmpty(queryValue)) {
                queryValue = "";
            }
            params.put(queryName, queryValue);
        }
    }

    /**
     * A null gson falls back to Gson's defaults. Interceptors are added in this sequence: the app
     * provider's client, then the auth interceptor, then any extra interceptors the provider
     * lists.
     */
    private static Retrofit buildRetrofit(String baseUrl, Gson gson) {
        GsonConverterFactory converterFactory;

        if (gson != null) {
            converterFactory = GsonConverterFactory.create(gson);
        } else {
            converterFactory = GsonConverterFactory.create();
        }

        RetrofitBuilder builder = new RetrofitBuilder()
                .baseUrl(baseUrl)
                .debug(testEnv)
                .connectTimeout(30).readTimeout(30)
                .addConverterFactory(converterFactory).addInterceptor(HttpProvider2.appProvider.getClient())
                .addInterceptor(createAuthInterceptor());

        if (HttpProvider2.appProvider.getInterceptors() != null && HttpProvider2.appProvider.getInterceptors().size() > 0) {
            for (Interceptor inctc : HttpProvider2.appProvider.getInterceptors()) {
                builder.addInterceptor(inctc);
            }
        }
        return builder.build();
    }

    /**
     * The base URL is looked up by the interface's simple name, so that name must be a key in
     * ServiceUrls.
     */
    public static CapitalFlowApi getCapitalFlowApi() {
        if (capitalFlowApi != null) {
            return capitalFlowApi;
        }

        Retrofit retrofit = buildRetrofit(
                ServiceUrls.getBaseUrl(testEnv, CapitalFlowApi.class.getSimpleName()),
                gson);
        capitalFlowApi = retrofit.create(CapitalFlowApi.class);
        return capitalFlowApi;
    }

    public static IndicatorApi getIndicatorApi() {
        if (indicatorApi != null) {
            return indicatorApi;
        }

        Retrofit retrofit = buildRetrofit(
                ServiceUrls.getBaseUrl(testEnv, IndicatorApi.class.getSimpleName()),
                gson);
        indicatorApi = retrofit.create(IndicatorApi.class);
        return indicatorApi;
    }

    public static MarketIndexApi getMarketIndexApi() {
        if (marketIndexApi != null) {
            return marketIndexApi;
        }

        Retrofit retrofit = buildRetrofit(
                ServiceUrls.getBaseUrl(testEnv, MarketIndexApi.class.getSimpleName()),
                gson);
        marketIndexApi = retrofit.create(MarketIndexApi.class);
        return marketIndexApi;
    }

    /**
     * The lookup key is ChartApi, so this client uses the ChartApi URL entry.
     */
    public static ChartApi getBigOrderApi() {
        if (bigOrderApi != null) {
            return bigOrderApi;
        }

        Retrofit retrofit = buildRetrofit(
                ServiceUrls.getBaseUrl(testEnv, ChartApi.class.getSimpleName()),
                gson);
        bigOrderApi = retrofit.create(ChartApi.class);
        return bigOrderApi;
    }

    public static BondApi getBondApi() {
        if (bondApi != null) {
            return bondApi;
        }

        Retrofit retrofit = buildRetrofit(
                ServiceUrls.getBaseUrl(testEnv, BondApi.class.getSimpleName()),
                gson);
        bondApi = retrofit.create(BondApi.class);
        return bondApi;
    }

    /**
     * Writes the body into an in-memory okio buffer and reads it back as UTF-8 before closing, so
     * the text comes from that buffer.
     */
    private static String readRequestBody(RequestBody requestBody) throws IOException {
        BufferedSink sink = Okio.buffer(Okio.sink(new ByteArrayOutputStream()));
        requestBody.writeTo(sink);
        String jsonString = sink.buffer().readString(Charset.forName("utf-8"));
        sink.close();
        return jsonString;
    }

    // MD5 sign over the query and body parameters, their keys and a shared secret
    private static String buildSign(Request request) {
        // Any exception while reading or serializing ends in the catch and yields null, so the
        // request goes out without a sign header.
        try {
            HttpUrl httpUrl = request.url();
            if (httpUrl == null) {
                return null;
            }

            String query = httpUrl.query();

            // Query parameters go in before body parameters. A body key that repeats a query key
            // overwrites the value but keeps the query position, and the key join below follows
            // the same order.
            LinkedHashMap<String, Object> params = new LinkedHashMap<>();

            if (!TextUtils.isEmpty(query)) {
                parseQueryInto(params, query);
            }

            RequestBody requestBody = request.body();
            if (requestBody != null) {
                String jsonString = readRequestBody(requestBody);
                if (!TextUtils.isEmpty(jsonString)) {
                    // The body text is split by the same query-string rules as the URL, so a form
                    // body x=1 adds the key x.
                    parseQueryInto(params, jsonString);
                }
            }

            // With no parameters, the hashed text is {} followed by the secret. For example, query
            // a=1&b=2 gives JSON {"a":"1","b":"2"} and keys a,b, so the hashed text is that JSON,
            // then a,b, then the secret.
            String jsonString = "{}";
            String keys = "";
            if (!params.isEmpty()) {
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                jsonString = NBSGsonInstrumentation.toJson(gson, params);
                keys = Joiner.on(",").join(params.keySet());
            }
            return md5(jsonString + keys + "YOUR_SIGN_SECRET");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns 32 lowercase hex characters. It returns an empty string for null or empty input, or
     * when MD5 is not available. The bytes use the platform's default charset.
     */
    public static String md5(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(string.getBytes());
            String result = "";
            for (byte b : bytes) {
                // Masking with 0xff maps a negative byte into 0..255, so -1 becomes ff; a
                // single-digit result such as a for 10 is padded to 0a.
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Also sets HttpEnvConfig.testEnv, so the http provider library sees the same environment;
     * clients that are already cached keep their old URLs.
     */
    public static void setTestEnv(boolean testEnv) {
        ApiServiceFactory.testEnv = testEnv;
        HttpEnvConfig.testEnv = testEnv;
    }

    /**
     * Takes effect from the next request on, including for clients already built; a null or empty
     * token leaves the header out.
     */
    public static void setToken(String token) {
        ApiServiceFactory.token = token;
    }
}
