/*
 * Runs the VIP page: a header with the user's avatar, VIP status and an action button, plus a tab
 * strip over a pager of list pages. Loading starts when the page becomes visible, on
 * pull-to-refresh, on login change and on network events. Each load asks the view-model for
 * banner, list, access and query data. Observers on its LiveData fill the header, rebuild the tabs
 * and push a repository into every child list page. Header buttons and popups feed a buy check
 * whose success opens a risk-evaluation page in the browser. Login state is cached in a field that
 * the visibility callback and the login event refresh.
 */
package com.soltetec.newstar.module.vipnew

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.nortevio.appframework.BasePresenter
import com.nortevio.domain.DomainUtil
import com.nortevio.support.core.utils.NetworkUtils
import com.google.android.material.appbar.AppBarLayout
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.soltetec.aidiagnosis.util.ImageLoader
import com.soltetec.aidiagnosis.util.setVisibleOrGone
import com.soltetec.android.kotlin.ext.dp2px
import com.soltetec.android.kotlin.ext.eventbus.register
import com.soltetec.android.kotlin.ext.eventbus.unregister
import com.soltetec.android.kotlin.ext.getCompatDrawable
import com.soltetec.android.kotlin.ext.orZero
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.newstar.R
import com.soltetec.newstar.base.event2.Flag
import com.soltetec.newstar.base.framework.BaseMVPViewBindingFragment
import com.soltetec.newstar.base.framework.callback.Resource
import com.soltetec.newstar.base.storage.mmkv.MMKVUtil
import com.soltetec.newstar.base.utils.CustomToast
import com.soltetec.newstar.databinding.FragmentVipNewBinding
import com.soltetec.newstar.event.EmptyModelThree
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper
import com.soltetec.newstar.module.NBApplication
import com.soltetec.newstar.module.me.home.MeActivity
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.module.vipnew.adapter.VipTabAdapter
import com.soltetec.newstar.module.vipnew.popup.StudentEnvelopePopup
import com.soltetec.newstar.module.vipnew.popup.VipRenewDialog
import com.soltetec.newstar.module.vipnew.popup.VipUpgradePopup
import com.soltetec.newstar.module.vipnew.repository.VipListRepository
import com.soltetec.newstar.module.vipnew.util.buildItems
import com.soltetec.newstar.module.vipnew.util.renewalLabel
import com.soltetec.newstar.module.vipnew.util.typeOfTab
import com.soltetec.newstar.module.vipnew.util.tabToCode
import com.soltetec.newstar.module.vipnew.viewmodel.VipBannerViewModel
import com.soltetec.newstar.module.vipnew.viewmodel.VipViewModel
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.soltetec.newstar.support.helper.ContactAdvisorDialog
import com.soltetec.newstar.support.utils.AppInfoUtils
import com.soltetec.newstar.support.utils.BrowserUtils
import com.soltetec.newstar.support.utils.isLoggedIn
import com.soltetec.newstar.support.utils.startLogin
import com.soltetec.newstar.support.utils.ToastUtils2
import com.soltetec.newstar.support.widget.RefreshLottieHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sina.ggt.domain.config.PageType
import com.sina.ggt.httpprovider.data.vip.VipListDataBean
import com.sina.ggt.httpprovider.data.vip.VipTopBean
import com.sina.ggt.sensorsdata.track
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import kotlin.math.abs

/**
 * Acts as its own refresh listener for the pull-down layout and as the click listener for every
 * header and bottom view that bindClickListeners wires up.
 */
@NBSInstrumented
class VipNewFragment : BaseMVPViewBindingFragment<BasePresenter<*, *>, FragmentVipNewBinding>(), OnRefreshListener, View.OnClickListener {

    companion object {}

    /**
     * Scoped to this fragment in onCreate, so list, banner, renewal, buy and envelope data are
     * kept for this page alone.
     */
    private var viewModel: VipViewModel? = null

    /**
     * Scoped to the host activity in onCreate, so other fragments in the same activity that ask
     * for this class share this instance and its loaded banners.
     */
    private var payViewModel: VipBannerViewModel? = null

    /**
     * Holds the observer that observeLoginStatusForever attaches with observeForever, so it can be
     * detached before a replacement is added and again in onDestroyView.
     */
    private var buyObserver: Observer<Resource<Boolean>>? = null

    //可见
    private var visible = false

