package com.soltetec.newstar.support.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sina.ggt.httpprovider.data.BannerData;
import com.soltetec.newstar.base.format.KvStore;

/**
 * Keeps the last banner the server returned for each banner type, so the next fetch can tell
 * whether the same banner was already shown (see MainPresenter.requestPopupBanner).
 */
public class BannerCacheUtils {

    private static final String FILE = "banner_cache";

    public static BannerData getBannerFromCache(String type) {
        String json = KvStore.getStringOrDefault(FILE, type, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, BannerData.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static void saveBannerToCache(BannerData bannerData, String type) {
        KvStore.putString(FILE, type, new Gson().toJson(bannerData));
    }
}
