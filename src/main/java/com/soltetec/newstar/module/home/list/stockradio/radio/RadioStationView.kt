package com.soltetec.newstar.module.home.list.stockradio.radio

import com.lzx.starrysky.model.SongInfo
import com.nortevio.mvp.framework.presenter2.BaseView

/**
 * What RadioListPresenter tells the radio list page.
 */
interface RadioStationView : BaseView {

    /** One page as loaded, before the date headers are merged in. */
    fun showRadioList(data: ArrayList<SongInfo>)

    /** The whole accumulated list, date headers included. */
    fun updateStations(data: ArrayList<SongInfo>)

    fun refreshItemAt(position: Int)

    fun showNoMore()

    fun showContent()

    fun showEmptyState()

    fun showErrorState()

    fun onCompleted()
}