    //从tab切换过来的
    private var fromTab = false

    /**
     * Built lazily on the child fragment manager, so the list pages are children of this fragment
     * and show up in childFragmentManager.fragments.
     */
    private val pagerAdapter: VipTabAdapter by lazy {
        VipTabAdapter(childFragmentManager)
    }

    //是否展示策略组合tab
    private var hasStrategy = false

    //跳转类型，按钮下方的跳转；1：查看权益，2：续费、升级VIP，3：开通VIP，4:无按钮
    private var buttonType: Int? = 3

    //当前选中的商品编号
    private var packageId: String? = ""

    //当前选中的商品名称
    private var packageName: String? = ""

    //当前用户的vip等级
    private var vipLevel: Int? = 0

    //是否是登录状态
    private var loggedIn: Boolean = isLoggedIn()

    //选中的tab标题
    private var tabTitle = "全部"

    //续费、升级VIP弹窗
    private val renewalPopup by lazy {
        // Created on first access, which needs the view binding's root. Its first use is in
        // bindCallbacks during onViewCreated, after the view exists.
        VipUpgradePopup(context, activity, mViewBinding.root, arrayListOf())
    }

    //查看权益
    private val rightsDialog by lazy {
        // Stays null if the fragment has no context at first access, and every use goes through a
        // safe call.
        context?.let { VipRenewDialog(it) }
    }

    //信封弹窗
    private val envelopePopup by lazy {
        // Same lazy, context-dependent creation as the rights dialog, anchored to the root view.
        context?.let { StudentEnvelopePopup(it, mViewBinding.root) }
    }

    override fun createViewBinding(): FragmentVipNewBinding {
        return FragmentVipNewBinding.inflate(layoutInflater)
    }

    /**
     * Clears fromTab on each return to the page, so only a setTabIndex call made after this point
     * adds the "source" field in trackEnterVip. Login is re-read before drawing the header and
     * loading.
     */
    override fun onUserVisible() {
        super.onUserVisible()
        visible = true
        fromTab = false
        loggedIn = isLoggedIn()
        updateTopInfo(loggedIn)
        loadVipData()
    }

    /**
     * Only visible is cleared here. showNewVipPopup reads it to skip a delayed envelope popup once
     * the page is hidden.
     */
    override fun onUserInvisible() {
        super.onUserInvisible()
        visible = false
    }

    /**
     * Without a network, the refresh header stays for one second and then closes with the
     * network-error toast, so a pull always gets a visible response.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        if (context == null) return
        if (NetworkUtils.isNetworkAvailable(context)) {
            loadVipData()
        } else {
            mViewBinding.refreshLayout.apply {
                postDelayed({
                    finishRefresh()
                    ToastUtils2.showToast(getString(R.string.net_error))
                }, 1000)
            }
        }
    }

    /**
     * 供外部跳转时指定tab
     * @param tab ：传递的对应tab数据
     */
    fun setTabIndex(tab: Int?) {
        // A null tab is ignored, as is any value above the adapter's page count. External codes
        // map to pager indexes that shift by one when the strategy tab is present. For example,
        // code 2 selects index 2 with that tab and index 1 without it. Any code other than 0 to 4
        // selects index 0.
        tab ?: return
        if (tab <= pagerAdapter.count) {
            fromTab = true
            when (tab) {
                2 -> {
                    mViewBinding?.vipTab?.setCurrentTab(if(hasStrategy) 2 else 1)
                }
                4 -> {
                    mViewBinding?.vipTab?.setCurrentTab(if(hasStrategy) 3 else 2)
                }
                1 -> {
                    mViewBinding?.vipTab?.setCurrentTab(if(hasStrategy) 4 else 3)
                }
                0 -> {
                    mViewBinding?.vipTab?.setCurrentTab(if(hasStrategy) 5 else 4)
                }
                3 -> {
                    mViewBinding?.vipTab?.setCurrentTab(if (hasStrategy) 1 else 0)
                }
                else -> {
                    mViewBinding?.vipTab?.setCurrentTab(0)
                }
            }
        }
    }

