/*
 * Serves config values by key: first from local storage, otherwise from a bundled JSON asset of
 * defaults while a remote fetch runs. A fetch saves the returned map to storage on the IO thread,
 * then notifies the per-call callback and the global listener on the main thread. Each request
 * sends the stored "maxTime" value, which only a full refresh may replace.
 */
package com.nortevio.library.onlineconfig;

import android.content.Context;
import android.text.TextUtils;

import com.nortevio.retrofit2.ResponseSubscriber;
import com.nortevio.retrofit2.exception.ApiException;
import com.google.common.io.CharStreams;
import com.google.common.io.Closer;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.List;

import okhttp3.Interceptor;

import rx.schedulers.Schedulers;

@NBSInstrumented
public class OnlineConfigManager {
    /**
     * Parsed default asset, reused once loaded; it stays null after a failed load, so the next
     * lookup tries again.
     */
    private HashMap cache;
    private OnlineConfigListener listener;
    private ConfigStorage storage = new ConfigStorage();
    // 0: idle, 1: fetching all, 2: fetched all, 3: fetching all failed
    private int fetchState = 0;

    private HashMap loadDefaultConfig(Context context) {
        if (cache != null) return cache;

        Closer closer = Closer.create();
        try {
            InputStream is = context.getAssets().open("default_online_config.json");
            // Closing the reader in the finally block also closes the asset stream, even when
            // parsing throws.
            Reader reader = closer.register(new InputStreamReader(is));
            String json = CharStreams.toString(reader);
            if (TextUtils.isEmpty(json)) {
                cache = new HashMap();
            } else {
                // Gson fills a raw HashMap, so numbers arrive as Double, nested objects as maps
                // and arrays as lists.
                cache = new Gson().fromJson(json, HashMap.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                closer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return cache;
    }

    private String getDefaultValue(Context context, String key) {
        HashMap defaults = loadDefaultConfig(context);
        String value = "";
        // If the asset could not be loaded, the empty string is returned.
        if (defaults != null) {
            Object def = defaults.get(key);
            if (def instanceof String) {
                value = (String) def;
            } else {
                // Non-strings are turned back into JSON text, so a default of 5 becomes "5.0" and
                // a missing key becomes "null".
                value = new Gson().toJson(def);
            }
        }
        return value;
    }

    public void setBaseUrl(String baseUrl) {
        ConfigServiceHolder.setBaseUrl(baseUrl);
    }

    private static final class InstanceHolder {
        private static final OnlineConfigManager INSTANCE = new OnlineConfigManager();
    }

    /**
     * The holder class is initialized on the first call, and class initialization creates the
     * instance once even with concurrent callers.
     */
    public static OnlineConfigManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private void fetchRemote(final Context context, final Callback callback, final String[] keys) {
        // Null or empty keys mean a full refresh. fetchState moves to 1, then to 2 on success or 3
        // on error; key-specific fetches leave it untouched.
        if (keys == null || keys.length == 0) {
            fetchState = 1;
        }
        ConfigServiceHolder.getService().fetchConfig(keys, getMaxTime(context), context.getPackageName(), "android")
                .doOnNext(new rx.functions.Action1<HashMap<String, String>>() {
                    @Override
                    public void call(HashMap<String, String> stringStringHashMap) {
                        // A per-key response has its maxTime entry removed so that it cannot
                        // overwrite the stored marker.
                        if (keys != null && keys.length > 0) {
                            stringStringHashMap.remove("maxTime");
                        }
                        // This runs before observeOn switches threads, so storage already holds
                        // the values when the callbacks fire.
                        storage.saveAll(stringStringHashMap);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<HashMap<String, String>>() {
                    @Override
                    public void onError(ApiException e) {
                        if (keys == null || keys.length == 0) {
                            fetchState = 3;
                        }
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }

                    @Override
                    public void onNext(HashMap<String, String> stringStringHashMap) {
                        if (keys == null || keys.length == 0) {
                            fetchState = 2;
                        }
                        if (callback != null) {
                            callback.onConfigLoaded(stringStringHashMap);
                        }
                        if (listener != null) {
                            listener.onConfigLoaded(stringStringHashMap);
                        }
                    }
                });
    }

    public String getConfig(Context context, String key) {
        return getConfigOrFetch(context, key, null);
    }

    /**
     * Empty stored strings count as missing, so such a key triggers a fetch on every call. A
     * stored value is echoed at once as a one-entry map; otherwise the callback later receives the
     * whole server map.
     */
    public String getConfigOrFetch(Context context, String key, Callback callback) {
        String value = storage.getString(key);
        if (TextUtils.isEmpty(value)) {
            value = getDefaultValue(context, key);
            fetchRemote(context, callback, new String[]{key});
        } else {
            if (callback != null) {
                HashMap<String, String> map = new HashMap<>();
                map.put(key, value);
                callback.onConfigLoaded(map);
            }
        }
        return value;
    }

    private long getMaxTime(Context context) {
        String time = storage.getString("maxTime");
        if (TextUtils.isEmpty(time)) {
            return 0;
        } else {
            // A non-numeric stored value makes Long.valueOf throw NumberFormatException out of the
            // fetch call.
            return Long.valueOf(time);
        }
    }

    public static void setInterceptors(List<Interceptor> interceptors) {
        ConfigServiceHolder.setInterceptors(interceptors);
    }

    /**
     * Full refresh with no callback: results go only to storage and the listener.
     */
    public void refresh(Context context) {
        fetchRemote(context, null, null);
    }

    public interface Callback {
        void onConfigLoaded(HashMap<String, String> map);

        void onError(ApiException e);
    }
}
