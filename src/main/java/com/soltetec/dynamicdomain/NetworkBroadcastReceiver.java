/*
 * Reacts to broadcasts by checking connectivity and, when a network is up, asking
 * DynamicDomainManager to fetch domains, at most once per second. onReceive wraps the check in a
 * single-item RxJava Observable with no scheduler, so checkNetwork runs synchronously on the
 * thread that delivers the broadcast. lastCheckTime is the throttle state; losing connectivity
 * resets it to 0, so the next connected broadcast refreshes at once.
 */
package com.soltetec.dynamicdomain;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import rx.Observable;
import rx.Subscriber;

public class NetworkBroadcastReceiver extends BroadcastReceiver {
	private long lastCheckTime;

	@Override
	public void onReceive(Context context, Intent intent) {
		Observable.just(1)
			.subscribe(new Subscriber<Integer>() {
			@Override
			public void onNext(Integer data) {
				checkNetwork(context);
			}

			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {

			}
		});
	}

	private void checkNetwork(Context context) {
		if (ConnectivityChecker.isNetworkAvailable(context)) {
			//这里要限制一下广播触发的频率，设置只允许1秒触发一次检查
			long now = System.currentTimeMillis();
			// Math.abs makes a backward clock jump count as elapsed time rather than block
			// refreshes. For example, a broadcast 400 ms after the last refresh gives diff 400 and
			// is skipped.
			long diff = Math.abs(now - lastCheckTime);
			if (diff > 1000) {
				lastCheckTime = now;
				refreshDomain(context);
			}
		} else {
			lastCheckTime = 0;
			onNetworkUnavailable();
		}
	}

	private void onNetworkUnavailable() {
		//do nothing
	}

	private void refreshDomain(Context context) {
		DynamicDomainManager.Companion.getInstance().fetchDomains();
	}

	public static class ConnectivityChecker {
		/**
		 * Returns true only when an active network exists, is available and is connected. The
		 * Wi-Fi supplicant ping is only logged and never changes the result. Any exception is
		 * printed and yields false, because result is set last in the try block.
		 */
		public static boolean isNetworkAvailable(Context context) {

			boolean result = false;
			try {
				ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
				if (connectivityManager != null) {
					NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
					if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
						WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
						boolean ping = manager != null && manager.pingSupplicant();
						Log.d("network", "当前网络是否可以正常浏览网页：" + ping);
						result = true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
	}

}
