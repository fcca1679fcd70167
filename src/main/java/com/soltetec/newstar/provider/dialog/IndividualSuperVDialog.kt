/*
 * Shows a bottom-aligned dialog of paid tool and course entries for one stock, loaded from a
 * network call and grouped under headers, and routes taps to chart tools on the host page, other
 * screens, login or purchase pages. show creates the dialog and hands it the host callback and the
 * stock; onViewCreated wires up the list and starts the load. The response is stored in
 * dialogData, and populateList turns it into a flat list of header and entry rows for VipAdapter.
 * A scroll listener keeps a floating title in step with the section at the top of the list. Taps
 * on permitted entries either call a DialogActionCallback method, usually followed by dismiss, or
 * start another Activity; entries without permission open the course detail page.
 */
package com.soltetec.newstar.provider.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortevio.stock.chart.util.ChartFormatter
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorneza.data.Stock
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.soltetec.aidiagnosis.module.diagnosis.detail.DiagnosisDetailActivity
import com.soltetec.android.kotlin.ext.applySchedulers
import com.soltetec.android.kotlin.ext.dp2px
import com.soltetec.newstar.R
import com.soltetec.newstar.base.framework.ResultSubscriber
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper
import com.soltetec.newstar.module.NBApplication
import com.soltetec.newstar.module.ImageLoader2
import com.soltetec.newstar.module.chain.main.ChainMainActivity
import com.soltetec.newstar.module.dragon.list.DragonListActivity
import com.soltetec.newstar.module.dragon.main.DragonExclusiveActivity
import com.soltetec.newstar.module.multidimensional.select.MultiDimenIntentData
import com.soltetec.newstar.module.multidimensional.select.MultidimensionalSelectActivity
import com.soltetec.newstar.module.quote.detail.individual.IndividualFragment
import com.soltetec.newstar.module.quote.quote.quotelist.vane.main.PlateVaneActivity
import com.soltetec.newstar.module.techstockselect.TechStockSelectActivity
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.module.vipcourse.VipCourseNavigator
import com.soltetec.newstar.module.vip.bullpoint.BullPointSnipeActivity
import com.soltetec.newstar.module.vip.course.VipCourseItem
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.support.utils.ToastUtils2
import com.soltetec.newstar.support.widget.ProgressContent
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.dragon.DragonExclusiveWrapper
import com.sina.ggt.httpprovider.data.vip.VipIndexCourseBean
import com.sina.ggt.httpprovider.data.vip.VipListDialogData
import com.sina.ggt.sensorsdata.SensorsBaseEvent
import com.sina.ggt.sensorsdata.track
import kotlinx.android.synthetic.main.fragment_individual_more_dialog.*
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/**
 * Description:个股SuperV弹窗
 *
 */
@NBSInstrumented
class IndividualSuperVDialog : DialogFragment() {

    /**
     * Host that receives the chart-tool choices; show passes an IndividualFragment, so that type
     * implements DialogActionCallback. While it is null, the choices that go through it do
     * nothing.
     */
    private var callBack: DialogActionCallback? = null

    /**
     * Created in setupRecyclerView; the span lookup and populateList both read it.
     */
    private var adapter: VipAdapter? = null
    /**
     * Stock the dialog was opened for; when it is null, every tool case that runs inside
     * stock?.let is skipped, and so is the diagnosis tracking.
     */
    private var stock: Stock? = null
    /**
     * Last response passed to onNext, null included; populateList reads it.
     */
    private var dialogData: VipListDialogData? = null
    /**
     * Pending list request, kept so that a reload or onDestroyView can cancel it.
     */
    private var vipSubscription: Subscription? = null
    /**
     * Row type for section headers; it must differ from the entry types 3, 14 and 5, because the
     * adapter, the span lookup and the floating title all branch on it.
     */
    private val headerItemType = 20

    companion object {

        @JvmStatic
        fun show(
            manager: FragmentManager?,
            callBack: IndividualFragment,
            stock: Stock?
        ) {
            // A null manager makes the call a no-op, and no dialog is shown.
            if (manager != null) {
                val dialog = IndividualSuperVDialog()
                // show commits a fragment transaction that runs later, so the callback and stock
                // set on the next lines are in place before onViewCreated starts the load.
                dialog.show(manager, IndividualSuperVDialog::class.java.simpleName)
                dialog.setCallBack(callBack)
                dialog.setStock(stock)
            }
        }
    }

