/*
 * Shows a two-tab grid of sector cells: tab 0 holds daily change values and tab 1 holds ratio
 * values scaled by 100, each with a date bar. Data arrives through showHomeData and showRateData,
 * which set the loading, error and no-data views and bind each tab's model once. Binding caps the
 * model list at limitCount, takes the date labels and builds 20 colored cells per sector. The
 * tab-switch listener then restores that tab's count and placeholder from the shared totals and
 * loaded flags. bindPlateInfo configures the page type, and its layout listener rearranges the
 * intro and reminder views once measured sizes are known.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.vane.main.item.hot

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.soltetec.aidiagnosis.util.TimeFormatterUtils
import com.soltetec.android.kotlin.ext.clickThrottledDefault
import com.soltetec.android.kotlin.ext.dpToPx
import com.soltetec.android.kotlin.ext.getScreenWidth
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.android.kotlin.ext.setVisibleIf
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.quote.quotelist.plate.model.PlateMapState
import com.soltetec.newstar.module.quote.quote.quotelist.plate.model.RectItemBean
import com.soltetec.newstar.module.quote.quote.quotelist.plate.util.trackSwitchBkrd
import com.soltetec.newstar.module.quote.quote.quotelist.plate.util.QuoteColorUtils
import com.soltetec.newstar.module.quote.quote.quotelist.vane.detail.PlateHotDetailActivity
import com.sina.ggt.httpprovider.data.plate.HotModel
import com.sina.ggt.httpprovider.data.plate.HotPicture
import com.sina.ggt.httpprovider.data.plate.PlateHotModel
import kotlinx.android.synthetic.main.layout_plate_hot_view.view.*

class PlateHotView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    // Page-type values for pageType, which picks the no-data and error views in updateState and
    // the intro/reminder layout in bindPlateInfo.
    companion object {
        const val HOME_TAG = "home"
        const val DETAIL_TAG = "detail"
    }

    // Called with the new tab on every tab switch, and both listeners run on retry, so they must
    // be assigned before those events or lateinit access throws.
    lateinit var mClickListener: (tabIndex: Int) -> Unit
    lateinit var mRetryListener: () -> Unit

    // Passed only to PlateHotDetailActivity.start when the first title is clicked.
    private var tabIndex = 0

    // Set to true by buildMapItems when any cell of that tab has a negative value, and pushed to
    // the title bar's no-data marker; nothing here sets them back to false.
    private var hasNoDataHome = false
    private var hasNoDataRate = false

    // Guard so each tab binds its model only once; they also pick whether the loading placeholder
    // shows after a tab switch.
    private var hotLoaded = false
    private var rateLoaded = false

    private var screenWidth = 0

    // Filled after layout by measureViews; they stay 0 until the posted reads run, and the layout
    // check in bindPlateInfo uses them.
    private var introHeight = 0
    private var reminderHeight = 0
    private var location = IntArray(2)

    // Current tab, 0 for hot and 1 for rate, so a model bound for the hidden tab does not
    // overwrite the visible counts.
    private var selectedTab = 0

    // Holds the layout listener that has run most recently, so removeLayoutListener can detach it.
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    private var period = "1"

    // Maximum number of sectors bound per tab, overwritten by bindPlateInfo.
    private var limitCount = 20

    private var titleVisible = true

    private var pageType = HOME_TAG

    // -1 means no model bound yet, which the count setters show as a dash.
    private var homeTotal = -1
    private var rateTotal = -1

    // The layout must be inflated before the synthetic view references below are used; the view
    // starts in the loading state.
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_plate_hot_view, this)
        initScreenWidth()
        measureViews()
        setupListeners()
        updateState(error = false, loading = true, noData = false, success = false)
    }

    // The reads are posted so they run after the views are laid out, when height and on-screen
    // position are no longer zero.
    private fun measureViews() {
        plate_hot_view_intro.post {
            introHeight = plate_hot_view_intro.height
        }
        plate_hot_view_reminder.post {
            reminderHeight = plate_hot_view_reminder.height
        }
        plate_map_view_container.post {
            plate_map_view_container.getLocationOnScreen(location)
        }
    }

    // Loading and success both keep the map root and text visible; only loading adds the
    // placeholder holder, and noData and error pick home or detail views by pageType.
    private fun updateState(error: Boolean, loading: Boolean, noData: Boolean, success: Boolean) {
        plate_text_view.setVisibleIf(loading || success)
        plate_hot_map_root.setVisibleIf(success || loading)
        plate_map_holder_view.setVisibleIf(loading)
        plate_no_data.setVisibleIf(noData && pageType == HOME_TAG)
        plate_hot_error_view.setVisibleIf(error)
        plate_hot_detail_error_view_root.setVisibleIf(error && pageType == DETAIL_TAG)
        plate_hot_detail_no_data_view_root.setVisibleIf(noData && pageType == DETAIL_TAG)
    }

    // Negative totals show a dash; other totals are capped at 20, so 35 shows 20 while 7 shows 7.
    private fun setTitleCount(total: Int) {
        if (total < 0) {
            plate_hot_title_2.text = "-个板块"
            return
        }
        val count = if (total > 20) 20 else total
        plate_hot_title_2.text = String.format((context.getString(R.string.plate_hot_count_1)), count)
    }

    private fun setHeaderCount(total: Int) {
        if (total < 0) {
            header_count.text = "共-个板块"
            return
        }
        val count = if (total > 20) 20 else total
        header_count.text = String.format((context.getString(R.string.plate_hot_count)), count)
    }

    // Builds the cells with the dates in source order, then reverses the list for the text bar and
    // the map.
    private fun bindHomeModel(model: PlateHotModel) {
        val modelList: MutableList<HotModel> = limitModelList(model)

        val dateList: MutableList<String> = extractDateList(modelList)

        val mapModelList: MutableList<PlateMapState> = buildMapItems(modelList, dateList, 0)

        dateList.reverse()

        plate_hot_text_bar.setDataList(dateList)
        plate_map_view_hot.setData(dateList, mapModelList)
        // A null total becomes 0, so the title shows zero rather than the dash.
        homeTotal = model.total ?: 0
        if (selectedTab == 0) {
            setHeaderCount(homeTotal)
            setTitleCount(homeTotal)
        }
    }

    // Same steps as bindHomeModel, but uses type 1 so values become percentages colored by ratio.
    private fun bindRateModel(model: PlateHotModel) {
        val modelList: MutableList<HotModel> = limitModelList(model)

        val dateList: MutableList<String> = extractDateList(modelList)

        val mapModelList: MutableList<PlateMapState> = buildMapItems(modelList, dateList, 1)

        dateList.reverse()

        plate_rate_text_bar.setDataList(dateList)
        plate_map_view_rate.setData(dateList, mapModelList)
        rateTotal = model.total ?: 0
        if (selectedTab == 1) {
            setHeaderCount(rateTotal)
            setTitleCount(rateTotal)
        }
    }

    // Produces exactly 20 cells per sector: real pictures first, padded with placeholder cells
    // valued -1.0 (type 0) or -100.0 (type 1), then reversed.
    private fun buildMapItems(list: MutableList<HotModel>, dateList: MutableList<String>, type: Int): MutableList<PlateMapState> {
        val mapModelList: MutableList<PlateMapState> = mutableListOf()

        for (model in list) {
            val mapModel = PlateMapState()
            mapModel.unit = model.prodName ?: ""
            mapModel.title = model.code ?: ""
            mapModel.subtitle = model.prodMarket ?: ""

            var picList: MutableList<HotPicture> = model.hotPictures?.toMutableList() ?: mutableListOf()

            // Only the first 20 pictures are kept so they fit the fixed 20-cell row.
            if (picList.size > 20) {
                picList = picList.take(20).toMutableList()
            }

            val picSize = picList.size
            val diff = 20

            // With 15 pictures, indices 15 to 19 become placeholders labelled from dateList at the
            // same index, or an empty label if dateList is shorter.
            for (i in 0 until diff) {
                if (picSize <= i) {
                    if (type == 0) {
                        mapModel.items.add(
                            RectItemBean(
                                QuoteColorUtils.getChangeRateColor(context, -1.0),
                                dateList.getOrElse(i) { "" },
                                -1.0
                            )
                        )
                    } else {
                        mapModel.items.add(
                            RectItemBean(
                                QuoteColorUtils.getRatioColor(context, -100.0), dateList.getOrElse(i) { "" }, -100.0
                            )
                        )
                    }
                } else {
                    // A missing value becomes -1.0, so in type 1 it turns into -100.0 and matches
                    // the placeholder value.
                    var value = picList[i].value ?: -1.0
                    var itemColor = QuoteColorUtils.getChangeRateColor(context, picList[i].value)

                    // Type 1 scales by 100 before coloring, e.g. 0.05 becomes 5.0.
                    if (type == 1) {
                        itemColor = QuoteColorUtils.getRatioColor(context, (picList[i].value ?: -1.0) * 100)
                        value *= 100
                    }

                    mapModel.items.add(RectItemBean(itemColor, TimeFormatterUtils.formatTimestampFull(picList[i].tradeDay ?: 0L), value))
                }
            }

            // After reversal the cells built last, including any padding, come first in the row.
            mapModel.items.reverse()

            // Any negative value flags the tab, which covers placeholders and also real negative
            // values.
            for (item in mapModel.items) {
                if (item.value < 0) {
                    if (type == 0) {
                        hasNoDataHome = true
                    } else if (type == 1) {
                        hasNoDataRate = true
                    }
                }
            }


            mapModelList.add(mapModel)
        }
        return mapModelList
    }

    // Takes every formatted date from the first sector with at least 20 pictures; if none has that
    // many, the list stays empty.
    private fun extractDateList(list: MutableList<HotModel>): MutableList<String> {
        val dateList: MutableList<String> = mutableListOf()
        for (model in list) {
            val picList: MutableList<HotPicture> = model.hotPictures?.toMutableList() ?: mutableListOf()

            if (picList.size < 20) {
                continue
            }

            dateList.clear()
            for (picture in picList) {
                dateList.add(TimeFormatterUtils.formatMonthDay(picture.tradeDay ?: 0L))
            }

            break
        }
        return dateList
    }

    // Keeps the first limitCount sectors; a null list yields an empty one.
    private fun limitModelList(model: PlateHotModel): MutableList<HotModel> {
        var modelList: MutableList<HotModel> = model.list?.toMutableList() ?: mutableListOf()

        if (modelList.size > limitCount) {
            modelList = modelList.take(limitCount).toMutableList()
        }
        return modelList
    }

    private fun initScreenWidth() {
        screenWidth = context.getScreenWidth()
    }

    private fun setupListeners() {
        // Shows only the chosen tab's map and bar, then restores that tab's counts, its loading
        // placeholder and its no-data marker from the stored state.
        plate_hot_title_bar.mSwitchListener = { tab ->
            selectedTab = tab

            plate_map_view_hot.setVisibleIf(tab == 0)
            plate_hot_text_bar.setVisibleIf(tab == 0)

            plate_map_view_rate.setVisibleIf(tab == 1)
            plate_rate_text_bar.setVisibleIf(tab == 1)
            if (pageType == DETAIL_TAG) {
                trackSwitchBkrd(tab)
            }
            mClickListener(tab)

            if (tab == 0) {
                setHeaderCount(homeTotal)
                setTitleCount(homeTotal)
                // The placeholder stays visible while the tab's data has not been bound.
                plate_map_holder_view.setVisibleIf(!hotLoaded)
                plate_hot_title_bar.setIsTitleNoDataShow(hasNoDataHome)
            } else {
                setHeaderCount(rateTotal)
                setTitleCount(rateTotal)
                plate_map_holder_view.setVisibleIf(!rateLoaded)
                plate_hot_title_bar.setIsTitleNoDataShow(hasNoDataRate)
            }
        }
        plate_hot_error_view.setRetryAction {
            mRetryListener()
        }

        plate_hot_detail_error_view.setRetryAction {
            mRetryListener()
        }

        // Opens the detail screen with the period and tab index set by bindPlateInfo, or "1" and 0
        // before that.
        plate_hot_title_1.clickThrottledDefault {
            PlateHotDetailActivity.start(context, period, tabIndex)
        }

        // Each map reports its highlighted result to its own tab's text bar.
        plate_map_view_hot.mUpdateTextListener = { result ->
            plate_hot_text_bar.highlight(result)
        }

        plate_map_view_rate.mUpdateTextListener = { result ->
            plate_rate_text_bar.highlight(result)
        }
    }

    // Stores page settings and registers a global layout listener; the listener reruns on every
    // layout pass until removed.
    fun bindPlateInfo(limitCount: Int, isShow: Boolean, period: String, index: Int, type: String) {
        this.tabIndex = index
        this.period = period
        this.titleVisible = isShow
        this.pageType = type
        this.limitCount = limitCount
        plate_hot_title_1.setVisibleIf(isShow)
        plate_hot_title_2.setVisibleIf(!isShow)
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                layoutListener = this
                // Bottom of the content: container top on screen plus container, intro and
                // reminder heights plus 20dp, e.g. 300+200+60+40+60 = 660, below a screen width of
                // 1080.
                val y = location[1] + plate_map_view_container.height + introHeight + reminderHeight + 20.dpToPx()
                plate_hot_holder_view.setVisibleIf(pageType == DETAIL_TAG && y < screenWidth)

                // On the detail page with short content, the intro variant follows the tab's
                // loaded flag and the second reminder replaces the first.
                if (pageType == DETAIL_TAG) {
                    if (y < screenWidth) {
                        if (selectedTab == 0) {
                            plate_hot_view_intro.setVisibleIf(hotLoaded)
                            plate_hot_view_intro_1.setVisibleIf(!hotLoaded)
                        } else if (selectedTab == 1) {
                            plate_hot_view_intro.setVisibleIf(rateLoaded)
                            plate_hot_view_intro_1.setVisibleIf(!rateLoaded)
                        }
                        plate_hot_view_reminder.setGone()
                        plate_hot_view_reminder_1.setVisible()
                    } else {
                        plate_hot_view_intro.setVisible()
                        plate_hot_view_intro_1.setGone()
                        plate_hot_view_reminder.setVisible()
                        plate_hot_view_reminder_1.setGone()
                    }
                } else {
                    plate_hot_view_intro.setVisible()
                    plate_hot_view_intro_1.setGone()
                    plate_hot_view_reminder.setGone()
                    plate_hot_view_reminder_1.setGone()
                }
            }
        })
    }

    // Detaches the stored listener once and clears it, so repeated calls do nothing.
    fun removeLayoutListener() {
        if (layoutListener != null) {
            plate_hot_root.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
            layoutListener = null
        }
    }

    fun showError() {
        updateState(error = true, loading = false, noData = false, success = false)
    }

    // A null model or empty list shows no-data; otherwise it shows success but binds only the
    // first non-empty model.
    fun showRateData(plateHotModel: PlateHotModel?) {
        if (plateHotModel == null) {
            updateState(error = false, loading = false, noData = true, success = false)
            return
        }
        val list = plateHotModel.list
        if (list.isNullOrEmpty()) {
            updateState(error = false, loading = false, noData = true, success = false)
        } else {
            updateState(error = false, loading = false, noData = false, success = true)
            if (!rateLoaded) {
                rateLoaded = true
                bindRateModel(plateHotModel)
            }
            // Runs after binding so the marker reflects cells built for this tab.
            plate_hot_title_bar.setIsTitleNoDataShow(hasNoDataRate)
        }
    }

    // Same flow as showRateData for the hot tab, using hotLoaded and hasNoDataHome.
    fun showHomeData(plateHotModel: PlateHotModel?) {
        if (plateHotModel == null) {
            updateState(error = false, loading = false, noData = true, success = false)
            return
        }
        val list = plateHotModel.list
        if (list.isNullOrEmpty()) {
            updateState(error = false, loading = false, noData = true, success = false)
        } else {
            updateState(error = false, loading = false, noData = false, success = true)
            if (!hotLoaded) {
                hotLoaded = true
                bindHomeModel(plateHotModel)
            }
            plate_hot_title_bar.setIsTitleNoDataShow(hasNoDataHome)
        }
    }
}
