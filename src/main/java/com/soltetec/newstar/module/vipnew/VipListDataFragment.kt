/*
 * Shows one tab of the VIP rights list in a RecyclerView and sends taps on its cards to the
 * matching screen, intro page or tracking event. A host calls bindData with a VipListRepository.
 * renderVipData picks a filtered list by the tab index taken from the arguments, and
 * setAdapterData rebuilds the banner row (type 14) before giving the list to the adapter. Banner
 * content and the dismissed flag live in a VipBannerViewModel scoped to the activity, so every tab
 * hosted by that activity reads the same values. The dragon view model is scoped to this fragment,
 * and its result decides which dragon screen opens.
 */
package com.soltetec.newstar.module.vipnew

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.nortevio.appframework.BasePresenter
import com.nortevio.support.core.utils.NetworkUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.soltetec.newstar.R
import com.soltetec.newstar.base.framework.BaseMVPViewBindingFragment
import com.soltetec.newstar.base.framework.callback.Resource
import com.soltetec.newstar.databinding.FragmentVipListDataBinding
import com.soltetec.newstar.liveroom.videoroom.VideoRoomMainActivity
import com.soltetec.newstar.module.agencytrack.main.TrackMainActivity
import com.soltetec.newstar.module.chain.main.ChainMainActivity
import com.soltetec.newstar.module.course.detail.CourseDetailActivity
import com.soltetec.newstar.module.dragon.list.DragonListActivity
import com.soltetec.newstar.module.dragon.main.DragonExclusiveActivity
import com.soltetec.newstar.module.flowingcapitalselection.FlowingCapitalSelectionActivity
import com.soltetec.newstar.module.headline.CourseRouter
import com.soltetec.newstar.module.headline.publisher.PublisherHomeActivity
import com.soltetec.newstar.module.multidimensional.select.MultiDimenIntentData
import com.soltetec.newstar.module.multidimensional.select.MultidimensionalSelectActivity
import com.soltetec.newstar.module.quote.ambition.explain.AmbitionIndexExplainActivity
import com.soltetec.newstar.module.quote.quote.quotelist.vane.main.PlateVaneActivity
import com.soltetec.newstar.module.techstockselect.TechStockSelectActivity
import com.soltetec.newstar.module.trendtrack.activity.TrendTrackMainActivity
import com.soltetec.newstar.module.vip.bullpoint.BullPointSnipeActivity
import com.soltetec.newstar.module.vipnew.adapter.VipBaseListAdapter
import com.soltetec.newstar.module.vipnew.entity.VipCourseItem
import com.soltetec.newstar.module.vipnew.repository.VipListRepository
import com.soltetec.newstar.module.vipnew.util.placeholderItems
import com.soltetec.newstar.module.vipnew.util.permissionStatus
import com.soltetec.newstar.module.vipnew.util.tabCodeOf
import com.soltetec.newstar.module.vipnew.util.toPlateCode
import com.soltetec.newstar.module.vipnew.viewmodel.DragonExclusiveViewModel
import com.soltetec.newstar.module.vipnew.viewmodel.VipBannerViewModel
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.soltetec.newstar.support.utils.AiDiagnosisNavigator
import com.soltetec.newstar.support.utils.ToastUtils2
import com.soltetec.newstar.support.widget.ProgressContent
import com.sina.ggt.domain.config.PageType
import com.sina.ggt.httpprovider.data.BannerData
import com.sina.ggt.httpprovider.data.course.CourseBean
import com.sina.ggt.httpprovider.data.vip.LiveCourse
import com.sina.ggt.httpprovider.data.vip.QuotaCourse
import com.sina.ggt.httpprovider.data.vip.RecordCourse
import com.sina.ggt.sensorsdata.SensorsBaseEvent
import com.sina.ggt.sensorsdata.track

