/*
 * Turns app links into screen launches: the URI path picks a NavigationTarget and the query
 * becomes a parameter map. An unlisted path shows an UpdateAlertDialog instead. A listed one is
 * packed into a NuggetNavigationMessage inside an Intent, resolved by NuggetNavigationResolver and
 * started through BaseNavigator. The navigate variants differ only in what they add before launch:
 * a default title, source tags, a second source extra, or the mini-program shortcut. Exceptions
 * inside the try blocks are printed, and nothing launches.
 */
package com.soltetec.newstar.provider.navigation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.nortevio.notification.navigation.BaseNavigator;
import com.soltetec.newstar.app.home.loader.QrCodeRepository;
import com.soltetec.newstar.provider.framework.NBBaseActivity;
import com.soltetec.newstar.support.widget.UpdateAlertDialog;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Set;

public class NavigationHelper extends BaseNavigator {

    /**
     * A null url parses as an empty URI, whose empty path makes the navigate methods return.
     * "&amp;" is unescaped first so HTML-escaped links split into separate parameters.
     */
    public static Uri parseUri(String url) {
        //将&amp;转换为&，进行下一步参数解析
        url = (url == null ? "" : url).replaceAll("&amp;", "&");
        return Uri.parse(url);
    }

    public static void navigate(Context context, String url) {
        url = normalizeUrl(url);
        final Uri uri = parseUri(url);
        if (uri == null) {
            return;
        }
        try {
            String target = uri.getPath();
            // An empty path returns here, so a null or empty url never navigates and AWAKE1, whose
            // value is "", is never chosen by these methods; a link ending in a bare "/" maps to
            // AWAKE2.
            if (target == null || target.isEmpty()) {
                return;
            }
            NavigationTarget navigationTarget = NavigationTarget.fromValue(target);
            // fromValue returns UNKNOW for any path it doesn't list, e.g. "/not_a_screen", so
            // unlisted links show the dialog rather than being ignored.
            if (navigationTarget == NavigationTarget.UNKNOW) {
                UpdateAlertDialog updateAlertDialog = new UpdateAlertDialog(context);
                updateAlertDialog.show();
                return;
            }
            if (navigationTarget != null && navigationTarget.isNeedHandle()) {
                HashMap<String, String> params = getQueryParams(uri);
                launchMessage(context, navigationTarget, params);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void navigateWithTitle(Context context, String url, String title) {
        url = normalizeUrl(url);
        final Uri uri = parseUri(url);
        if (uri == null) {
            return;
        }
        try {
            String target = uri.getPath();
            if (target == null || target.isEmpty()) {
                return;
            }
            NavigationTarget navigationTarget = NavigationTarget.fromValue(target);
            if (navigationTarget == NavigationTarget.UNKNOW) {
                UpdateAlertDialog updateAlertDialog = new UpdateAlertDialog(context);
                updateAlertDialog.show();
                return;
            }
            if (navigationTarget != null && navigationTarget.isNeedHandle()) {
                HashMap<String, String> params = getQueryParams(uri);
                // The title argument is only a default: a title in the link wins, and with no
                // query string params is null, so no title is added at all.
                if (params != null && !params.containsKey("title")) {
                    params.put("title", title);
                }
                // Mini-program links bypass the resolver: "id" is parsed as an int and context
                // must be an NBBaseActivity. A missing or non-numeric id, or another kind of
                // context, throws and is caught below, so nothing opens.
                if (navigationTarget == NavigationTarget.MINI_PROGRAM) {
                    int id = Integer.valueOf(params.get("id"));
                    QrCodeRepository.startQrCodeSimple((NBBaseActivity) context, id, "");
                    return;
                }
                launchMessage(context, navigationTarget, params);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void navigateWithSource(Context context, String url, String title, String source) {
       navigateFull(context, url, title, source, "");
    }

    public static void navigateWithSourceAndExtra(Context context, String url, String title, String source, String secondSource) {
        navigateFull(context, url, title, source, secondSource);
    }

    public static void navigateFull(Context context, String url, String title, String source, String secondSource) {
        url = normalizeUrl(url);
        final Uri uri = parseUri(url);
        if (uri == null) {
            return;
        }
        try {
            String target = uri.getPath();
            if (target == null || target.isEmpty()) {
                return;
            }
            NavigationTarget navigationTarget = NavigationTarget.fromValue(target);
            if (navigationTarget == NavigationTarget.UNKNOW) {
                UpdateAlertDialog updateAlertDialog = new UpdateAlertDialog(context);
                updateAlertDialog.show();
                return;
            }
            if (navigationTarget != null && navigationTarget.isNeedHandle()) {
                HashMap<String, String> params = getQueryParams(uri);
                if (params != null && !params.containsKey("title")) {
                    params.put("title", title);
                }
                // Unlike the title, the source is added even when the link had no query, by
                // creating the map; it is stored under both "source" and "ytxSource".
                if (!TextUtils.isEmpty(source)) {
                    if (params == null) {
                        params = new HashMap<>();
                    }
                    params.put("source", source);
                    params.put("ytxSource", source);
                }
                // The source also goes on the Intent itself as a "source" extra, and secondSource
                // as "second_source" when non-empty.
                launchWithSecondSource(context, navigationTarget, params, source, secondSource);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * This Intent has no "source" extra, but the message sits under the same key, the class's
     * simple name, that buildIntent uses.
     */
    public static void launchMessage(Context context, NavigationTarget target, HashMap<String, String> params) {
        final NuggetNavigationMessage message = new NuggetNavigationMessage();
        message.target = target;
        message.params = params;
        Intent intent = new Intent();
        intent.putExtra(NuggetNavigationMessage.class.getSimpleName(), message);
        BaseNavigator.startActivity(context, NuggetNavigationResolver.getInstance().resolve(context, intent));
    }

    public static void launchWithSource(Context context, NavigationTarget navigationTarget, HashMap<String, String> params, String source){
        BaseNavigator.startActivity(context, NuggetNavigationResolver.getInstance().resolve(context, buildIntent(navigationTarget, params, source)));
    }

    public static void launchWithSecondSource(Context context, NavigationTarget navigationTarget, HashMap<String, String> params, String source, String secondSource) {
        // An empty second source gives exactly the Intent launchWithSource would build.
        if (TextUtils.isEmpty(secondSource)) {
            launchWithSource(context, navigationTarget, params, source);
        } else {
            Intent intent = buildIntent(navigationTarget, params, source);
            intent.putExtra("second_source", secondSource);
            BaseNavigator.startActivity(context, NuggetNavigationResolver.getInstance().resolve(context, intent));
        }
    }

    public static Intent buildIntent(NavigationTarget navigationTarget, HashMap<String, String> params, String source) {
        NuggetNavigationMessage message = new NuggetNavigationMessage();
        message.target = navigationTarget;
        message.params = params;
        Intent intent = new Intent();
        intent.putExtra(NuggetNavigationMessage.class.getSimpleName(), message);
        intent.putExtra("source", source);
        return intent;
    }

    public static String normalizeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return NavigationUrlUtils.wrapInWebUrl(url);
        }
        return url;
    }

    /**
     * Returns null, not an empty map, when there is no query. Uri.getQueryParameter decodes once
     * and non-http values are URL-decoded again, undoing encodeQueryParams' double encoding: "a b"
     * is stored as "a%2Bb", read back by Uri as "a+b" and decoded to "a b".
     */
    public static HashMap<String, String> getQueryParams(Uri uri) {
        final Set<String> queryNames = uri.getQueryParameterNames();
        if (queryNames == null || queryNames.isEmpty()) {
            return null;
        }

        HashMap<String, String> map = new HashMap<>();
        for (String key : queryNames) {
            try {
                final String rawValue = uri.getQueryParameter(key);
                if (rawValue.startsWith("http://") || rawValue.startsWith("https://")) {
                    map.put(key, rawValue);
                } else {
                    map.put(key, URLDecoder.decode(rawValue, "utf-8"));
                }
            } catch (Throwable e) {
                // If the second decode throws, e.g. on a lone "%" left after the first decode, the
                // once-decoded value is kept.
                map.put(key, uri.getQueryParameter(key));
            }
        }
        return map;
    }
}
