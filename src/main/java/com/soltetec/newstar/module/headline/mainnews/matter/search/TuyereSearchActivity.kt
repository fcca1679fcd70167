/*
 * Hosts a search fragment under a title bar whose text box feeds a debounced stream. Each text
 * change pushes the trimmed query into a PublishSubject, and only a value that stays unchanged for
 * 200 ms is passed to the fragment's search on the main thread. onCreate builds that subject
 * before attaching the text listener, then shows and focuses the keyboard. Touches in the
 * container and pausing hide the keyboard through small Runnables posted on the text box. The
 * remaining lifecycle overrides wrap the base calls with tracing hooks.
 */
package com.soltetec.newstar.module.headline.mainnews.matter.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import com.nortevio.ytxemotionkeyboard.keyboardevent.KeyboardVisibility
import com.nortevio.ytxemotionkeyboard.keyboardevent.KeyboardVisibilityListener
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.soltetec.newstar.R
import com.soltetec.newstar.base.framework.NBBaseActivity
import com.soltetec.newstar.base.framework.SimplePresenter
import com.soltetec.newstar.support.widget.ClearableEditText
import com.soltetec.newstar.support.widget.TouchLocationLinearLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlinx.android.synthetic.main.activity_tuyere_search.*
import java.util.concurrent.TimeUnit

/**
 * 题材搜索Activity
 */
@NBSInstrumented
class TuyereSearchActivity : NBBaseActivity<SimplePresenter<*, *>>(), TextWatcher, TouchLocationLinearLayout.TouchLocCallBack {

    /**
     * Null until initSearchSubject runs; afterTextChanged uses a safe call, so any text edited
     * before then is dropped.
     */
    private var searchSubject: rx.subjects.PublishSubject<String>? = null
    /**
     * Created once on first access, so the instance added in onCreate is the same one the
     * subject's subscriber searches.
     */
    private val searchFragment: TuyereSearchFragment by lazy { TuyereSearchFragment.newInstance() }
    private val inputMethodManager: InputMethodManager by lazy { getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager }

    companion object Launcher {

        fun createIntent(context: Context?): Intent {
            return Intent(context, TuyereSearchActivity::class.java)
        }
    }

    private fun initSearchSubject() {
        searchSubject = rx.subjects.PublishSubject.create()
        // debounce emits a value only after 200 ms pass without a newer one. For example, typing
        // "ab" and then "abc" within 150 ms searches only "abc". observeOn moves delivery to the
        // main thread, because RxJava 1 debounce emits on a timer scheduler by default.
        searchSubject?.debounce(200, TimeUnit.MILLISECONDS)
                ?.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                ?.subscribe {
                    searchFragment.search(it, true)
                }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
        // Whitespace is trimmed first, so " gold " and "gold" send the same query. A null editable
        // becomes an empty string, which is still sent.
        searchSubject?.onNext(editable?.trim()?.toString() ?: "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate, and activityCreateEndIns closes it at the end, so
        // the traced span covers the whole setup.
        NBSTraceEngine.startTracing(TuyereSearchActivity::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tuyere_search)
        initSearchSubject()
        addFragment(searchFragment)
        // The keyboard is requested 100 ms later through the text box's handler, with SHOW_FORCED.
        title_bar.editText?.postDelayed({
            inputMethodManager.showSoftInput(title_bar.editText, InputMethodManager.SHOW_FORCED)
        }, 100)
        title_bar.editText?.hint = "搜索题材"
        title_bar.editText?.addTextChangedListener(this)
        // The right-hand text closes the activity, and the click-tracking calls from the NBS and
        // Sensors libraries wrap finish.
        title_bar.setRightTextAction(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                finish()
                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
        title_bar.editText?.imeOptions = EditorInfo.IME_ACTION_SEARCH
        //光标聚焦到输入框
        title_bar.editText.requestFocus()
        // After any editor action, including the search key set above, the keyboard is shown again
        // on the next loop. Returning false leaves the action unconsumed, so default handling
        // still runs.
        title_bar.editText?.setOnEditorActionListener { v, actionId, event ->
            v.post {
                inputMethodManager.showSoftInput(title_bar.editText, InputMethodManager.SHOW_FORCED)
            }
            false
        }
        //点击空白处，取消键盘
        touch_container?.setTouchLocCallBack(this)
        // The listener is registered with the activity's lifecycle. Whenever the keyboard hides,
        // by any means, the text box loses focus.
        KeyboardVisibility.registerWithLifecycle(this, KeyboardVisibilityListener { isVisible ->
            if (!isVisible) {
                title_bar.editText.clearFocus()
            }
        })
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onTouchLocation(x: Float, y: Float) {
        // A new Runnable is posted for each touch and runs 200 ms later, so several quick touches
        // queue several hide calls.
        title_bar.editText?.postDelayed(HideKeyboardDelayed(title_bar.editText, this), 200)
    }

    /**
     * 延迟关闭软键盘
     */
    private class HideKeyboardDelayed(private val text: ClearableEditText, private val activity: TuyereSearchActivity) : Runnable {
        override fun run() {
            activity.inputMethodManager.hideSoftInputFromWindow(text.windowToken, 0)
        }
    }

    /**
     * 暂停后让软键盘消失
     */
    private class HideKeyboardOnPause(private val text: ClearableEditText, private val activity: TuyereSearchActivity) : Runnable {
        /**
         * Does the same work as HideKeyboardDelayed; the two differ only in where they are posted.
         */
        override fun run() {
            activity.inputMethodManager.hideSoftInputFromWindow(text.windowToken, 0)
        }
    }

    override fun onPause() {
        super.onPause()
        //不可见时候隐藏软键盘
        title_bar.editText?.post(HideKeyboardOnPause(title_bar.editText, this))
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, TuyereSearchActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Like onResume and onStart, this calls the begin hook before the base method and the end hook
     * after it.
     */
    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(TuyereSearchActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(TuyereSearchActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(TuyereSearchActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        // The stop is reported before the base call, and there is no matching end hook.
        NBSApplicationStateMonitor.getInstance().activityStopped(TuyereSearchActivity::class.java.name)
        super.onStop()
    }
}
