/*
 * Keeps a one-time snapshot of each home tab section as JSON text in KvStore, with one key per
 * section in a shared namespace. A save method turns a server Result into JSON with Gson and
 * stores it under that section's key. The matching get method reads the text and parses it back
 * with a section-specific TypeToken. Once it finds anything non-empty, it clears the key whether
 * parsing worked or not, so callers see each saved section at most once. clearAll wipes all nine
 * keys.
 */
package com.soltetec.newstar.module.home

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.soltetec.newstar.base.format.KvStore
import com.sina.ggt.httpprovider.data.BannerData
import com.sina.ggt.httpprovider.data.IconData
import com.sina.ggt.httpprovider.data.OverviewDistribution
import com.sina.ggt.httpprovider.data.RecommendInfo
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.vip.VipListDataBean
import com.sina.ggt.httpprovider.live.HomeHotLive

object HomeTabCache {

    /**
     * Namespace passed as the first argument to every KvStore call here, which keeps all section
     * keys grouped apart from other stores.
     */
    private val tabCacheName = "home_tab_data"//结构分区缓存

    /** banner 区域*/
    class Banner2TypeToken : TypeToken<Result<List<BannerData>>>()
    private val banner2Key = "KEY_BAN2"

    class Banner3TypeToken : TypeToken<Result<List<BannerData>>>()
    /**
     * Banner3 stores the same Result<List<BannerData>> shape as Banner2 but under its own key, so
     * saving or reading one banner slot leaves the other untouched.
     */
    private val banner3Key = "KEY_BAN3"

    /** 热门推荐 */
    class RecommendTypeToken : TypeToken<Result<List<RecommendInfo>>>()
    private val hitKey = "KEY_HIT"

    /** 直播*/
    class LiveTypeToken : TypeToken<Result<List<HomeHotLive>>>()
    private val liveKey = "KEY_LIVE"

    /** vip */
    class VipTypeToken : TypeToken<Result<VipListDataBean>>()
    private val vipKey = "KEY_VIP"

    /** menu */
    class MenuTypeToken : TypeToken<Result<List<IconData>>>()
    private val menuKey = "KEY_MENU"

    /** 今日分布 */
    class TodayTypeToken : TypeToken<Result<OverviewDistribution>>()
    private val todayKey = "KEY_TODAY"

    /** 热门电台 */
    class RadioTypeToken : TypeToken<Result<List<RecommendInfo>>>()
    /**
     * Radio has the same RecommendInfo list shape as the hit section, and tbox has the same
     * IconData list shape as menu; each still has a separate key and token class.
     */
    private val radioKey = "KEY_RADIO"

    /** 工具箱 */
    class TboxTypeToken : TypeToken<Result<List<IconData>>>()
    private val tboxKey = "KEY_TBOX"

    // Each getter consumes its cached entry: a non-empty value is removed after being read.
    fun getBanner2(): Result<List<BannerData>>? {
        // Null or "" means nothing was saved or it was already read; the method returns null here
        // without calling clear.
        val s = KvStore.getString(tabCacheName, banner2Key)
        if (s.isNullOrEmpty()) {
            return null
        }
        try {
            // Gson needs the full generic type to rebuild nested elements; the token subclass
            // supplies Result<List<BannerData>>, so list items come back as BannerData instead of
            // generic maps.
            return Gson().fromJson<Result<List<BannerData>>>(s, Banner2TypeToken().type)
        } catch (e: Exception) {
            return null
        } finally {
            // finally runs after the return value is built or the exception is caught, so the
            // entry is removed in both cases. A malformed entry is therefore dropped instead of
            // failing on every later read.
            clearBanner2()
        }
    }

    fun getBanner3(): Result<List<BannerData>>? {
        val s = KvStore.getString(tabCacheName, banner3Key)
        if (s.isNullOrEmpty()) {
            return null
        }
        try {
            return Gson().fromJson<Result<List<BannerData>>>(s, Banner3TypeToken().type)
        } catch (e: Exception) {
            return null
        } finally {
            clearBanner3()
        }
    }


    fun getHit(): Result<List<RecommendInfo>>? {
        val s = KvStore.getString(tabCacheName, hitKey)
        if (s.isNullOrEmpty()) {
            return null
        }
        try {
            return Gson().fromJson<Result<List<RecommendInfo>>>(s, RecommendTypeToken().type)
        } catch (e: Exception) {
            return null
        } finally {
            clearHit()
        }
    }

    fun getLive(): Result<List<HomeHotLive>>? {
        val s = KvStore.getString(tabCacheName, liveKey)
        if (s.isNullOrEmpty()) {
            return null
        }
        try {
            return Gson().fromJson<Result<List<HomeHotLive>>>(s, LiveTypeToken().type)
        } catch (e: Exception) {
            return null
        } finally {
            clearLive()
        }
    }

