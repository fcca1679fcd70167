/*
 * Shows a grid of icon entries in a transparent, undimmed dialog pinned to the bottom of the
 * screen, four columns wide. Tapping an entry navigates via IconNavigator and dismisses the
 * dialog. The entries come from a list passed to setFunctions before the view exists; without one,
 * they are fetched from IconRepository. Any Flag event on EventBus triggers a refetch while the
 * view is alive, since registration happens in onViewCreated and unregistration in onDestroyView.
 * onDestroyView also records a blank-close event unless navigateToIcon set iconClicked.
 */
package com.soltetec.newstar.module.ai

import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.newstar.R
import com.soltetec.newstar.base.event2.Flag
import com.soltetec.newstar.base.framework.ResultSubscriber
import com.soltetec.newstar.base.repository.IconRepository
import com.soltetec.newstar.module.ai.adapter.AiFunctionsAdapter
import com.soltetec.newstar.support.utils.IconNavigator
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sina.ggt.httpprovider.data.IconData
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.sensorsdata.SensorsBaseEvent
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import rx.Subscription
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@NBSInstrumented
class AiFunctionsDialogFragment : DialogFragment() {

    /**
     * Assigned only in initView, so loadIcons callbacks and the preset-list path depend on
     * initView having run first.
     */
    private lateinit var functionsAdapter: AiFunctionsAdapter

    private var subscription: Subscription? = null
    /**
     * When non-null at onViewCreated, this list is shown directly and no fetch happens.
     */
    private var functions: List<IconData>? = null
    /**
     * Created on the first loadIcons call and reused for later reloads triggered by login events.
     */
    private var model: IconRepository? = null
    /**
     * Distinguishes a dismissal caused by an icon tap from any other close, such as back or an
     * outside tap.
     */
    private var iconClicked = false
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(
            AiFunctionsDialogFragment::class.java.name,
            "com.soltetec.newstar.module.ai.AiFunctionsDialogFragment",
            container
        )
        // The title is removed here, before the inflated view is placed into the dialog window.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window!!.run {
            decorView.setPadding(0, 0, 0, 0)
            // The attributes are modified as a copy and assigned back, so the window applies full
            // width, wrapped height and bottom gravity.
            val lp = attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            lp.gravity = Gravity.BOTTOM
            attributes = lp
            // A ColorDrawable with no color is transparent, so only the layout is visible, and a
            // dim amount of zero leaves the screen behind unchanged.
            setBackgroundDrawable(ColorDrawable())
            setDimAmount(0.0f)
        }
        val root = inflater.inflate(R.layout.dialog_fragment_ai_functions, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(
            AiFunctionsDialogFragment::class.java.name,
            "com.soltetec.newstar.module.ai.AiFunctionsDialogFragment"
        )
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposeSubscription(subscription)
        // An icon tap sets iconClicked to true, so no event is sent; closing by back or an outside
        // tap sends click_blank_close.
        if (!iconClicked) {
            SensorsBaseEvent.onEvent("click_blank_close")
        }
        // Resetting the flag lets a reused instance track its next showing from a clean state.
        iconClicked = false
        EventBus.getDefault().unregister(this)
    }

    /**
     * Any Flag event reloads the icons, whatever the event carries; delivery happens on the main
     * thread, where the adapter can be touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginChanged(event: Flag) {
        loadIcons()
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        // A preset list bypasses the network; otherwise the icons are fetched.
        functions?.run {
            functionsAdapter.replaceData(this)
        } ?: run { loadIcons() }
        // Registration comes after initView, so an incoming event never reaches loadIcons before
        // the adapter exists.
        EventBus.getDefault().register(this)
        SensorsDataAutoTrackHelper.onFragmentViewCreated(
            this,
            view,
            savedInstanceState
        )
    }

    /**
     * NBS tracing starts before super.onCreate and ends after it, bracketing the call; the other
     * lifecycle overrides bracket super the same way.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(javaClass.name)
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(javaClass.name)
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(
            this,
            hidden
        )
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(javaClass.name, isVisible)
        super.onPause()
    }

    @SensorsDataInstrumented
    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(
            javaClass.name,
            "com.soltetec.newstar.module.ai.AiFunctionsDialogFragment"
        )
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(
            javaClass.name,
            "com.soltetec.newstar.module.ai.AiFunctionsDialogFragment"
        )
        SensorsDataAutoTrackHelper.trackFragmentResume(this)
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(
            javaClass.name,
            "com.soltetec.newstar.module.ai.AiFunctionsDialogFragment"
        )
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(
            javaClass.name,
            "com.soltetec.newstar.module.ai.AiFunctionsDialogFragment"
        )
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(
            isVisibleToUser,
            AiFunctionsDialogFragment::class.java.name
        )
        super.setUserVisibleHint(isVisibleToUser)
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(
            this,
            isVisibleToUser
        )
    }

    @SuppressLint("CheckResult")
    private fun loadIcons() {
        if (null == model) {
            model = IconRepository()
        }
        // Results are delivered on the main thread, and AutoDispose ends the subscription at the
        // fragment's ON_DESTROY event.
        model!!.fetchMenus("hxgapp_AI_icon").observeOn(AndroidSchedulers.mainThread())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        this,
                        Lifecycle.Event.ON_DESTROY
                    )
                )
            )
            .subscribeWith(object : ResultSubscriber<Result<List<IconData>>>() {

                override fun onNext(result: Result<List<IconData>>) {
                    val data = result.data
                    // Null or empty data clears the grid rather than leaving earlier icons
                    // visible.
                    if (data.isNullOrEmpty()) {
                        // With four columns, eight icons fill two rows; eleven results, for
                        // example, keep indices 0 to 7, copied into a new mutable list.
                        functionsAdapter.replaceData(arrayListOf())
                    } else {
                        // show at most 8 icons
                        functionsAdapter.replaceData(if (data.size > 8) data.subList(0, 8).toMutableList() else data)
                    }
                }

                // On a failure the grid is cleared, so stale icons are not shown.
                override fun onError(e: Throwable) {
                    functionsAdapter.replaceData(arrayListOf())
                }
            })
    }

    private fun navigateToIcon(iconInfo: IconData) {
        // Set before dismiss so the onDestroyView it triggers skips the blank-close event.
        iconClicked = true
        // This requires the fragment to be attached, because the cast of a null activity would
        // throw.
        IconNavigator.handleIconClick(activity as FragmentActivity, iconInfo, "main", "main_icon")
        dismiss()
    }

    /**
     * Unsubscribes only when a subscription exists and is still active.
     */
    private fun disposeSubscription(subscribe: Subscription?) {
        if (null != subscribe && !subscribe.isUnsubscribed) {
            subscribe.unsubscribe()
        }
    }

    private fun initView(view: View) {
        functionsAdapter = AiFunctionsAdapter()
        // The position indexes the adapter's current data, and the cast assumes every item is an
        // IconData.
        functionsAdapter.setOnItemClickListener { adapter, _, position ->
            navigateToIcon(adapter.data[position] as IconData)
        }
        view.findViewById<RecyclerView>(R.id.recyclerView).adapter = functionsAdapter
        view.findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            GridLayoutManager(view.context, 4)
    }

    /**
     * Takes effect only when called before the view is created; later calls do not refresh a grid
     * already shown.
     */
    fun setFunctions(functions: List<IconData>) {
        this.functions = functions
    }

    companion object {
        /**
         * Takes no arguments; callers that want to skip the fetch call setFunctions on the result.
         */
        fun newInstance(): AiFunctionsDialogFragment = AiFunctionsDialogFragment()
    }
}
