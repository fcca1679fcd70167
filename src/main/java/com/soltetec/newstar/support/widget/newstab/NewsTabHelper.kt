/*
 * Builds the navigation and more-tab lists by combining remotely configured tabs with tab lists
 * stored in KvStore as JSON. Remote tabs are the reference: a stored tab is kept only if a remote
 * tab matches it, and it takes that tab's status and name. In navigation, any remote tab matched
 * by neither stored list is appended as new. When isVivoHideTab is true, the real-time and HK/US
 * stock tabs are filtered out of each result.
 */
package com.soltetec.newstar.support.widget.newstab

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.soltetec.newstar.base.format.KvStore
import com.soltetec.newstar.support.utils.OnlineConfigUtils
import com.sina.ggt.httpprovider.data.headline.NewsTabResult
import com.sina.ggt.httpprovider.data.headline.TabBean
import com.sina.ggt.httpprovider.data.headline.TabType

object NewsTabHelper {
    /**
     * Keeps the tabs of new that match a tab in old by newsType, copies old's status and name onto
     * them (and the source too when it is non-empty), clears old's isNew flag, and sorts the
     * result by newsStatus. With old null or empty, new is returned unchanged and unsorted.
     */
    private fun mergeTabs(old: MutableList<TabBean>?, new: MutableList<TabBean>): MutableList<TabBean> {
        if (old.isNullOrEmpty()) {
            return new
        }
        return new.filter {
            var isMatch = false
            old.forEach { oldTabBean ->
                if (it.isSame(oldTabBean.newsType)) {
                    oldTabBean.isNew = false
                    it.newsStatus = oldTabBean.newsStatus
                    it.newsName = oldTabBean.newsName
                    if (!TextUtils.isEmpty(oldTabBean.source)) {
                        it.source = oldTabBean.source
                    }
                    isMatch = true
                }
            }
            isMatch
        }.sortedWith(NewsStatusComparator()).toMutableList()
    }


    private fun getDefaultTabs(): MutableList<TabBean> {
        return TabType.convertTabBeans().toMutableList()
    }

    private fun getEmptyTabs(): MutableList<TabBean> {
        return mutableListOf()
    }

    private fun getCustomTabs(context: Context): MutableList<TabBean> {
        val json = KvStore.getString("com.nortevio.silve", NEWS_CUSTOMIZE_TAB_KEY)
        var tabs: MutableList<TabBean>? = null
        try {
            tabs = Gson().fromJson(json, CustomTabListToken().type)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // If parsing throws or gives null or an empty list, the default tab set from TabType is
        // used instead.
        if (tabs.isNullOrEmpty()) {
            tabs = getDefaultTabs()
        }
        if(OnlineConfigUtils.isVivoHideTab(context)){
            return  tabs!!.filter {
                it.newsType != TabType.REAL_TIME.newsType && it.newsType != TabType.HK_US_STOCK.newsType
            }.toMutableList()
        }
        return tabs
    }

    private fun getMoreTabs(context: Context): MutableList<TabBean> {
        val json = KvStore.getString("com.nortevio.silve", NEWS_MORE_TAB_KEY)
        var tabs: MutableList<TabBean>? = null
        try {
            tabs = Gson().fromJson(json, MoreTabListToken().type)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // When no more tabs are stored, the result is an empty list, unlike the custom tabs, which
        // fall back to defaults.
        if (tabs.isNullOrEmpty()) {
            tabs = getEmptyTabs()
        }
        if(OnlineConfigUtils.isVivoHideTab(context)){
            return  tabs!!.filter {
                it.newsType != TabType.REAL_TIME.newsType && it.newsType != TabType.HK_US_STOCK.newsType
            }.toMutableList()
        }
        return tabs
    }

    private fun getRemoteTabs(context: Context): MutableList<TabBean>? {
        var data: NewsTabResult? = null
        try {
            data = Gson().fromJson(OnlineConfigUtils.getNewsTabs(context), NewsTabResultToken().type)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val remoteTabs = data?.data
        // Every remote tab starts out as new, and mergeTabs clears the flag on each one that a
        // stored tab matches.
        if (!remoteTabs.isNullOrEmpty()) {
            data?.data?.forEach {
                it.isNew = true
            }
        }
        return data?.data?.toMutableList()
    }

    fun getVisibleTabs(context: Context): MutableList<TabBean> {
        // Only stored more tabs that also appear remotely are kept; with no remote tabs, the
        // stored list is returned as is.
        val tabs = mergeTabs(getRemoteTabs(context), getMoreTabs(context))
        if(OnlineConfigUtils.isVivoHideTab(context)){
            return tabs.filter {
                it.newsType != TabType.REAL_TIME.newsType && it.newsType != TabType.HK_US_STOCK.newsType
            }.toMutableList()
        }
        return tabs
    }

    fun getNavigationTabs(context: Context): MutableList<TabBean> {
        val remoteTabs = getRemoteTabs(context)

        val stableTabs = remoteTabs?.filter {
            it.isStable()
        }

        val customizeTabs = getCustomTabs(context)

        var repeatTabs = mergeTabs(remoteTabs, customizeTabs)
        val moreTabs = getMoreTabs(context)
        // also clears the "new" flag of remote tabs already listed in the more tabs
        mergeTabs(remoteTabs, moreTabs)

        //merge new tabs
        if (!remoteTabs.isNullOrEmpty()) {
            val newTabs = remoteTabs.filter {
                it.isNew
            }
            // Remote tabs matched by neither stored list still carry isNew, so they are appended
            // here; for example, a tab present remotely but in neither stored list is added and
            // then sorted in by newsStatus.
            repeatTabs.addAll(newTabs)
            //reSort
            repeatTabs = repeatTabs.sortedWith(NewsStatusSortComparator()).toMutableList()
            // Stable tabs are dropped here and reinserted at index 0 below, so they lead the list
            // in their remote order.
            repeatTabs = repeatTabs.filter {
                !it.isStable()
            }.toMutableList()

            stableTabs?.let {
                repeatTabs.addAll(0, it)
            }
        }
        if(OnlineConfigUtils.isVivoHideTab(context)){
            return repeatTabs.filter {
                it.newsType != TabType.REAL_TIME.newsType && it.newsType != TabType.HK_US_STOCK.newsType
            }.toMutableList()
        }
        return repeatTabs
    }


    fun saveTabs(key: String, data: List<TabBean>) {
        KvStore.putString("com.nortevio.silve", key, Gson().toJson(data.toList()))
    }
}