    private fun setCallBack(callBack: DialogActionCallback?) {
        this.callBack = callBack
    }

    private fun setStock(stock: Stock?) {
        this.stock = stock
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_individual_more_dialog, container, false)
    }

    /**
     * Window style for the dialog; onStart then fixes its placement and size.
     */
    override fun getTheme(): Int = R.style.LoginDialog

    public override fun onStart() {
        super.onStart()
        // Window attributes are set here because the dialog and its window exist by onStart; the
        // dialog sits at the bottom of the screen, full width and 550 dp tall.
        dialog?.window?.setGravity(Gravity.BOTTOM)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, 550.dp2px())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before the load, since populateList hands the rows to it.
        setupRecyclerView()
        loadVipDialogData()
    }

    override fun onDestroyView() {
        // Cancelling here keeps a late response from touching the list views after they are gone.
        vipSubscription?.unsubscribe()
        vipSubscription = null
        super.onDestroyView()
    }

    private fun setupRecyclerView() {
        // The error state and the empty state both retry the same request.
        progress_content?.setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener {
            override fun onErrorClick() {
                loadVipDialogData()
            }
            override fun onEmptyClick() {
                loadVipDialogData()
            }
        })
        adapter = VipAdapter()
        recycle_view.adapter = adapter
        // Keeps the floating title in step with the first visible row: a header shows its own
        // title, and an entry shows the section name for its type. For example, scrolling into the
        // middle of the type 14 entries shows stock_selection_tool. This relies on the layout
        // manager being a GridLayoutManager and on the adapter being a VipAdapter.
        recycle_view?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val data =  (recyclerView.adapter as VipAdapter).data
                val course = data[(recyclerView.layoutManager as GridLayoutManager).findFirstVisibleItemPosition()]
                // Unknown types fall back to the individual-stock section name, the same as type
                // 3.
                tv_floating_title.text = when (course.itemType) {
                    headerItemType -> {
                        course.title
                    }
                    3 -> {
                        getString(R.string.diagnosis_of_individual_stocks)
                    }
                    14 -> {
                        getString(R.string.stock_selection_tool)
                    }
                    5 -> {
                        getString(R.string.knowledge_has_no_limit)
                    }
                    else -> {
                        getString(R.string.diagnosis_of_individual_stocks)
                    }
                }
            }
        })
        // A header asks for two spans and an entry for one, so in a two-span grid each header
        // fills its own row and entries sit side by side in pairs.
        adapter?.setSpanSizeLookup { _, position ->
            val course = adapter!!.data[position] as VipCourseItem
            if (course.itemType == headerItemType) 2 else 1
        }

        // Taps pass three gates in order: the position must be inside the data, the user must be
        // logged in, and then the row type picks the action. Header rows match no case, so tapping
        // them does nothing.
        adapter?.setOnItemClickListener { adt, view, position ->
            if (adt.data.size <= position) {
                return@setOnItemClickListener
            }
            val course = adt.data[position] as VipCourseItem
            // Logged-out users are sent to login for any entry before the type is looked at; one
            // course number also fires a tracking event with status 2.
            if (!UserHelper.getInstance().isLogin()) {
                val courseItem = course.indexCourse
                if ("be03ee1a70d24071917a591d534bc5d9" == courseItem?.courseNo) {
                    track("switch_wslz_detail", "status" to "2", "source" to "down_daohang")
                }
                FreeLoginHelper.getInstance().startLoginFrom(activity, "vip")
                return@setOnItemClickListener
            }
            val context = requireActivity()
            when (course.itemType) {
                3 -> {
                    handleCourseClick(course.indexCourse, context)
                }
                5 -> {
                    val liveCourse = course.liveCourse
                    if (liveCourse != null) {
                        // Only a trimmed courseType of 0 to 3 opens a tab; a null type, any other
                        // value or a null liveCourse falls through to the update-version hint. For
                        // example, " 2 " trims to "2" and opens that tab.
                        if (listOf("0", "1", "2", "3").contains(liveCourse.courseType?.trim())) {
                            VipCourseNavigator.openVipTab(liveCourse.courseType?.trim(), context)
                            return@setOnItemClickListener
                        }
                    }
                    ToastUtils2.showToast(NBApplication.getInstance2().getString(R.string.hint_update_version))
                }
                14 -> {
                    handleCourseClick(course.indexCourse, context)
                }
            }
        }
    }

    /**
     * Builds the rows from dialogData. For each non-null section it adds a header row and then one
     * row per course, in this order: individual stocks (type 3), selection tools (14), no-limit
     * knowledge (5). For example, 2 individual stocks, no selection list and 1 live course give
     * [header, 3, 3, header, 5]. A section that is non-null but empty still adds its header.
     */
    private fun populateList() {
        val list = mutableListOf<VipCourseItem>()

        dialogData?.individualStocks?.let {
            list.add(VipCourseItem(headerItemType, getString(R.string.diagnosis_of_individual_stocks)))
            for (courses in it) {
                list.add(VipCourseItem(3, courses))
            }
        }
        dialogData?.selectionStocks?.let {
            list.add(VipCourseItem(headerItemType, getString(R.string.stock_selection_tool)))
            for (courses in it) {
                list.add(VipCourseItem(14, courses))
            }
        }
        dialogData?.noLimits?.let {
            list.add(VipCourseItem(headerItemType, getString(R.string.knowledge_has_no_limit)))
            for (courses in it) {
                list.add(VipCourseItem(5, courses))
            }
        }
        // The list is empty only when all three sections are null; the empty state is then shown
        // and the adapter keeps its old rows.
        if (list.isNotEmpty()) {
            progress_content?.showContent()
            adapter?.setNewData(list)
            // Sets the floating title from the first header before any scroll event fires; that
            // header is always the first row when the list is non-empty.
            for (item in list) {
                if (item.itemType == headerItemType) {
                    tv_floating_title.text = item.title
                    break
                }
            }
        } else {
            progress_content?.showEmpty()
        }
    }

    /**
     * Shows the loading state, drops any request still pending so that only the newest response
     * reaches the views, and fetches the list with the current user's token. A result whose
     * isNewSuccess is false, or whose data is null, maps to null, which onNext shows as the empty
     * state; onApiError shows the error state.
     */
    fun loadVipDialogData() {
        progress_content?.showLoading()
        vipSubscription?.unsubscribe()
        vipSubscription = HttpApiFactory.getNewStockApi().queryVipSuperDialogList("com.soltetec.uranus", UserHelper.getInstance().token)
            .map {
                parseDialogData(it)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : com.soltetec.newstar.provider.framework.ResultSubscriber<VipListDialogData>() {

                override fun onApiError(e: NBApiException?) {
                    progress_content?.showError()
                }

                override fun onNext(data: VipListDialogData?) {
                    // Stored even when null, so populateList always works from the latest
                    // response.
                    this@IndividualSuperVDialog.dialogData = data
                    if (data == null) {
                        progress_content?.showEmpty()
                    } else {
                        populateList()
                    }
                }
            })
    }

    /**
     * Returns the payload only when the result exists, isNewSuccess is true and data is non-null;
     * every other case returns null.
     */
    private fun parseDialogData(listResult: Result<VipListDialogData>?): VipListDialogData? {
        if (listResult != null && listResult.isNewSuccess() && listResult.data != null) {
            return listResult.data
        }
        return null
    }


    /**
     * Entries that VipCourseNavigator does not treat as special only get the update-version hint.
     * For special entries, hasPermission true routes by courseNo, and false or null opens the
     * course detail page. Most tool cases follow one pattern: record a tracking event, skip the
     * rest if there is no stock, refuse B-share symbols with a toast, and otherwise call one
     * callback method and dismiss.
     */
    private fun handleCourseClick(course: VipIndexCourseBean?, activity: FragmentActivity) {
        if (VipCourseNavigator.isSpecialCourse(course)) {
            if (course?.hasPermission == true) {
                when (course.courseNo) {
                    "trendstrength" -> {
                        track("switch_qrqs_detail", "status" to "1", "source" to "down_daohang")
                        stock?.let {
                            // A null symbol becomes an empty string before the B-share check.
                            val code = it.symbol ?: ""
                            if (ChartFormatter.isBShareCode(code)) {
                                ToastUtils2.showToast("B股不支持强弱趋势")
                                // This return leaves handleCourseClick entirely, so neither the
                                // callback nor dismiss runs; the same holds for the matching
                                // returns in the other tool cases.
                                return
                            }
                            callBack?.onWinSelected()
                            dismiss()
                        }
                    }
                    "a5e5b31f085d4c1b9de0126ed18a4ba5" -> {
                        track("switch_tjq_detail", "status" to "1", "source" to "down_daohang")
                        stock?.let {
                            val code = it.symbol ?: ""
                            if (ChartFormatter.isBShareCode(code)) {
                                ToastUtils2.showToast("B股不支持太极趋")
                                return
                            }
                            callBack?.onTjqSelected()
                            dismiss()
                        }
                    }
                    "level2basequotation",
                    "level2highquotation" -> {
                        // The callback runs without dismiss, so the dialog stays open.
                        callBack?.onLevelTwoSelected()
                    }
                    "80205f97b1594404b7a028a410e58470", "mulselection" -> {
                        // Unlike the stock-bound tools, this case starts a screen with the
                        // course's own identifiers and needs no stock.
                        MultidimensionalSelectActivity.start(
                            activity,
                            MultiDimenIntentData(
                                course.goodsNo,
                                course.courseNo,
                                course.courseType,
                                "down_daohang"
                            )
                        )
                        dismiss()
                    }
                    "4a8df001fa9443f4a267905d3d0a8535" -> {
                        track("switch_blch_detail", "status" to "1", "source" to "down_daohang")
                        stock?.let {
                            val code = it.symbol ?: ""
                            if (ChartFormatter.isBShareCode(code)) {
                                ToastUtils2.showToast("B股不支持布林彩虹")
                                return
                            }
                            callBack?.onRainbowSelected()
                            dismiss()
                        }
                    }
                    "jfdragon" -> {
                        // Where the tap leads depends on a further request; see
                        // checkDragonPermission.
                        checkDragonPermission()
                    }
                    "ad1021703ea346d8babb7bf1cf7f1826" -> {
                        track("switch_qsht_detail", "source" to "down_daohang")
                        stock?.let {
                            val code = it.symbol ?: ""
                            if (ChartFormatter.isBShareCode(code)) {
                                ToastUtils2.showToast("B股不支持趋势鸿图")
                                return
                            }
                            callBack?.onTrendHongtuSelected()
                            dismiss()
                        }
                    }
                    "e687cc6257934f1297388d1cd2b88fe1" -> {
                        track("enter_Course_Cyl", "source" to "supervip")
                        // Starts the screen and leaves the dialog open; the bull-point,
                        // technology-selection and wind-direction cases behave the same way.
                        ChainMainActivity.start(activity)
                    }
                    "aidiagnosis" -> {
                        // Opens the diagnosis screen for the current stock and tracks status 1;
                        // with no stock, nothing happens.
                        stock?.let {
                            DiagnosisDetailActivity.start(activity, it)
                            trackZhenguResult(stock, "1")
                        }
                    }
                    "d4652273ba1348e28ba446ed75276d68" -> {
                        stock?.let {
                            val code = it.symbol ?: ""
                            if (ChartFormatter.isBShareCode(code)) {
                                ToastUtils2.showToast("B股不支持上层空间")
                                return
                            }
                            callBack?.onUpSpaceSelected()
                            dismiss()
                        }
                    }
                    "39d8e8e19df34f0b95c1273be5f5a588" -> {
                        BullPointSnipeActivity.start(activity, "supervip")
                    }
                    "technologyselection" -> {
                        activity.startActivity(TechStockSelectActivity.createIntent(activity, "down_daohang"))
                    }
                    "e32f122b5e974ad5b951f12f7572f934" -> {
                        track("switch_zlnx_detail", "status" to "1", "source" to "down_daohang")
                        stock?.let {
                            val code = it.symbol ?: ""
                            if (ChartFormatter.isBShareCode(code)) {
                                ToastUtils2.showToast("B股不支持志量N型")
                                return
                            }
                            callBack?.onAmbitionSelected()
                            dismiss()
                        }
                    }
                    "e6d2b5bf11334e96a172589a5f3f89ad" -> {
                        track("switch_zlxc_detail", "status" to "1", "source" to "down_daohang")
                        stock?.let {
                            val code = it.symbol ?: ""
                            if (ChartFormatter.isBShareCode(code)) {
                                ToastUtils2.showToast("B股不支持主力吸筹")
                                return
                            }
                            callBack?.onMainJettonSelected()
                            dismiss()
                        }
                    }
                    "winddirection" -> {
                        PlateVaneActivity.start(activity, "down_daohang")
                    }
                    "be03ee1a70d24071917a591d534bc5d9" -> {
                        track("switch_wslz_detail", "status" to "1", "source" to "down_daohang")
                        stock?.let {
                            val code = it.symbol ?: ""
                            if (ChartFormatter.isBShareCode(code)) {
                                ToastUtils2.showToast("B股不支持五色量柱")
                                return
                            }
                            callBack?.onFiveColorSelected()
                            dismiss()
                        }
                    }
                    "bssignal" -> {
                        track("enter_bspoint_directions", "source" to "down_daohang")
                        stock?.let {
                            val code = it.symbol ?: ""
                            if (ChartFormatter.isBShareCode(code)) {
                                ToastUtils2.showToast("B股不支持牛熊点")
                                return
                            }
                            callBack?.onBullBearSelected()
                            dismiss()
                        }
                    }
                    "e01f6b3c926443cc91fdf818aa1a5d12" -> {
                        stock?.let {
                            val code = it.symbol ?: ""
                            if (ChartFormatter.isBShareCode(code)) {
                                ToastUtils2.showToast("B股不支持红中红")
                                return
                            }
                            callBack?.onRirSelected()
                            dismiss()
                        }
                    }
                    else -> {
                        // Special course numbers with no case here get the update-version hint.
                        ToastUtils2.showToast(NBApplication.getInstance2().getString(R.string.hint_update_version))
                    }
                }
            } else {
                // Without permission, the diagnosis entry is tracked with status 0 before the
                // detail page opens.
                if ("aidiagnosis" == course?.courseNo) {
                    trackZhenguResult(stock, "0")
                }
                VipCourseNavigator.navigateToCourseDetail(course?.goodsNo, course?.courseNo, activity, course?.courseType)
            }
        } else {
            ToastUtils2.showToast(NBApplication.getInstance2().getString(R.string.hint_update_version))
        }
    }

    /**
     * Sends the diagnosis event with the stock's code and name; a null stock sends nothing.
     */
    private fun trackZhenguResult(stockBean: Stock?, status: String) {
        stockBean?.let {
            track(
                "enter_zhengu_result",
                "source" to "down_daohang",
                "stock_code" to stockBean.code,
                "stock_name" to stockBean.name,
                "stock_type" to "gegu",
                "market_type" to "gegu",
                "states" to status
            )
        }
    }

    @SuppressLint("AutoDispose")
    private fun checkDragonPermission() {
        // Fetches the dragon exclusive list with the fixed arguments 1 and 100 and uses only its
        // count. A count above zero opens the list page; zero or null opens the exclusive page and
        // logs an entry event.
        HttpApiFactory.getPlateVaneApi().getDragonExclusiveList(1, 100)
            .applySchedulers()
            .subscribeWith(object : ResultSubscriber<Result<DragonExclusiveWrapper>>() {

                override fun onNext(result: Result<DragonExclusiveWrapper>) {
                    if (result.isNewSuccess()) {
                        //没购买显示跳转购买专属页, 否则显示跳转龙虎榜页
                        val count = result.data.count ?: 0
                        if (count > 0) {
                            // activity is null once the fragment is detached, and the response may
                            // arrive after that; the page and dismiss are then both skipped.
                            activity?.let {
                                DragonListActivity.start(it, "down_daohang")
                            }
                        } else {
                            activity?.let {
                                DragonExclusiveActivity.start(it)
                            }
                            SensorsBaseEvent.onEvent("enter_jfql_cover", "source", "down_daohang")
                        }
                        // isAdded keeps dismiss from running on a response that arrives after the
                        // dialog has left its manager. A result whose isNewSuccess is false does
                        // nothing, and the dialog stays open.
                        if (isAdded) {
                            dismiss()
                        }
                    }
                }

                // A transport failure shows a network toast, and the dialog stays open.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    ToastUtils2.showToast("网络异常,请检查网络")
                }
            })
    }

    /**
     * Binds the flat row list; all three entry types share one layout and headers use another. As
     * an inner class, it reads headerItemType from the dialog.
     */
    inner class VipAdapter : BaseMultiItemQuickAdapter<VipCourseItem, BaseViewHolder>(emptyList()) {

        init {
            addItemType(3, R.layout.view_super_vip_item)
            addItemType(5, R.layout.view_super_vip_item)
            addItemType(14, R.layout.view_super_vip_item)
            addItemType(headerItemType, R.layout.view_super_vip_header)
        }

        /**
         * Header rows set only their title; entry rows set the title, short intro, cover image and
         * lock.
         */
        override fun convert(helper: BaseViewHolder, item: VipCourseItem?) {
            if (item == null) return
            if (item.itemType == headerItemType) {
                helper.setText(R.id.title_tv, item.title)
            } else {
                helper.setText(R.id.title, getItemTitle(item))
                helper.setText(R.id.tv_second_title, getShortIntro(item))
                loadCoverImage(helper.getView(R.id.image), item)
                // The negated permission flag is passed to setGone, so the lock's visibility
                // follows whether the entry lacks permission.
                helper.setGone(R.id.img_vip_lock, !hasPermission(item))
            }
        }

        /**
         * Live entries (type 5) always count as permitted; types 3 and 14 use the course's flag,
         * with null read as false; any other type counts as not permitted.
         */
        private fun hasPermission(item: VipCourseItem): Boolean {
            val hasPermission = when (item.itemType) {
                5 -> true
                3 -> {
                    item.indexCourse?.hasPermission
                }
                14 -> {
                    item.indexCourse?.hasPermission
                }
                else -> false
            }
            return hasPermission ?: false
        }

        /**
         * Takes the intro from liveCourse for type 5 and from indexCourse for types 3 and 14; a
         * null anywhere along the way gives an empty string.
         */
        private fun getShortIntro(item: VipCourseItem): String {
            return when (item.itemType) {
                5 -> {
                    item.liveCourse?.shortIntroduction
                }
                3 -> {
                    item.indexCourse?.shortIntroduction
                }
                14 -> {
                    item.indexCourse?.shortIntroduction
                }
                else -> ""
            } ?: ""
        }

        /**
         * Uses the same source choice as getShortIntro, but for the name.
         */
        private fun getItemTitle(item: VipCourseItem): String {
            return when (item.itemType) {
                5 -> {
                    item.liveCourse?.name
                }
                3 -> {
                    item.indexCourse?.name
                }
                14 -> {
                    item.indexCourse?.name
                }
                else -> ""
            } ?: ""
        }

        /**
         * Loads the cover of the course that matches the row type and shows the default icon while
         * loading and on failure; a missing view or any other type loads nothing.
         */
        private fun loadCoverImage(image: ImageView?, item: VipCourseItem) {
            image ?: return
            when (item.itemType) {
                5 -> {
                    ImageLoader2.with(mContext).load(item.liveCourse?.coverImage)
                        .error(R.mipmap.icon_index_default)
                        .placeholder(R.mipmap.icon_index_default)
                        .into(image)
                }
                3 -> {
                    ImageLoader2.with(mContext).load(item.indexCourse?.coverImage)
                        .error(R.mipmap.icon_index_default)
                        .placeholder(R.mipmap.icon_index_default)
                        .into(image)
                }
                14 -> {
                    ImageLoader2.with(mContext).load(item.indexCourse?.coverImage)
                        .error(R.mipmap.icon_index_default)
                        .placeholder(R.mipmap.icon_index_default)
                        .into(image)
                }
                else -> {
                }
            }
        }
    }

}
