/*
 * Keeps two ad flags in the "mmkv_live_file" store. Each should-show check returns the inverse of
 * its stored flag, so an unset key means show and storing true hides that ad.
 */
package com.soltetec.newstar.liveroom.display

import com.soltetec.newstar.base.format.KvStore

object AdFlagStore {
    fun shouldShowAd(): Boolean {
        return !KvStore.getBooleanOrDefault("mmkv_live_file", "key_ad", false)
    }

    fun shouldShowAdUp(): Boolean {
        return !KvStore.getBooleanOrDefault("mmkv_live_file", "key_ad_up", false)
    }

    fun setAdShown(isAdShown: Boolean) {
        KvStore.putBoolean("mmkv_live_file", "key_ad", isAdShown)
    }

    fun setAdUpShown(isAdShown: Boolean) {
        KvStore.putBoolean("mmkv_live_file", "key_ad_up", isAdShown)
    }
}