    /**
     * 点击开通
     * @param goodsNo ：商品编码
     */
    fun onGoodsBuyClick(goodsNo: String) {
        // Public entry for a buy click from outside this class. It checks login through UserHelper
        // rather than the cached loggedIn field and sends a logged-out user to the login flow,
        // casting the context to an Activity.
        context?.let { context ->
            if (UserHelper.getInstance().isLogin) {
                goVipPurchase(UserHelper.getInstance().token, goodsNo)
            } else {
                FreeLoginHelper.getInstance().startLoginFrom(context as Activity, "")
            }
        }
    }

    override fun onClick(v: View?) {
        // While logged out, any of the wired clicks, the avatar included, opens login instead of
        // its own action.
        if (activity == null || context == null) return
        if (!loggedIn) {
            startLogin(requireContext(), "")
        } else {
            when (v?.id) {
                //跳转我的页面
                R.id.vip_avatar -> {
                    requireActivity().startActivity<MeActivity>()
                }
                //右侧按钮
                R.id.tv_right -> {
                    onRightButtonClick()
                }
                //底部开通VIP
                R.id.tv_bottom_open_vip -> {
                    // packageId comes from the last successful list load, so a tap before any data
                    // has arrived does nothing.
                    packageId?.let { goVipPurchase(UserHelper.getInstance().token, it) }
                }
                //跳转问卷
                R.id.vip_access_volume -> {
                    startActivity(WebViewIntentHelper.accessVolumeIntent(activity))
                    track("click_questionnaire_news")
                }
                else -> {
                }
            }
        }
    }

    /**
     * Reads the saved tab title before the pager is built, so initViewPager can reselect it. "全部"
     * is used when nothing has been stored yet.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //读取上次选中的tab
        tabTitle = MMKVUtil.getString("com.nortevio.silve", "vip_tab_position", "全部")

        viewModel = ViewModelProvider(this).get(VipViewModel::class.java)
        payViewModel = ViewModelProvider(requireActivity()).get(VipBannerViewModel::class.java)
    }

    /**
     * Listeners and observers are bound only after the view exists because they use
     * viewLifecycleOwner and the binding. EventBus registration comes last, after the views it
     * updates are ready.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        observeBuyStatusAll()
        register()
    }

    /**
     * Pending custom toasts are cancelled and the EventBus subscription is dropped. The forever
     * buy observer is detached by hand because it is not bound to the view lifecycle.
     */
    override fun onDestroyView() {
        CustomToast.cancel()
        super.onDestroyView()
        unregister()
        buyObserver?.let { viewModel?.buyData?.removeObserver(it) }
    }

    /**
     * The envelope check runs once, on the first time the page is shown. Later checks come from
     * the login and network events.
     */
    override fun onFirstUserVisible() {
        super.onFirstUserVisible()

        //检测信封弹窗
        checkEnvelope()
    }

    /**
     * Registers every LiveData observer once per view. Each one is tied to viewLifecycleOwner, so
     * it is dropped when the view is destroyed.
     */
    private fun observeBuyStatusAll() {
        observeEmptyEvents()
        observeVipTop()
        observeVipList()
        observeRenewal()
        observeBuyStatus()
    }

    private fun observeBuyStatus() {
        // Only a non-null success value changes the questionnaire entry. Loading and error leave
        // its current visibility untouched.
        viewModel?.accessData?.observe(viewLifecycleOwner, Observer { resource ->
            resource.handle({

            }, {
                if (resource.data != null) {
                    mViewBinding.vipTopHeader.vipAccessVolume.root.setVisibleOrGone(resource.data)
                }
            }, {

            })
        })
    }

    private fun observeEmptyEvents() {
        // Only the success callback of each observer here and below does any work. Loading and
        // error are left empty unless a branch is filled in.
        viewModel?.rightsData?.observe(viewLifecycleOwner, Observer { resource ->
            resource.handle({

            }, {

            }, {

            })
        })
    }

    /**
     * vipTop：头部文字
     */
    private fun observeVipTop() {
        //获取topData數據
        viewModel?.bannerData?.observe(viewLifecycleOwner, Observer { resource ->
            resource.handle({

            }, {
                // Uses the cached login flag, so a header reply that arrives after logout is still
                // drawn with the logged-out layout.
                updateTopInfo(loggedIn, resource.data)
            }, {

            })
        })
    }