class VipListDataFragment : BaseMVPViewBindingFragment<BasePresenter<*, *>, FragmentVipListDataBinding>(),
    BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Set by bindData and passed to the detail intro and the multidimensional select screen. It
     * stays null until bindData runs, so taps made earlier send null.
     */
    private var vipNo: String? = null
    private var vipName: String? = null

    // 龙虎榜
    private var dragonViewModel: DragonExclusiveViewModel? = null

    // VIP图片
    private var vipViewModel: VipBannerViewModel? = null
    /**
     * Read from the arguments in onCreate. It picks the list in renderVipData (0 to 5), is passed
     * to the adapter, and is mapped by tabCodeOf for the banner-close event.
     */
    private var tabId = 0

    /**
     * Set by the host. Both the empty and the error tap on the progress view invoke it, and when
     * it is null those taps do nothing.
     */
    var callback: (() -> Unit)? = null
    private var adapter: VipBaseListAdapter? = null

    override fun createViewBinding(): FragmentVipListDataBinding = FragmentVipListDataBinding.inflate(layoutInflater)

    override fun getLayoutResource(): Int = R.layout.fragment_vip_list_data

    companion object {
        /**
         * The tab index is stored in the arguments under "TAB_ID" rather than in a field, so
         * onCreate can read it back when the fragment is recreated.
         */
        fun newInstance(tabId: Int): VipListDataFragment {
            return VipListDataFragment().also {
                val bundle = Bundle()
                bundle.putInt("TAB_ID", tabId)
                it.arguments = bundle
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            // A missing argument falls back to 0, which shows the unfiltered list of all tabs.
            tabId = getInt("TAB_ID", 0)
        }

        // The dragon model belongs to this fragment, so each tab has its own refresh state.
        dragonViewModel = ViewModelProvider(this).get(DragonExclusiveViewModel::class.java)
        // The banner model belongs to the activity, so a dismissal made in one tab is also seen by
        // sibling tabs of that activity.
        vipViewModel = ViewModelProvider(requireActivity()).get(VipBannerViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initRecyclerView must run first. Both observers read adapter?.data and return early
        // while the adapter is still null.
        initRecyclerView()
        observeDragonData()
        observeViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /*更新视图*/
    private fun renderVipData(vip: VipListRepository) {
        // 根据 tabid 获取不同 list
        val list = when (tabId) {
            // For example, tabId 3 selects filterStandpointTabs. Any value outside 0 to 5 returns
            // at once, leaving the views and the placeholder items untouched.
            0 -> vip.getAllTabs()
            1 -> vip.filterStrategyTabs()
            2 -> vip.filterCourseTabs()
            3 -> vip.filterStandpointTabs()
            4 -> vip.filterGroupTabs()
            5 -> vip.filterRecordTabs()
            else -> return
        }

        // 显示空白页
        val providerLabel = mViewBinding.progressContent
        // The empty view is shown, but setAdapterData still runs. With an empty list no banner row
        // is inserted, so the adapter ends up empty.
        if (list.isNullOrEmpty()) {
            providerLabel.showEmpty()
        } else {
            providerLabel.showContent()
        }

        // toMutableList makes a new list, so setAdapterData can remove and insert rows without
        // changing the list held by the repository.
        setAdapterData(list.toMutableList())
    }

    /*龙虎榜入口：有数据时进入榜单列表，否则进入专属页*/
    private fun observeDragonData() {
        // The observer is tied to the view lifecycle and fires after a jfdragon tap calls refresh.
        // Of the three callbacks passed to handle, the first does nothing, the second opens a
        // screen, and the third shows a network-error toast.
        dragonViewModel?.exclusiveData?.observe(viewLifecycleOwner) {
            it.handle(object : Resource.Callback {
                override fun call() {}
            }, object : Resource.Callback {
                override fun call() {
                    // requireActivity throws when the fragment is detached, so a late result is
                    // dropped here instead.
                    if (activity == null) return
                    when {
                        // Non-null data with a non-empty list opens the dragon list. Null data or
                        // an empty list opens the exclusive cover page and records the cover-entry
                        // event.
                        it.data != null && !it.data!!.list.isNullOrEmpty() -> {
                            val activity = requireActivity()
                            DragonListActivity.start(activity, "vip")
                        }
                        else -> DragonExclusiveActivity.start(requireActivity()).also {
                            SensorsBaseEvent.onEvent("enter_jfql_cover", "source", "down_daohang")
                        }
                    }
                }
            }, object : Resource.Callback {
                override fun call() {
                    ToastUtils2.showToast("网络异常,请检查网络")
                }
            })
        }
    }

    private fun setupProgressListener() {
        val progressContent = mViewBinding.progressContent
        // The empty and error states share the same action: both hand control back to the host
        // through callback.
        progressContent.setProgressItemClickListener(object : ProgressContent.ProgressItemClickListener2 {
            override fun onEmptyClick() {
                callback?.invoke()
            }

            override fun onErrorClick() {
                callback?.invoke()
            }
        })
    }

    /*初始化 RecyclerView */
    private fun initRecyclerView() {
        adapter = VipBaseListAdapter(tabId)

        // requireView is valid here because this method is only called from onViewCreated.
        val recyclerView: RecyclerView = requireView().findViewById(R.id.rv_vip_data)
        recyclerView.adapter = adapter
        adapter?.onItemChildClickListener = this

        // When there is no context, the method returns before the placeholders and the progress
        // listener are set up.
        context ?: return

        // Placeholder rows are loaded only while the network is available. When offline, the list
        // stays empty until bindData supplies data.
        if (NetworkUtils.isNetworkAvailable(context)) {
            // 填充占位图
            setAdapterData(placeholderItems())
        }
        setupProgressListener()
    }

    private fun observeViewModel() {
        // When the banners change, the current adapter list is passed back through setAdapterData.
        // The old banner row is removed and a new one built from the new banners.
        vipViewModel?.banners?.observe(viewLifecycleOwner, Observer<List<BannerData>> {
            val data = adapter?.data ?: return@Observer
            setAdapterData(data)
        })

        // Once the flag is true, the first type-14 row is removed in place. setAdapterData also
        // checks the flag, so later rebuilds do not add the banner back.
        vipViewModel?.getDismissed()?.observe(viewLifecycleOwner, Observer<Boolean> {
            if (it == true) {
                val data = adapter?.data ?: return@Observer
                // 移除类型为 14 的 Banner 项
                val index = data.indexOfFirst { item -> item.type == 14 }
                if (index >= 0) adapter?.remove(index)
            }
        })
    }

    /*点击事件*/
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The item at the tapped position is cast to VipCourseItem. The id of the tapped child
        // view then decides which course field of that item is used.
        val multipleItem = adapter?.data?.get(position) as VipCourseItem
        context ?: return
        when (view?.id) {
            R.id.cl_index_root -> {
                val quoteCourse = multipleItem.quotaCourse
                // A supported code with permission opens the feature, and a supported code without
                // permission opens the intro via jumpToCourse. These are tracked as status 1 and
                // 2. An unsupported code shows the update-version toast and is tracked as status
                // 3.
                if (isSupportedCourse(quoteCourse?.courseNo)) {
                    if (multipleItem.quotaCourse != null && multipleItem.quotaCourse!!.hasPermission) {
                        handleQuotaCourseClick(multipleItem, multipleItem.quotaCourse)
                    } else {
                        // When quotaCourse is null, courseType.toString() on the null value gives
                        // the string "null", and that string is what gets passed on.
                        jumpToCourse(multipleItem.quotaCourse?.courseNo, multipleItem.quotaCourse?.courseType.toString())
                    }
                    val status = if (multipleItem.quotaCourse != null && multipleItem.quotaCourse!!.hasPermission) 1 else 2
                    trackVipRights(multipleItem.quotaCourse?.courseNo, status)
                } else {
                    ToastUtils2.showToast(getString(R.string.hint_update_version))
                    trackVipRights(multipleItem.quotaCourse?.courseNo, 3)
                }
            }
            // The card body and its study button behave the same way. Both are tracked under the
            // fixed key "video_course" rather than the course number.
            R.id.cl_course_root, R.id.tv_course_study -> {
                if (multipleItem.recordCourse != null && multipleItem.recordCourse!!.hasPermission) {
                    openRecordCourse(multipleItem.recordCourse)
                } else {
                    jumpToCourse(multipleItem.recordCourse?.courseNo, multipleItem.recordCourse?.courseType.toString())
                }
                val status = if (multipleItem.recordCourse != null && multipleItem.recordCourse!!.hasPermission) 1 else 2
                trackVipRights("video_course", status)
            }
            // Unpaid cards skip the permission check. They always open the intro for "basecourse"
            // and are tracked as status 2.
            R.id.cl_course_unpaid_root -> {
                trackVipRights("video_course", 2)
                jumpToCourse("basecourse", multipleItem.recordCourse?.courseType.toString())
            }
            R.id.cl_live_root -> {
                if (multipleItem.liveCourse != null && multipleItem.liveCourse!!.hasPermission) {
                    handleLiveCourseClick(multipleItem.liveCourse)
                } else {
                    jumpToCourse(multipleItem.liveCourse?.courseNo, multipleItem.liveCourse?.courseType.toString())
                }
                val status = if (multipleItem.liveCourse != null && multipleItem.liveCourse!!.hasPermission) 1 else 2
                trackVipRights("live_course", status)
            }
            // This follows the same pattern as the unpaid record card, using the "baseliveroom"
            // code and the "live_course" key.
            R.id.cl_live_unpaid_root -> {
                trackVipRights("live_course", 2)
                jumpToCourse("baseliveroom", multipleItem.liveCourse?.courseType.toString())
            }
            R.id.cl_book_root, R.id.cl_column_root -> {
                val courses = multipleItem.standpointCourses
                // A null standpointCourses does nothing and records no event. Null fields are
                // replaced with "" or 0 before they reach CourseRouter.
                if (courses != null) {
                    if (courses.hasPermission) {
                        CourseRouter.openCourse(
                            requireContext(),
                            courses.courseNo ?: "",
                            courses.refId ?: "",
                            courses.payment ?: 0,
                            courses.newsType ?: 0,
                            courses.name ?: "",
                            courses.viewType,
                            courses.viewUrl
                        )
                    } else {
                        jumpToCourse(multipleItem.standpointCourses?.courseNo, multipleItem.standpointCourses?.courseType.toString())
                    }
                }
            }
            // Only courseType 3 and 7 do anything. Type 7 opens a screen only for one of the two
            // listed course codes, and every other type or code is silently ignored.
            R.id.cl_strategy_root -> {
                val strategy = multipleItem.strategy ?: return
                when (strategy.courseType) {
                    3 -> {
                        val context = context ?: return
                        val courseNo = strategy.courseNo
                        val refId = strategy.refId
                        val name = strategy.name
                        // All three fields must be non-null before the track screen opens.
                        if (courseNo != null && refId != null && name != null) {
                            TrackMainActivity.start(context, courseNo, name)
                        }
                    }
                    7 -> {
                        val activity = activity ?: return
                        val courseNo = strategy.courseNo
                        val name = strategy.name
                        if (courseNo != null && name != null) {
                            when (courseNo) {
                                "2c73c0b2caac42fe922f7f71e0ee24b4" -> {
                                    FlowingCapitalSelectionActivity.start(activity, courseNo, name, "viptab")
                                }
                                "2b28e7a295d243a6a69af13e5ffd714b" -> {
                                    val context = requireContext()
                                    TrendTrackMainActivity.start(context, name, "viptab", courseNo)
                                }
                            }
                        }
                    }
                }
            }
            R.id.ll_close_btn -> {
                // dismiss is called on the shared model. The getDismissed observer removes the
                // banner row once that flag becomes true.
                vipViewModel?.dismiss()
                track("click_vip_banner_close", "position" to tabCodeOf(tabId))
            }
        }
    }

    private fun jumpToCourse(
        courseCode: String?,
        recordCourseType: String?
    ) {
        // The course code and type, vipNo from bindData, and the source "vip" are passed on. When
        // the fragment is detached, activity may be null.
        openVipDetailIntro(
            courseCode,
            recordCourseType,
            vipNo,
            "vip",
            activity
        )
    }

    /**
     * Dispatches a permitted quota course by its code. Most branches record a detail-click event
     * and then open an intro web page or a feature screen, and codes not listed here do nothing.
     */
    private fun handleQuotaCourseClick(
        multipleItem: VipCourseItem,
        quoteCourse: QuotaCourse?
    ) {
        if (activity == null) return
        when (quoteCourse?.courseNo) {
            "ad1021703ea346d8babb7bf1cf7f1826" -> {
                track("click_qsht_detail", "source" to "vip")
                activity?.let {
                    it.startActivity(WebViewIntentHelper.trendHongtuIntroIntent(it))
                }
            }
            "d4652273ba1348e28ba446ed75276d68" -> {
                activity?.let {
                    it.startActivity(WebViewIntentHelper.upSpaceIntroIntent(it))
                }
            }
            "4a8df001fa9443f4a267905d3d0a8535" -> {
                activity?.let {
                    track("click_blch_detail", "source" to "vip")
                    it.startActivity(WebViewIntentHelper.rainbowIndexIntent(it))
                }
            }
            "e01f6b3c926443cc91fdf818aa1a5d12" -> {
                activity?.let {
                    it.startActivity(WebViewIntentHelper.rirIntroIntent(it))
                }
            }
            "e6d2b5bf11334e96a172589a5f3f89ad" -> {
                track("click_zlxc_detail", "source" to "vip")
                startActivity(WebViewIntentHelper.mainJettonIntroIntent(requireActivity()))
            }
            "winddirection" -> PlateVaneActivity.start(requireActivity(), "vip")
            "jfdragon" -> {
                // This branch does not navigate. It starts a refresh, and observeDragonData picks
                // the screen once the result arrives.
                dragonViewModel?.refresh()
            }
            "aidiagnosis" -> {
                AiDiagnosisNavigator.navigateToAiDiagnosis(activity, "vip_page")
            }
            "39d8e8e19df34f0b95c1273be5f5a588" -> {
                BullPointSnipeActivity.start(requireContext(), "vip")
            }
            "80205f97b1594404b7a028a410e58470", "mulselection" -> {
                // The course number and type are passed along with vipNo. A null course type
                // arrives as the string "null".
                MultidimensionalSelectActivity.start(requireActivity(), MultiDimenIntentData(
                    vipNo,
                    multipleItem.quotaCourse?.courseNo,
                    multipleItem.quotaCourse?.courseType.toString(),
                    "vip"
                ))
            }
            "technologyselection" -> {
                startActivity(TechStockSelectActivity.createIntent(requireActivity(), "vip"))
            }
            "be03ee1a70d24071917a591d534bc5d9" -> {
                track("click_wslz_detail", "source" to "vip")
                startActivity(WebViewIntentHelper.fiveColorIntroIntent(requireActivity()))
            }
            "e32f122b5e974ad5b951f12f7572f934" -> {
                track("click_zlnx_detail", "source" to "vip")
                activity?.let { it.startActivity(AmbitionIndexExplainActivity.createIntent(it)) }
            }
            "a5e5b31f085d4c1b9de0126ed18a4ba5" -> {
                track("click_tjq_detail", "source" to "vip")
                activity?.let { it.startActivity(WebViewIntentHelper.tjqIndexIntent(it)) }
            }
            "e687cc6257934f1297388d1cd2b88fe1" -> {
                track("enter_Course_Cyl", "source" to "viptab")
                activity?.let {
                    ChainMainActivity.start(it)
                }
            }
            "bssignal" -> {
                startActivity(WebViewIntentHelper.pageTypeIntent(requireActivity(), PageType.VIP_BS_SIGNAL))
            }
            "trendstrength" -> {
                track("click_qrqs_detail", "source" to "vip")
                startActivity(WebViewIntentHelper.winGuideIntent(requireActivity()))
            }
            "level2basequotation" -> {
                track("click_explain_icon", "source" to "vip")
                // In this branch courseNo is "level2basequotation", so the condition yields
                // QUOTE_INTRO.
                startActivity(WebViewIntentHelper.level2QuoteIntent(requireActivity(), if (quoteCourse?.courseNo == "level2basequotation") PageType.QUOTE_INTRO else PageType.QUOTE_HIGH_INTRO))
            }
            "level2highquotation" -> {
                track("click_explain_icon", "source" to "vip")
                // Here courseNo is "level2highquotation", so the same condition yields
                // QUOTE_HIGH_INTRO.
                startActivity(WebViewIntentHelper.level2QuoteIntent(requireActivity(), if (quoteCourse?.courseNo == "level2basequotation") PageType.QUOTE_INTRO else PageType.QUOTE_HIGH_INTRO))
            }
        }
    }

    /**
     * This set holds the same codes that handleQuotaCourseClick handles, so a supported code that
     * has permission always reaches a branch there. A new code must be added to both places, or
     * the user gets the update-version toast. A null code returns false.
     */
    private fun isSupportedCourse(code: String?): Boolean {
        return code != null && when (code) {
            "trendstrength",
            "a5e5b31f085d4c1b9de0126ed18a4ba5",
            "level2basequotation",
            "80205f97b1594404b7a028a410e58470",
            "4a8df001fa9443f4a267905d3d0a8535",
            "jfdragon",
            "ad1021703ea346d8babb7bf1cf7f1826",
            "e687cc6257934f1297388d1cd2b88fe1",
            "aidiagnosis",
            "d4652273ba1348e28ba446ed75276d68",
            "39d8e8e19df34f0b95c1273be5f5a588",
            "mulselection",
            "technologyselection",
            "e32f122b5e974ad5b951f12f7572f934",
            "e6d2b5bf11334e96a172589a5f3f89ad",
            "winddirection",
            "be03ee1a70d24071917a591d534bc5d9",
            "bssignal",
            "level2highquotation",
            "e01f6b3c926443cc91fdf818aa1a5d12" -> true
            else -> false
        }
    }

    /*打开录播课程*/
    private fun openRecordCourse(recordCourse: RecordCourse?) {
        // Builds a minimal CourseBean holding only courseNo and name, with "" for either when the
        // course or field is null.
        CourseDetailActivity.startCourseDetail(
            context,
            CourseBean().apply {
                courseNo = recordCourse?.courseNo ?: ""
                name = recordCourse?.name ?: ""
            },
            true
        )
    }

    private fun handleLiveCourseClick(liveCourse: LiveCourse?) {
        if (activity == null) return
        // A null room info returns without navigating.
        val roomInfo = liveCourse?.courseLiveRoomInfo ?: return
        // Status 0 opens the publisher home in interactive mode for the teacher. Status 1 opens
        // the video room for the room's periodNo. Any other status does nothing.
        if (roomInfo.status == 0) {
            PublisherHomeActivity.startWithRoom(
                "",
                requireActivity(),
                liveCourse.courseLiveRoomTeacherInfo?.teacherNo ?: "",
                "interactive",
                liveCourse.refId
            )
        } else if (roomInfo.status == 1) {
            startActivity(
                VideoRoomMainActivity.buildIntent(
                    requireActivity(),
                    "vip",
                    liveCourse.refId ?: "",
                    roomInfo.periodNo
                )
            )
        }
    }

    private fun trackVipRights(key: String?, status: Int?) {
        // The key is mapped by toPlateCode and the numeric status by permissionStatus before the
        // event is sent.
        track("click_vip_rights",
            "title" to toPlateCode(key),
            "status" to permissionStatus(status))
    }

    /*设置填充数据*/
    private fun setAdapterData(list: MutableList<VipCourseItem>) {
        // Old banner rows are removed first, so repeated calls (banner updates, bindData) never
        // stack more than one banner.
        list.removeAll { it.type == 14 }
        val status = vipViewModel?.getDismissed()?.value
        if (status != true) {
            val banners = vipViewModel?.banners?.value
            if (banners != null) {
                // 列表中没有类型 9 的项时，插入 Banner 项，位置不超过下标 3
                if (!list.any { it.type == 9 } && banners.isNotEmpty() && list.isNotEmpty()) {
                    val pos = list.size - 1
                    list.add(if (pos > 3) 3 else pos, VipCourseItem(14, banners))
                }
            }
        }

        // The adapter's data is replaced with the list that was just built.
        adapter?.setNewData(list)
    }

    fun bindData(vip: VipListRepository, vipNo: String?, vipName: String?) {
        // vipNo is stored before rendering, so any tap on the new rows already sees the new value.
        this.vipNo = vipNo
        this.vipName = vipName
        renderVipData(vip)
    }

    fun checkEmptyState() {
        // The error view is shown when the adapter is empty or its first row has type 9. In every
        // other case the current view state is kept.
        if ((adapter?.data.isNullOrEmpty() || adapter?.data!![0].type == 9)) {
            mViewBinding.progressContent.showError()
        }
    }
}
