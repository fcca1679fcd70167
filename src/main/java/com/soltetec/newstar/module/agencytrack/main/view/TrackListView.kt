/*
 * Callbacks the track list presenter drives, either with track data that may be null or with an
 * error state.
 */
package com.soltetec.newstar.module.agencytrack.main.view

import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.agencytrack.StockData

interface TrackListView : BaseView {

    fun showTrackData(data: StockData?)
    fun showError()
}