    /**
     * vipList：列表
     */
    private fun observeVipList() {
        //获取列表數據
        viewModel?.listData?.observe(viewLifecycleOwner, Observer { resource ->
            resource.handle({

            }, {
                // On success, the refresh indicator is closed and the selected package is stored
                // for the buy buttons and tracking. The strategy tab is updated before the new
                // repository is handed to the list pages. On error, the shared failure path runs.
                mViewBinding.refreshLayout.finishRefresh()
                packageId = resource.data?.goodsNo
                packageName = resource.data?.name
                updateStrategyTab(resource.data)

                //改写新的数据结构
                val data = resource.data.buildItems()
                // The list response is converted to the new item structure with buildItems, and
                // one repository built from it is shared by every child list page.
                val vipListRepository = VipListRepository(data)
                updateVipListData(vipListRepository, packageId, packageName)
                trackEnterVip()
            }, {
                onLoadFailed()
            })
        })
    }

    /**
     * vipRight：弹窗内容
     */
    private fun observeRenewal() {
        //获取弹窗數據
        viewModel?.renewalData?.observe(viewLifecycleOwner, Observer { resource ->
            resource.handle({

            }, {
                // Renewal items are delivered only to the popup or dialog that is open. Opening
                // one again triggers a new request in onRightButtonClick.
                if (renewalPopup.isShowing) {
                    renewalPopup.setRenewItems(resource.data)
                }
                if (rightsDialog?.isShowing == true) {
                    rightsDialog?.setData(resource.data)
                }
            }, {
                // The failure toast is shown only when one of the two renewal surfaces is open, so
                // a late error on a closed popup stays silent.
                if ((rightsDialog?.isShowing == true ||
                        renewalPopup.isShowing) && context != null
                ) {
                    CustomToast.show(
                        this.context,
                        "加载失败",
                        this.context?.getCompatDrawable(R.drawable.custom_toast_bg)
                    )
                }
            })
        })
    }

    /**
     * 头部数据
     */
    private fun updateTopInfo(loggedIn: Boolean = true, topData: VipTopBean? = null) {
        // Both parameters have defaults. A call with no topData, such as the one from
        // onUserVisible, resets vipLevel to 0. While logged in, that same call hides the right
        // button and the corner badge until banner data arrives.
        val user = UserHelper.getInstance().user
        mViewBinding.vipTopHeader.apply {
            ImageLoader.loadAvatar(vipAvatar, user.headImage ?: "", 24.dp2px(), R.mipmap.icon_home_avatar)
            vipLevel = topData?.vipLevel.orZero()
            when {
                //未登录
                loggedIn.not() -> {
                    imgUserCorner.setGone()
                    tvVipLogin.text = context?.getString(R.string.tv_vip_no_login)
                    tvVipIntro.text = context?.getString(R.string.tv_vip_no_login_intro)
                    tvRight.text = context?.getString(R.string.tv_immediately_login)
                    vipAccessVolume.root.setGone()
                }
                //已登录
                else -> {
                    tvRight.setVisibleOrGone(topData != null)
                    imgUserCorner.setVisibleOrGone(topData != null)
                    tvVipLogin.text = user.nickname
                    topData?.let {
                        tvVipIntro.text = it.text
                        updateTopHeader(it)
                    }
                }
            }
        }
    }

    /**
     * Status 1 and 2 choose the corner badge, 3 hides it, and any other value leaves it as it is.
     */
    private fun updateTopHeader(topData: VipTopBean) {
        mViewBinding.vipTopHeader.apply {
            when (topData.status) {
                1 -> imgUserCorner.setImageResource(R.mipmap.icon_vip_header_corner)
                2 -> imgUserCorner.setImageResource(R.mipmap.icon_no_vip_header_corner)
                3 -> imgUserCorner.setGone()
                else -> {}
            }

            // buttonType is stored so that onRightButtonClick can pick the action on the next tap.
            buttonType = topData.button
            val text = renewalLabel(topData.button)
            // An empty label from renewalLabel hides the button instead of showing blank text.
            if (text.isNotEmpty()) {
                tvRight.text = text
            } else {
                tvRight.setGone()
            }
        }
    }

