/*
 * Wraps one server viewpoint record so a multi-type list adapter can choose its layout, using the
 * record's contentType as the item type. The companion keeps seven type numbers, 0 to 6, private
 * and exposes each through a read-only getter.
 */
package com.soltetec.newstar.module.headline.viewpoint

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.sina.ggt.httpprovider.data.viewpoint.ViewPointInfo

class ViewPointItem(val viewPointInfo: ViewPointInfo) : MultiItemEntity {
    companion object {
        private const val TYPE_ARTICLE = 0
        private const val TYPE_VIDEO = 1
        private const val TYPE_IMAGE = 2
        private const val TYPE_STOCK = 3
        private const val TYPE_AUTHOR = 4
        private const val TYPE_TOPIC = 5
        private const val TYPE_LIVE = 6

        /**
         * Each getter returns its private constant, so other classes can read the numbers but not
         * change them.
         */
        val typeArticle
            get() = TYPE_ARTICLE
        val typeVideo
            get() = TYPE_VIDEO
        val typeImage
            get() = TYPE_IMAGE
        val typeStock
            get() = TYPE_STOCK
        val typeAuthor
            get() = TYPE_AUTHOR
        val typeTopic
            get() = TYPE_TOPIC
        val typeLive
            get() = TYPE_LIVE
    }


    /**
     * The server's contentType is passed through unchanged, with no check against the constants
     * above.
     */
    override fun getItemType(): Int {
        return viewPointInfo.contentType
    }
}
