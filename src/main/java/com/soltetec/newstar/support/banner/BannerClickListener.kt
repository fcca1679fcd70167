/*
 * Receives a clicked banner's position and data; BannerTracker implements it and also forwards
 * clicks to one.
 */
package com.soltetec.newstar.support.banner

import com.sina.ggt.httpprovider.data.BannerData

interface BannerClickListener {
    fun onItemClick(position: Int, data: BannerData)
}