    /**
     * 右侧按钮
     * 1：直接弹窗选择
     * 2：弹窗选择
     * 3：开通VIP
     * 4：不显示按钮
     */
    private fun onRightButtonClick() {
        // Type 4 hides the right button. Types 1 and 2 open their surface before the renewal
        // request goes out, so the isShowing checks in observeRenewal pass when the reply arrives.
        // vipLevel defaults to 0 if no header data has been read yet.
        mViewBinding.vipTopHeader.tvRight.setVisibleOrGone(buttonType != 4)
        when (buttonType) {
            //直接弹窗
            1 -> {
                rightsDialog?.show()
                viewModel?.requestRenewal(UserHelper.getInstance().token, vipLevel.orZero())
            }
            //直接弹出一个弹窗选择续费或者升级VIP
            2 -> {
                renewalPopup.show()
                viewModel?.requestRenewal(UserHelper.getInstance().token, vipLevel.orZero())
            }
            //开通VIP
            3 -> {
                // Type 3 takes the same purchase path as the bottom open-VIP button.
                packageId?.let { goVipPurchase(UserHelper.getInstance().token, it) }
            }
            else -> {

            }
        }
    }

    /**
     * 初始化所有view
     */
    private fun initViews() {
        //点击事件
        bindClickListeners()
        //下拉刷新
        initRefreshLayout()
        //初始化Tab和MainViewPager
        initViewPager()
        //头部渐变背景
        setupAppBarListener()
        //弹窗回调
        bindCallbacks()
        //列表绑定
        bindChildFragments()
    }

    /**
     * Each view routes to this fragment's onClick, which branches on the view id.
     */
    private fun bindClickListeners() {
        mViewBinding.vipTopHeader.vipAvatar.setOnClickListener(this)
        mViewBinding.vipTopHeader.tvRight.setOnClickListener(this)
        mViewBinding.vipBottom.tvBottomOpenVip.setOnClickListener(this)
        mViewBinding.vipTopHeader.vipAccessVolume.root.setOnClickListener(this)
    }

    /**
     * Only pull-to-refresh is enabled, and the header is a Lottie header keyed by this class's
     * simple name.
     */
    private fun initRefreshLayout() {
        mViewBinding.refreshLayout.apply {
            setEnableLoadMore(false)
            setEnableOverScrollBounce(false)
            setEnableOverScrollDrag(false)
            setRefreshHeader(RefreshLottieHeader(this.context, VipNewFragment::class.java.simpleName))
            setOnRefreshListener(this@VipNewFragment)
        }
    }