    fun getMenu(): Result<List<IconData>>? {
        val s = KvStore.getString(tabCacheName, menuKey)
        if (s.isNullOrEmpty()) {
            return null
        }
        try {
            return Gson().fromJson<Result<List<IconData>>>(s, MenuTypeToken().type)
        } catch (e: Exception) {
            return null
        } finally {
            clearMenu()
        }
    }

    fun getRadio(): Result<List<RecommendInfo>>? {
        val s = KvStore.getString(tabCacheName, radioKey)
        if (s.isNullOrEmpty()) {
            return null
        }
        try {
            return Gson().fromJson<Result<List<RecommendInfo>>>(s, RadioTypeToken().type)
        } catch (e: Exception) {
            return null
        } finally {
            clearRadio()
        }
    }

    /**
     * Today and vip wrap a single object in Result rather than a list, so their tokens describe
     * OverviewDistribution and VipListDataBean directly.
     */
    fun getToday(): Result<OverviewDistribution>? {
        val s = KvStore.getString(tabCacheName, todayKey)
        if (s.isNullOrEmpty()) {
            return null
        }
        try {
            return Gson().fromJson<Result<OverviewDistribution>>(s, TodayTypeToken().type)
        } catch (e: Exception) {
            return null
        } finally {
            clearToday()
        }
    }

    fun getTbox(): Result<List<IconData>>? {
        val s = KvStore.getString(tabCacheName, tboxKey)
        if (s.isNullOrEmpty()) {
            return null
        }
        try {
            return Gson().fromJson<Result<List<IconData>>>(s, TboxTypeToken().type)
        } catch (e: Exception) {
            return null
        } finally {
            clearTbox()
        }
    }

    fun getVip(): Result<VipListDataBean>? {
        val s = KvStore.getString(tabCacheName, vipKey)
        if (s.isNullOrEmpty()) {
            return null
        }
        try {
            return Gson().fromJson<Result<VipListDataBean>>(s, VipTypeToken().type)
        } catch (e: Exception) {
            return null
        } finally {
            clearVip()
        }
    }

    /**
     * Serializes with a fresh Gson and writes under banner2Key; nothing here merges with an
     * existing entry, and the next getBanner2 call consumes what was written.
     */
    fun saveBanner2(data: Result<List<BannerData>>) {
        KvStore.put(tabCacheName, banner2Key, Gson().toJson(data))
    }

    fun saveBanner3(data: Result<List<BannerData>>) {
        KvStore.put(tabCacheName, banner3Key, Gson().toJson(data))
    }

    fun saveHit(data: Result<List<RecommendInfo>>) {
        KvStore.put(tabCacheName, hitKey, Gson().toJson(data))
    }

    fun saveLive(data: Result<List<HomeHotLive>>) {
        KvStore.put(tabCacheName, liveKey, Gson().toJson(data))
    }

    fun saveMenu(data: Result<List<IconData>>) {
        KvStore.put(tabCacheName, menuKey, Gson().toJson(data))
    }

    fun saveRadio(data: Result<List<RecommendInfo>>) {
        KvStore.put(tabCacheName, radioKey, Gson().toJson(data))
    }

    fun saveToday(data: Result<OverviewDistribution>) {
        KvStore.put(tabCacheName, todayKey, Gson().toJson(data))
    }

    fun saveTbox(data: Result<List<IconData>>) {
        KvStore.put(tabCacheName, tboxKey, Gson().toJson(data))
    }

    fun saveVip(data: Result<VipListDataBean>) {
        KvStore.put(tabCacheName, vipKey, Gson().toJson(data))
    }

    /**
     * Clears each of the nine section keys in turn; each call names only its own key, so the order
     * does not matter.
     */
    fun clearAll() {
        clearVip()
        clearBanner2()
        clearBanner3()
        clearTbox()
        clearMenu()
        clearRadio()
        clearHit()
        clearToday()
        clearLive()
    }

    fun clearVip() {
        KvStore.clear(tabCacheName, vipKey)
    }

    /**
     * Private, unlike the other clear methods, so outside code can drop banner2 only through
     * clearAll or by reading it with getBanner2.
     */
    private fun clearBanner2() {
        KvStore.clear(tabCacheName, banner2Key)
    }

    fun clearBanner3() {
        KvStore.clear(tabCacheName, banner3Key)
    }

    fun clearTbox() {
        KvStore.clear(tabCacheName, tboxKey)
    }

    fun clearMenu() {
        KvStore.clear(tabCacheName, menuKey)
    }

    fun clearRadio() {
        KvStore.clear(tabCacheName, radioKey)
    }

    fun clearHit() {
        KvStore.clear(tabCacheName, hitKey)
    }

    fun clearToday() {
        KvStore.clear(tabCacheName, todayKey)
    }

    /**
     * Used by getLive after each non-empty read and by clearAll.
     */
    fun clearLive() {
        KvStore.clear(tabCacheName, liveKey)
    }

}
