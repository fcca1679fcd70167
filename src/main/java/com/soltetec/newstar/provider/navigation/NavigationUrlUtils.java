/*
 * String helpers for app links: wrapInWebUrl embeds a web address as the url parameter of a ytx
 * /web link, encodeQueryParams rebuilds a link with each query value encoded, and parseQueryParams
 * reads a query back into an ordered map. Both treat "url" specially, taking everything from
 * "url=" to the end of the query as its value, so ampersands in the embedded address stay with it.
 */
package com.soltetec.newstar.provider.navigation;

import android.net.Uri;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class NavigationUrlUtils {

    public static String encodeQueryParams(String url){
        if(!TextUtils.isEmpty(url) && url.contains("?")){
            try {
                Uri uri = Uri.parse(url);
                // The builder starts from the text before the first "?", so the query is rebuilt
                // only from what the loop appends.
                Uri.Builder uriBuilder = Uri.parse(url.substring(0,url.indexOf("?"))).buildUpon();
                Set<String> paramNames = uri.getQueryParameterNames();
                for (String paramName : paramNames) {
                    String paramValue = uri.getQueryParameter(paramName);
                    // Parameters with empty values are dropped from the rebuilt link.
                    if(TextUtils.isEmpty(paramValue)){
                        continue;
                    }
                    // The url value runs to the end of the raw query and the loop stops, so
                    // parameters after it stay inside that value instead of being appended
                    // separately.
                    if(paramName.equals("url")){// paramValue 包含 & 需要特殊处理
                        String query = url.substring(url.indexOf("?") + 1);
                        String encode = URLEncoder.encode(query.substring(indexOfUrlParam(query) + 4), "UTF-8");
                        uriBuilder.appendQueryParameter(paramName,encode);
                        break;
                    }
                    try {
                        paramValue = URLEncoder.encode(paramValue, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    uriBuilder.appendQueryParameter(paramName,paramValue);
                }
                url = uriBuilder.build().toString();
            }catch (Throwable e){
                return url;
            }
        }
        return url;
    }

    public static String wrapInWebUrl(String url) {
        return encodeQueryParams(String.format("ytx://com.soltetec.uranus/web?url=%s", url));
    }

    public static Map<String, String> parseQueryParams(String url) {
        Map<String, String> params = new LinkedHashMap<>();
        URL schemaUrl = parseUrl(url);
        if (schemaUrl == null) {
            return params;
        }
        try {
            String query = schemaUrl.getQuery();
            if (query == null) {
                return params;
            }
            int urlIndex = indexOfUrlParam(query);
            if (urlIndex >= 0) {
                int index = urlIndex;
                String urlValue = URLDecoder.decode(query.substring(index + 4), "UTF-8");
                params.put("url", urlValue);
                query = query.substring(0, index);
            }
            if (query.length() > 0) {
                String[] queries = query.split("&");
                for (String querie : queries) {
                    int index = querie.indexOf("=");
                    // Pairs with an empty key or value, like "=1" or "k=", are skipped; a repeated
                    // key overwrites the earlier value.
                    if (index > 0 && index < (querie.length() - 1)) {
                        String key = URLDecoder.decode(querie.substring(0, index), "UTF-8");
                        String value = URLDecoder.decode(querie.substring(index + 1), "UTF-8");
                        params.put(key, value);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Matches "url=" only at the start or right after "&", so "myurl=" does not count; for
     * "a=1&url=x" it returns 4, and the value starts four characters later at "x".
     */
    private static int indexOfUrlParam(String query) {
        if (query.startsWith("url=")) {
            return 0;
        }
        int index = query.indexOf("&url=");
        return index < 0 ? -1 : index + 1;
    }

    private static URL parseUrl(String url) {
        if ((url == null) || (url.length() == 0) || !url.contains("://")) {
            return null;
        }
        try {
            url = url.substring(url.indexOf("://"));
            return new URL("http" + url);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
