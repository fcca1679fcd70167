/*
 * Lists the built-in news tabs, each with a type key, display name, status and source tag.
 * convertTabBeans builds one new bean per constant in declaration order. Each bean is marked
 * isNew, and its time is left at the default 0. getSourceByType finds a source by scanning the
 * constants in order.
 */
package com.sina.ggt.httpprovider.data.headline

/**
 * des：新闻tab的类型
 */

enum class TabType(val newsType: String, val newsName: String, val newsStatus: Int,
                   val source:String=""
) {
    NEWS("news", "要闻", TabBean.TYPE_STABLE,"yaowen"),
    VIP("vip", "精选", TabBean.TYPE_STABLE,"jingxuan"),
    MICRO_POINT("microPoint", "微观点", TabBean.TYPE_STABLE,"weiguandian"),
    VIDEO("video", "视频", TabBean.TYPE_STABLE,"shipin"),
    OPTIONAL("optional", "自选", TabBean.TYPE_DYNAMIC,"zixuan"),
    REAL_TIME("realTime", "7x24", TabBean.TYPE_DYNAMIC,"7*24"),
    HK_US_STOCK("hkUsStock", "港美股", TabBean.TYPE_DYNAMIC,"gangmeigu");
    companion object {
        fun convertTabBeans(): List<TabBean> {
            val list = mutableListOf<TabBean>()
            values().forEach { tabType ->
                list.add(TabBean(tabType.newsType, tabType.newsName, tabType.newsStatus,true,tabType.source))
            }
            return list
        }

        /**
         * Returns the source of the first constant whose newsType equals type. For example,
         * "video" gives "shipin". A null or unknown type gives an empty string.
         */
        fun getSourceByType(type: String?): String {
            TabType.values().forEach {
                if (it.newsType==type){
                    return it.source
                }
            }
            return ""
        }


    }

}
