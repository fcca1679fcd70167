/*
 * Records a banner click as a tracking event and then hands the click on. beginTrack or
 * beginTrackWithSecond must run first: they create the event builder and set the source labels.
 * onItemClick then notifies the listener, sends the event, and passes the click to the
 * BannerSupport. That BannerSupport is set once through install and is shared by all trackers.
 */
package com.soltetec.newstar.support.banner

import android.content.Context
import com.sina.ggt.httpprovider.data.BannerData
import com.sina.ggt.sensorsdata.SensorsDataHelper

/**
 * 数据埋点
 */
class BannerTracker(private val context: Context) : BannerClickListener {

    private var listener: BannerClickListener? = null
    private var builder: SensorsDataHelper.SensorsDataBuilder? = null
    private var source = ""
    private var secondSource = ""

    fun beginTrack(eventName: String, source: String) {
        this.source = source
        // Clears any second source left by an earlier beginTrackWithSecond call.
        this.secondSource = ""
        builder = SensorsDataHelper.SensorsDataBuilder(eventName)
    }

    fun beginTrackWithSecond(eventName: String, source: String, secondSource: String) {
        this.source = source
        this.secondSource = secondSource
        builder = SensorsDataHelper.SensorsDataBuilder(eventName)
    }

    /**
     * 埋点
     */
    private fun trackClick(data: BannerData, position: Int) {
        // Does nothing while builder is null, that is, before a begin call. Rank is 1-based, so
        // position 0 is sent as "1".
        builder
            ?.withParam("title", data.title)
            ?.withParam("url", data.link)
            ?.withParam("position", source)
            ?.withParam("rank", "${position + 1}")
            ?.track()
    }

    override fun onItemClick(position: Int, data: BannerData) {
        listener?.onItemClick(position, data)
        trackClick(data, position)
        support?.onBannerClick(data, context, source, secondSource)
    }

    companion object {
        /**
         * Shared by every tracker; until install runs, clicks are only tracked and not handled.
         */
        private var support: BannerSupport? = null

        @JvmStatic
        fun install(support: BannerSupport) {
            this.support = support
        }
    }
}
