package com.soltetec.newstar.provider.env;

import android.content.Context;
import android.webkit.WebView;

import com.nortevio.domain.DomainUtil;
import com.nortevio.logutil.Logger;

/**
 * What the buttons of ENVActivity switch: the servers (test or production), log output and
 * WebView debugging. A switch lasts until the app process ends.
 */
final class EnvDebugHelper {

    private EnvDebugHelper() {
    }

    /** Every environment other than release and pre uses the test servers. */
    static void applyDebugSetting(Context context) {
        DomainUtil.setEnvironment("debug");
    }

    static void applyReleaseSetting(Context context) {
        DomainUtil.setEnvironment("release");
    }

    static void applyLogSetting() {
        Logger.setEnabled(true);
    }

    /** Log output and WebView debugging off again. */
    static void applyCloseSetting() {
        Logger.setEnabled(false);
        WebView.setWebContentsDebuggingEnabled(false);
    }

    static void enableWebViewDebug() {
        WebView.setWebContentsDebuggingEnabled(true);
    }
}
