/*
 * Static tables and checks that switch request hosts, API base addresses and web page addresses to
 * their test counterparts. isUatEnv compares the shared DomainUtil.environment value with "pre".
 * getUatHost maps an exact host, isNeedReplace tests a URL against a prefix list, and getUatWebUrl
 * rewrites a web page prefix. All three tables are filled once in static initializers, and no
 * method here changes them afterwards.
 */
package com.sina.ggt.httpprovider.header;

import com.nortevio.domain.DomainUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UatUrlDataUtil {

    /**
     * Exact-match map from a host name to its test host, so getUatHost returns null for any host
     * that is not listed.
     */
    private static final Map<String, String> UATURL_MAP = new HashMap<String, String>() {{
        put("api-edu.host-one.example", "uat-api-edu.host-one.example");
    }};

    /**
     * 需要替换的url域名
     */
    private static final List<String> UATURL_LIST = new ArrayList<String>() {{
        add("https://gateway.host-one.example/app-edu-business/");
        add("https://gateway.host-one.example/app-edu/");
        add("https://gateway.host-one.example/app-scorpio/");
        add("https://gateway.host-one.example/app-uranus/");
        add("https://gateway.host-one.example/app-edu-uranus/");
        add("https://gateway.host-one.example/app-scorpio-uranus/");
        add("https://gateway.host-one.example/app-order/");
        add("https://gateway.host-one.example/libra-service/");
        add("https://gateway.host-one.example/app-agreement/");
        add("https://gateway.host-one.example/app-libra-uranus/");
        add("https://gateway.host-one.example/app-agreement-uranus/");
        add("https://gateway.host-one.example/app-dolphin/");
        add("https://gateway.host-one.example/app-aries/");
        add("https://gateway.host-one.example/app-pay/");
        // This works during static initialization even though the field is declared lower down,
        // because a static final String set to a literal is a compile-time constant and its value
        // is inlined here.
        add(RJHY_MINILIVE_URL);
        add("https://gateway.host-one.example/app-script-business/");
    }};


    /**
     * webview  的  url 替换
     */
    private static final Map<String, String> UAT_WEBURL_MAP = new HashMap<String, String>() {{
        put("https://h5.host-one.example/app/web-app-h5/", "https://h5.host-one.example/app/uat/web-app-h5/");
    }};

    /**
     * uat 环境下获取 host url
     *
     * @param url
     * @return
     */
    public static String getUatHost(String url) {
        return UATURL_MAP.get(url);
    }


    /**
     * 判断是否是测试环境 替换
     */
    public static boolean isUatEnv() {
        // Exact, case-sensitive comparison, so any other value, including null, counts as not the
        // test environment.
        return "pre".equals(DomainUtil.environment);
    }

    /**
     * 获取 webView url 测试替换 转换后的 url 地址
     *
     * @param url
     * @return
     */
    public static String getUatWebUrl(String url) {
        // Returns on the first matching prefix; with a single entry, the HashMap iteration order
        // cannot change the result. For example, a URL ending in /app/web-app-h5/page becomes one
        // ending in /app/uat/web-app-h5/page. String.replace swaps every occurrence of the key,
        // not only the leading one.
        for (Map.Entry<String, String> entry : UAT_WEBURL_MAP.entrySet()) {
            if (url.startsWith(entry.getKey())) {
                return url.replace(entry.getKey(), entry.getValue());
            }
        }
        // Null means no web mapping applies, so callers must check for it before using the result.
        return null;
    }

    /**
     * 判断是否需要替换
     *
     * @param url
     * @return
     */
    public static boolean isNeedReplace(String url) {
        // Prefix match, so any path under a listed base, such as app-pay/order/list, counts as
        // needing replacement. url must not be null, because startsWith is called on it.
        for (String object : UATURL_LIST) {
            if (url.startsWith(object)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Fixed test addresses; the minilive URL also appears in UATURL_LIST as one of the prefixes to
     * replace.
     */
    public static final String MQTT_UAT = "tcp://mqtt-test.host-two.example:1883";
    public static final String RJHY_MINILIVE_URL = "https://gateway-test.host-two.example/app-minilive/";
    public static final String RJHY_MINILIVE_HOST = "gateway.host-three.example";

}