    private fun initViewPager() {
        mViewBinding.apply {
            // offscreenPageLimit equals the page count, so ViewPager keeps every list page alive.
            // The forEach loops over childFragmentManager.fragments rely on this to reach all
            // pages.
            viewPager.adapter = pagerAdapter
            viewPager.offscreenPageLimit = pagerAdapter.count
            vipTab.setViewPager(viewPager)
            // The saved title picks the starting tab here. updateStrategyTab picks again once list
            // data shows whether the strategy tab exists.
            vipTab.setCurrentTab(typeOfTab(tabTitle))
            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int,
                ) {
                }

                override fun onPageSelected(position: Int) {
                    // The selected title is saved under the same key that onCreate reads, so the
                    // tab survives recreation. A title that no longer matches falls back to
                    // whatever typeOfTab returns.
                    tabTitle = pagerAdapter.getPageTitle(position).toString()
                    MMKVUtil.putString("com.nortevio.silve", "vip_tab_position", tabTitle)
                    // The tracked value is the code that tabToCode derives from the title, not its
                    // raw text.
                    track("switch_viptab",
                        "title" to tabToCode(tabTitle))
                }
                override fun onPageScrollStateChanged(state: Int) {
                }
            })
        }
    }

    private fun setupAppBarListener() {
        mViewBinding.apply {
            appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, verticalOffset ->
                val maxOffset = layout.height - toolbar.height - vipTab.height - 3.dp2px()
                layoutToolbar.container.alpha = abs(verticalOffset).toFloat() / maxOffset
            })
        }
    }

    private fun bindCallbacks() {
        // Both renewal surfaces send the chosen product into the same buy check. A null product
        // number is ignored, and the second callback argument is unused.
        renewalPopup.onConfirmListener = { goodsNo: String?, _: String? ->
            if (goodsNo != null) {
                requestPayment(UserHelper.getInstance().token, goodsNo)
            }
        }

        rightsDialog?.setOnRenewListener { goodsNo: String?, _: String? ->
            if (goodsNo != null) {
                requestPayment(UserHelper.getInstance().token, goodsNo)
            }
        }
    }

    private fun bindChildFragments() {
        // Each list page gets a callback that reloads the whole page. Only fragments already
        // attached at this moment receive it.
        childFragmentManager.fragments.forEach {
            (it as VipListDataFragment?)?.callback = { loadVipData() }
        }
    }

    /**
     * 获取信封弹窗数据，满足条件时显示弹窗
     */
    private fun checkEnvelope() {
        // When logged out, any open envelope popup is closed and no request is made.
        if (!loggedIn) {
            envelopePopup?.dismiss()
            return
        }
        context?.let {
            if (NetworkUtils.isNetworkAvailable(it)) {
                viewModel?.requestEnvelope()
            }
        }

        // The guard keeps repeated checks from the login and network events from stacking
        // observers. A request made before the first observe is still delivered, because LiveData
        // sends its latest value to a new observer.
        if (viewModel?.envelopeData?.hasObservers() == true) return
        viewModel?.envelopeData?.observe(viewLifecycleOwner, Observer { res ->
            res.handle({}, {
                if (res.data?.showStatus == 1) {
                    // The popup is deferred by 500 ms and skipped if the activity is finishing by
                    // then. showNewVipPopup also skips it while the page is hidden.
                    mViewBinding.root.postDelayed({
                        val act = activity
                        if (act != null && !act.isFinishing) {
                            showNewVipPopup()
                        }
                    }, 500)
                }
            }, {})
        })
    }

    private fun updateVipListData(vipListRepository: VipListRepository, goodsNo: String?, goodsName: String?) {
        // Pull-to-refresh stays on only while the repository has at least one tab.
        mViewBinding.refreshLayout.setEnableRefresh(!vipListRepository.getAllTabs().isNullOrEmpty())
        var i = 0
        childFragmentManager.fragments.forEach {
            val fragment = (it as VipListDataFragment?) ?: VipListDataFragment.newInstance(i)
            fragment.bindData(vipListRepository, goodsNo, goodsName)
            i++
        }
    }

    private fun loadVipData() {
        if (context == null) return
        if (NetworkUtils.isNetworkAvailable(context)) {
            mViewBinding.refreshLayout.setEnableRefresh(true)
            // The view-model is asked for a token with an empty value, the list and the shared
            // banners on every load. Access, the user token and the phone plus version-code query
            // are added only while logged in.
            viewModel?.requestToken("")
            viewModel?.refreshList()
            payViewModel?.loadBanners()
            if (loggedIn) viewModel?.refreshAccess()
            if (loggedIn) viewModel?.requestToken(UserHelper.getInstance().token)
            if (loggedIn) viewModel?.requestQuery(UserHelper.getInstance().user.phone, AppInfoUtils.getVersionCode().toInt())
        } else {
            // Without a network, the failure path runs at once, so a pending refresh closes and
            // empty pages show their empty state.
            onLoadFailed()
        }
    }

    private fun onLoadFailed() {
        // Shared by network loss and list errors: it closes the refresh, shows the error toast and
        // lets each list page decide whether to show its empty view.
        mViewBinding.refreshLayout.finishRefresh()
        ToastUtils2.showToast(getString(R.string.net_error))
        val fragments = childFragmentManager.fragments
        fragments.forEach {
            (it as VipListDataFragment?)?.checkEmptyState()
        }
    }

    /**
     * Closes whichever renewal surface is open. It runs on login change and after a successful buy
     * check.
     */
    private fun dismissPopups() {
        if (renewalPopup.isShowing) renewalPopup.dismiss()
        if (rightsDialog?.isShowing == true) rightsDialog?.dismiss()
    }

    /**
     * EventBus：登陆登出事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStatusChangedEvent(flag: Flag) {
        // The cached flag is set first because updateTopInfo, loadVipData and checkEnvelope all
        // read it. Popups are closed because they hold data for the previous session.
        loggedIn = flag.enabled
        dismissPopups()
        updateTopInfo(flag.enabled)
        loadVipData()
        checkEnvelope()
    }

    /**
     * EventBus：网络状态改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkConnectEvent(event: EmptyModelThree) {
        // Each network event reloads the page and repeats the envelope check.
        loadVipData()
        checkEnvelope()
    }

    /**
     * 弹出联系顾问弹窗
     */
    private fun goVipPurchase(token: String, goodsNo: String) {
        // Both purchase buttons, onGoodsBuyClick and right-button type 3 end here, and the only
        // effect is the advisor contact dialog.
        ContactAdvisorDialog.show(context)
    }

    /**
     * 打开风险评测
     */
    private fun openRiskEvaluation(token: String, goodsNo: String) {
        ToastUtils2.showToast(getString(R.string.before_risk_evaluation))
        // The page template is filled in order with the token, the product number and "app". The
        // result is opened in an external browser only while an activity is attached.
        val url = String.format(
            DomainUtil.getPageDomain(PageType.RISK_EVALUATING),
            token,
            goodsNo, "app"
        )
        activity?.let { BrowserUtils.openInBrowser(it, url) }
    }

    /**
     * 显示信封弹窗
     */
    private fun showNewVipPopup() {
        // The click handler is set again on every show. A click refreshes the rights data, opens
        // the freshmen letter page and tracks the click.
        if (!visible) return
        envelopePopup?.let {
            //点击回调
            it.onEnvelopeClick = {
                viewModel?.refreshRights()
                activity?.let { act -> startActivity(WebViewIntentHelper.freshmenLetterIntent(act)) }
                track("click_newvip_pop")
            }
            //弹出
            it.show()
        }
    }

    /**
     * 校验购买状态，通过后打开风险评测
     */
    private fun requestPayment(token: String, goodsNo: String) {
        // The observer is attached before requestBuy, so the reply to this request reaches it.
        observeLoginStatusForever()
        viewModel?.requestBuy(token, goodsNo)
    }

    /**
     * The observer is added with observeForever, so it is not tied to viewLifecycleOwner. It
     * removes itself only after a true result. A false result or an error shows the toast and
     * leaves it registered until the next requestPayment call replaces it or the view is destroyed.
     */
    private fun observeLoginStatusForever() {
        // The old observer is detached first, so only one forever observer listens to buyData at a
        // time.
        buyObserver?.let { viewModel?.buyData?.removeObserver(it) }
        buyObserver = object : Observer<Resource<Boolean>> {
            override fun onChanged(resource: Resource<Boolean>) {
                resource.handle({}, {
                    if (!resource.data) {
                        ToastUtils2.showToast(NBApplication.getInstance().getString(R.string.hint_bought_flagship_version))
                    } else {
                        dismissPopups()
                        // The risk page uses the product number stored in the view-model's good
                        // field, or an empty string if it has none, not the goodsNo passed to
                        // requestPayment.
                        openRiskEvaluation(UserHelper.getInstance().token, viewModel?.good ?: "")
                        viewModel?.buyData?.removeObserver(this)
                    }
                }, {
                    ToastUtils2.showToast(NBApplication.getInstance().getString(R.string.hint_bought_flagship_version))
                })
            }
        }
        buyObserver?.let { viewModel?.buyData?.observeForever(it) }
    }

    /**
     * Runs after every successful list load. Both branches send the package id, package name and
     * tab code, and only the branch for a page opened through setTabIndex adds the source field.
     */
    private fun trackEnterVip() {
        //列表接口成功后埋点
        if (fromTab) {
            track("enter_vip_page", "right_package_id" to (packageId ?: ""),
                "right_package_name" to (packageName ?: ""),
                "source" to "supervip",
                "tab_title" to tabToCode(tabTitle)
            )
        } else {
            track("enter_vip_page", "right_package_id" to (packageId ?: ""),
                "right_package_name" to (packageName ?: ""),
                "tab_title" to tabToCode(tabTitle)
            )
        }
    }

    /**
     * A null response removes the strategy tab and clears hasStrategy. The other branch sets the
     * tab and the flag from haveStrategy.
     */
    private fun updateStrategyTab(bean: VipListDataBean?) {
        if (bean == null) {
            hasStrategy = false
            pagerAdapter.removeTab("策略组合")
        } else {
            var showStrategy = false
            if (bean.haveStrategy) {
                pagerAdapter.removeTab("策略组合")
            } else {
                pagerAdapter.addTab(1, "策略组合")
                showStrategy = true
            }
            hasStrategy = showStrategy
        }
        // The tab strip is redrawn for the new page set. The saved title is then reselected with
        // typeOfTab, which is also given hasStrategy so the index can allow for the extra tab.
        mViewBinding.vipTab.notifyDataSetChanged()
        mViewBinding.vipTab.setCurrentTab(typeOfTab(tabTitle, hasStrategy))
    }
}
