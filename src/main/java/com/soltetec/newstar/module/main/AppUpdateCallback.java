/*
 * Adapts a parameterless Kotlin function for MainActivity: invoke hands the captured AppNewVersion
 * to startVersionDownload and returns null, since the function's result is not used for anything
 * else.
 */
package com.soltetec.newstar.module.main;

import com.sina.ggt.httpprovider.data.appupdate.AppNewVersion;

import kotlin.jvm.functions.Function0;

public final class AppUpdateCallback implements Function0 {
    public final MainActivity activity;
    public final AppNewVersion version;

    public AppUpdateCallback(MainActivity activity, AppNewVersion version) {
        this.activity = activity;
        this.version = version;
    }

    @Override
    public final Object invoke() {
        this.activity.startVersionDownload(this.version);
        return null;
    }
}
