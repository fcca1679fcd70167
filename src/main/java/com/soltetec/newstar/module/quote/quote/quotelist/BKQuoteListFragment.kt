/*
 * Shows the sector market page: on first becoming visible it sets up pull-to-refresh and builds
 * five delegates (fund flow, wind direction, industry, concept and region sectors), each bound to
 * a container in this layout. Every reload goes through refreshPlateData, which loads the
 * delegates only while the page is visible and the hosting MainActivity has tab 3 selected.
 * Pull-to-refresh does not load anything directly; it posts a ShowFlagEvent, which comes back
 * through EventBus only while the fragment is registered between onUserVisible and
 * onUserInvisible. A wind-direction tap by a logged-out user is kept in clickPosition and
 * loginCallback, then replayed after login from onResume or from the permission-change event.
 */
package com.soltetec.newstar.module.quote.quote.quotelist

import android.app.Activity
import com.nortevio.appframework.BasePresenter
import com.soltetec.aidiagnosis.util.ActivityStateUtil
import com.soltetec.newstar.R
import com.soltetec.newstar.event.EmptyModelFour
import com.soltetec.newstar.event.ShowFlagEvent
import com.soltetec.newstar.base.permission2.ChartPermissionChecker
import com.soltetec.newstar.base.permission2.VipCourseDispatcher
import com.soltetec.newstar.base.utils.ToastUtils2
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper
import com.soltetec.newstar.freeLoginSdk.login.type.LoginIdType
import com.soltetec.newstar.module.main.MainActivity
import com.soltetec.newstar.module.quote.optional.fundFlow.FundFlowActivity
import com.soltetec.newstar.module.quote.optional.fundFlow.FundFlowType
import com.soltetec.newstar.module.quote.quote.choicelist.stockcloud.StockCloudActivity
import com.soltetec.newstar.module.quote.quote.quotelist.rank.BKPlateRankActivity
import com.soltetec.newstar.module.quote.quote.quotelist.vane.home.PlateWindFragment
import com.soltetec.newstar.module.quote.quote.quotelist.vane.main.PlateVaneActivity
import com.soltetec.newstar.module.quote.quote.quotelist.vane.permission.PlatePermissionActivity
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.provider.framework.NBLazyFragment
import com.soltetec.newstar.support.widget.RefreshLottieHeader
import com.sina.ggt.httpprovider.data.BKCloudRequest
import com.sina.ggt.httpprovider.data.BKPlateRequest
import com.sina.ggt.sensorsdata.SensorsDataHelper
import kotlinx.android.synthetic.main.fragment_quote_list_bk.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.internals.AnkoInternals

/**
 * 板块行情列表，页面包含 板块资金流向、板块风向、行业/概念/地区板块等布局
 */
class BKQuoteListFragment : NBLazyFragment<BasePresenter<*, *>>() {

    /**
     * Mirrors the lazy-fragment visibility callbacks; refreshPlateData loads nothing while it is
     * false.
     */
    private var userVisible = false

    /**
     * Set by whichever handleWindDirection branch navigates, so repeated taps or a replayed tap
     * cannot open a second screen; only onUserVisible clears it.
     */
    private var isJumping = false

    /**
     * These delegates are assigned only in initPlateDelegates, so nothing may touch them before
     * onFirstUserVisible has run.
     */
    private lateinit var plateFinanceDelegate: BkFinanceFragment
    private lateinit var gnPlateDelegate: BKPlateDelegate
    private lateinit var hyPlateDelegate: BKPlateDelegate
    private lateinit var dqPlateDelegate: BKPlateDelegate
    private lateinit var wvPlateDelegate: PlateWindFragment

    /**
     * Header position of the last wind-direction tap, kept so the tap can be replayed after login;
     * it is reset to 0 once a replay is consumed.
     */
    private var clickPosition = 0

