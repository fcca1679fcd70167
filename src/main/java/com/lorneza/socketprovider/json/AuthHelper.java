/*
 * Gets an auth token for a connection key, keeps it in shared preferences for 24 hours, then
 * connects or reconnects that key's SocketManager. Results go to one of two listeners, chosen by
 * whether the key is "lv2". connect stores the context, app key and secret that reauthenticate
 * reuses, so reauthenticate does nothing until a connect call has passed the network check.
 */
package com.lorneza.socketprovider.json;

import android.content.Context;
import android.text.TextUtils;

import com.nortevio.support.core.utils.NetworkUtils;
import com.lorneza.data.ResultAuth;
import com.lorneza.httpprovider.ApiFactory;
import com.lorneza.socketprovider.SocketStartListener;
import com.lorneza.socketprovider.SocketManager;

import reactive.ResultSubscriber;

public class  AuthHelper {

    private static Context appContext;
    private static String appKey;
    private static String appSecret;
    private static SocketStartListener lv2Listener;
    private static SocketStartListener defaultListener;

    public static String getAppKey() {
        return AuthHelper.appKey;
    }

    public static String getAppSecret() {
        return AuthHelper.appSecret;
    }

    public static String getCachedAuth(String key){
        // Stored values have the form token@savedMillis; a value with no timestamp part leaves
        // prefTime at 0 and so counts as expired.
        String cacheData = PreferenceUtil.getString4(appContext, "auth_sp", "auth_key" + key);
        String[] cacheDatas = cacheData.split("@");
        long prefTime = 0L;
        if(cacheDatas.length > 1) {
            prefTime = Long.parseLong(cacheDatas[1]);
        }
        //过期时间
        if(System.currentTimeMillis() - prefTime > 86400000L){
            return null;
        }
        return cacheDatas[0];
    }

    public static SocketStartListener getLv2Listener() {
        return lv2Listener;
    }
    public static SocketStartListener getDefaultListener() {
        return defaultListener;
    }

    public static void connect(Context context, String keyId, String secret, boolean isAuth, final String key, final SocketStartListener constants){
        // The listener is stored before the network check so that a failure there can still be
        // reported.
        if("lv2".equals(key)) {
            lv2Listener = constants;
        }else {
            defaultListener = constants;
        }

        boolean isConnected = NetworkUtils.isNetworkAvailable(context);
        if (!isConnected) {
            notifyError(key, "网络连接失败");
            return;
        }

        AuthHelper.appContext = context;
        AuthHelper.appKey = keyId;
        AuthHelper.appSecret = secret;

        String cacheData = getCachedAuth(key);
        // The string "null", which saveAuth writes when the token data is null, counts as no
        // token.
        if(!TextUtils.isEmpty(cacheData) && !"null".equals(cacheData)) {
            updateAuthState(isAuth, key);
            notifySuccess(key);
            return;
        }

        ResultSubscriber<ResultAuth> subscriber = new ResultSubscriber<ResultAuth>() {


			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
            public void onCompleted() {

            }

            @Override
            public void onError(final Throwable e) {
                notifyError(key, e.getMessage());
            }

            @Override
            public void onNext(final ResultAuth resultAuth) {
                // Success needs both the response flag and a stored context, because saving the
                // token uses that context.
                if(appContext == null || !resultAuth.isNewSuccess()) {
                    notifyError(key, "");

                } else {
                    // Saved before connecting, so a later connect within 24 hours skips the token
                    // request.
                    saveAuth(appContext, key, resultAuth.data);
                    updateAuthState(isAuth, key);
                    notifySuccess(key);
                }
            }
        };

        ApiFactory.getJqApi().getToken().subscribe(subscriber);

    }

	/**
	 * With no listener registered for the key, the failure is not reported anywhere.
	 */
	private static void notifyError(String key, String e) {
		if ("lv2".equals(key)) {
			if(lv2Listener != null) {
				lv2Listener.onStartFailed(key, e);
			}
		}else {
			if(defaultListener != null) {
				defaultListener.onStartFailed(key, e);
			}
		}
	}

	private static void notifySuccess(String key) {
		if ("lv2".equals(key)) {
			if(lv2Listener != null) {
				lv2Listener.onStartFinished(key);
			}
		}else {
			if(defaultListener != null) {
				defaultListener.onStartFinished(key);
			}
		}
	}

	public static void reauthenticate(String key) {
        if(appContext == null){
            return;
        }
		// Overwrites the cached token with an empty value plus a fresh timestamp, so the connect
		// below finds no usable token and requests a new one.
		saveAuthTimestamp(appContext, key);
		if ("lv2".equals(key)) {
			connect(appContext, appKey, appSecret, true, key, lv2Listener);
		}else {
			connect(appContext, appKey, appSecret, true, key, defaultListener);
		}
	}

	private static void saveAuthTimestamp(Context context, String key) {
		PreferenceUtil.putString3(context, "auth_sp", "auth_key" + key, "@" + System.currentTimeMillis());
	}

	private static void saveAuth(Context context, String key, String cacheData) {
        //缓存鉴权结果
        PreferenceUtil.putString3(context, "auth_sp", "auth_key" + key, cacheData+ "@" + System.currentTimeMillis());
    }


    private static void updateAuthState(boolean isAuth, String key) {
        // True, as reauthenticate always passes, reconnects the key's SocketManager; false makes a
        // plain connect.
        if(isAuth) {
            SocketManager.getInstance(key).reconnect();
        } else {
            SocketManager.getInstance(key).connect();
        }
    }
}