    override fun getLayoutResource(): Int {
        return R.layout.fragment_quote_list_bk
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 板块风向
     */
    private fun handleWindDirection(windDirection: Int?) {
        // The VIP check for course "winddirection" picks one callback. Members open the vane
        // screen at the tapped position, with null becoming 0. Expired members and non-members go
        // to the permission page with different type strings. extraAction only shows a
        // network-error toast and does not touch isJumping.
        VipCourseDispatcher.dispatchVipStatus(
            courseNo = "winddirection",
            haveVip = {
                if (!isJumping) {
                    isJumping = true
                    PlateVaneActivity.start(requireActivity(), "hangqing", windDirection ?: 0)
                }
            },
            expiredVip = {
                if (!isJumping) {
                    isJumping = true
                    PlatePermissionActivity.start(requireContext(), "type_permission_expired")
                }
            },
            noVip = {
                if (!isJumping) {
                    isJumping = true
                    PlatePermissionActivity.start(requireContext(), "type_no_permission")
                }
            },
            extraAction = {
                activity?.let { ToastUtils2.showTextToast(it, "网络异常") }
            })
    }

    private fun refreshPlateData() {
        // Leaves when the host is not a live MainActivity, before the refresh header is finished.
        if (ActivityStateUtil.isActivityGone(activity as? MainActivity)) {
            return
        }
        if (userVisible) {
            (activity as? MainActivity)?.let {
                //当前选中Tab为行情页
                if (it.selectedTab == 3) {
                    // Each delegate fetches on its own; the fund-flow delegate is started with
                    // requestData, while the others use loadData.
                    plateFinanceDelegate.requestData()
                    hyPlateDelegate.loadData()
                    gnPlateDelegate.loadData()
                    dqPlateDelegate.loadData()
                    wvPlateDelegate.loadData()
                }
            }
        }

        //结束下拉刷新动画
        refresh_layout?.finishRefresh()
    }

    private fun trackCloudChart(title: String) {
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent("enter_platetab_cloudchart")
            .withParam("source", "cloudchart")
            .withParam("title", title)
            .track()
    }

    private fun trackPlateList(title: String) {
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent("enter_platetab_list")
            .withParam("source", "platetab_more")
            .withParam("title", title)
            .track()
    }

    override fun onFirstUserVisible() {
        // The refresh layout and the delegates must exist before refreshPlateData runs below,
        // because it dereferences the lateinit delegates.
        initRefreshLayout()
        initPlateDelegates()
        super.onFirstUserVisible()
        // LazyFragment calls this before onUserVisible, so the first load sees the page as shown.
        userVisible = true
        refreshPlateData()
    }

    private fun initPlateDelegates() {
        // The fund-flow header maps the tapped position to a FundFlowType through
        // findByNoContainIndex.
        plateFinanceDelegate = BkFinanceFragment().apply {
            bindFragmentView(this@BKQuoteListFragment, ll_chart_container)

            headerClickListener = { _, position ->
                FundFlowActivity.start(requireActivity(), FundFlowType.findByNoContainIndex(position), false)
            }
        }

        wvPlateDelegate = PlateWindFragment(requireActivity()).apply {
            bindFragmentView(this@BKQuoteListFragment, ll_plate_weather_vane)

            // A logged-in user goes straight to the VIP check. Otherwise login is started with
            // LOGIN_ID_BK_WIND_INDEX, which is the tag that onResume and onUserPermissionChange
            // look for before replaying the tap.
            headerClickListener = {
                clickPosition = it
                if (UserHelper.getInstance().isLogin()) {
                    handleWindDirection(clickPosition)
                } else {
                    FreeLoginHelper.getInstance().startLoginWithCallback(
                        context as Activity,
                        "other",
                        LoginIdType.LOGIN_ID_BK_WIND_INDEX
                    )
                }
            }
        }
        // Industry sectors use plateType 1, concept 2 and region 3; all three sort by field 6 and
        // report source "market_bankuai".
        val plateRequest = BKPlateRequest(
            plateType = 1,
            sortField = 6
        )
        val cloudRequest = BKCloudRequest(
            plateType = 1
        )
        hyPlateDelegate = BKPlateDelegate(
            title = "行业板块",
            request = plateRequest,
            cloudReques = cloudRequest,
            source = "market_bankuai"
        ).apply {
            // All three sector delegates bind to the same ll_plate_container.
            bindFragmentView(this@BKQuoteListFragment, ll_plate_container)
            // The industry header opens the rank screen at position 0 with the hq_bk flag, and its
            // map opens the cloud chart at position 0; concept uses position 1 and region position
            // 2 on both screens.
            headerClickListener = {
                AnkoInternals.internalStartActivity(
                    requireActivity(),
                    BKPlateRankActivity::class.java,
                    arrayOf("position" to 0, "hq_bk" to true)
                )
                trackPlateList("industry")
            }
            mapClickListener = {
                AnkoInternals.internalStartActivity(
                    requireActivity(),
                    StockCloudActivity::class.java,
                    arrayOf("position" to 0)
                )
                trackCloudChart("industry")
            }
        }
        gnPlateDelegate = BKPlateDelegate(
            title = "概念板块",
            request = BKPlateRequest(
                plateType = 2,
                sortField = 6
            ),
            cloudReques = BKCloudRequest(
                plateType = 2
            ),
            source = "market_bankuai"
        ).apply {
            bindFragmentView(this@BKQuoteListFragment, ll_plate_container)
            headerClickListener = {
                AnkoInternals.internalStartActivity(
                    requireActivity(),
                    BKPlateRankActivity::class.java,
                    arrayOf("position" to 1, "hq_bk" to true)
                )
                trackPlateList("concept")
            }
            mapClickListener = {
                AnkoInternals.internalStartActivity(
                    requireActivity(),
                    StockCloudActivity::class.java,
                    arrayOf("position" to 1)
                )
                trackCloudChart("concept")
            }
        }
        dqPlateDelegate = BKPlateDelegate(
            title = "地区板块",
            request = BKPlateRequest(
                plateType = 3,
                sortField = 6
            ),
            cloudReques = BKCloudRequest(
                plateType = 3
            ),
            source = "market_bankuai"
        ).apply {
            bindFragmentView(this@BKQuoteListFragment, ll_plate_container)
            headerClickListener = {
                AnkoInternals.internalStartActivity(
                    requireActivity(),
                    BKPlateRankActivity::class.java,
                    arrayOf("position" to 2, "hq_bk" to true)
                )
                trackPlateList("region")
            }
            mapClickListener = {
                AnkoInternals.internalStartActivity(
                    requireActivity(),
                    StockCloudActivity::class.java,
                    arrayOf("position" to 2)
                )
                trackCloudChart("region")
            }
        }
    }

    private fun initRefreshLayout() {
        refresh_layout.apply {
            setRefreshHeader(RefreshLottieHeader(requireContext(), TAG))
            // The page has a fixed set of sections, so only pull-down is enabled.
            setEnableLoadMore(false)
            // A pull records the refresh, then broadcasts ShowFlagEvent(true). The reload only
            // happens when onRefreshEvent receives that event, which requires this fragment to be
            // registered.
            setOnRefreshListener {
                trackRefreshClick()
                EventBus.getDefault().post(ShowFlagEvent(true))
            }
        }
    }

    /**
     * 埋点：下拉刷新
     */
    private fun trackRefreshClick() {
        SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
            .withElementContent("refresh_market_homepage")
            .withParam("refresh_way", "drop_down_refresh")
            .track()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending wind-direction login tag so a later resume or permission event
        // elsewhere does not see it.
        FreeLoginHelper.getInstance().loginCallback = null
    }

    /**
     * Uses the default thread mode, so it runs on the thread that posted the event.
     */
    @Subscribe
    fun onRefreshEvent(event: ShowFlagEvent) {
        refreshPlateData()
    }

    override fun onUserInvisible() {
        super.onUserInvisible()
        userVisible = false
        // Pairs with register in onUserVisible, so a hidden page ignores refresh and permission
        // events; EventBus rejects a second register without an unregister between them.
        EventBus.getDefault().unregister(this)
    }

    override fun onUserVisible() {
        super.onUserVisible()
        userVisible = true
        // Coming back from any launched screen re-enables wind-direction navigation.
        isJumping = false
        EventBus.getDefault().register(this)
    }

    /**
     * 用户权限变化事件触发的操作
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserPermissionChange(event: EmptyModelFour) {
        // 板块风向
        if (FreeLoginHelper.getInstance().loginCallback == LoginIdType.LOGIN_ID_BK_WIND_INDEX) {
            // The pending tap is replayed only when login was started from the wind-direction
            // header. The tag and position are cleared either way, so a later permission event
            // cannot replay a stale tap.
            handleWindDirection(clickPosition)
        }
        FreeLoginHelper.getInstance().loginCallback = null
        clickPosition = 0
    }

    override fun onResume() {
        super.onResume()
        // For example, a logged-out user taps position 2 and logs in, and "winddirection" is
        // active on return: handleWindDirection(2) runs and the pending state is cleared. If the
        // user is not logged in or the permission is inactive, the state stays for
        // onUserPermissionChange.
        if (FreeLoginHelper.getInstance().loginCallback == LoginIdType.LOGIN_ID_BK_WIND_INDEX) {
            if (UserHelper.getInstance().isLogin() && ChartPermissionChecker.isPermissionActive("winddirection")) {
                handleWindDirection(clickPosition)
                FreeLoginHelper.getInstance().loginCallback = null
                clickPosition = 0
            }
        }
    }

    companion object {
        private const val TAG = "BKQuoteListFragment"
    }
}
