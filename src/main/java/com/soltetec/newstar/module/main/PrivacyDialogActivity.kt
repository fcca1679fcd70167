/*
 * Shows the privacy agreement as a blocking screen started for a result. The back key is ignored,
 * the first tap on disagree shows a toast, and the second tap closes the whole task. The agree
 * button acts only after the text has been scrolled to its end. Agreeing loads the privacy version
 * from online config, stores it in KvStore (1 when missing), and finishes with RESULT_OK whether
 * or not the load succeeded. Links in the text open the privacy statement or disclaimer page and
 * finish this screen with the default canceled result. Lifecycle overrides call the NBS
 * instrumentation around their super calls.
 */
package com.soltetec.newstar.module.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.soltetec.android.kotlin.ext.fixOrientation
import com.soltetec.newstar.R
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.soltetec.newstar.support.utils.ToastUtils2
import com.soltetec.newstar.support.utils.OnlineConfigUtils
import com.soltetec.newstar.support.widget.FixedNestedScrollView
import com.soltetec.newstar.base.format.KvStore
import com.nortevio.domain.DomainUtil
import com.nortevio.library.onlineconfig.OnlineConfigManager
import com.nortevio.retrofit2.exception.ApiException
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sina.ggt.domain.config.PageType
import com.sina.ggt.sensorsdata.SensorsDataHelper

import java.util.regex.Pattern

/**
 * 隐私弹窗：滑动到底部后才能点击同意，同意后记录隐私政策版本并返回 RESULT_OK
 */
@NBSInstrumented
class PrivacyDialogActivity : Activity() {
    
    /**
     * Set only by the scroll listener and read by the agree click; once true it never goes back to
     * false.
     */
    private var scrolledToBottom = false
    /**
     * Built in buildPrivacyText and then given spans by applyLinkSpan, which share it through this
     * field.
     */
    private var spannableText: SpannableStringBuilder? = null
    
    companion object {
        /**
         * Callers match this value in onActivityResult through getRequestCode.
         */
        private const val REQUEST_CODE = 200
        
        fun getRequestCode(): Int = REQUEST_CODE
        
        /**
         * 启动隐私弹窗
         */
        fun startForResult(activity: Activity) {
            val intent = Intent(activity, PrivacyDialogActivity::class.java)
            // The caller receives the outcome in its onActivityResult under REQUEST_CODE.
            activity.startActivityForResult(intent, REQUEST_CODE)
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate so the measurement covers the whole creation.
        com.networkbench.agent.impl.instrumentation.NBSTraceEngine.startTracing(
            PrivacyDialogActivity::class.java.name
        )
        fixOrientation()
        super.onCreate(savedInstanceState)
        // The content view must be set before setupListeners, because every listener looks up its
        // views by id.
        setContentView(R.layout.activity_privacy_dialog)
        
        setupListeners()
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * super is not called, so the back key never closes this screen.
     */
    override fun onBackPressed() {
        // 禁止返回键
    }
    
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onKeyDownAction(
            keyCode,
            PrivacyDialogActivity::class.java.name
        )
        return super.onKeyDown(keyCode, event)

    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(PrivacyDialogActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(PrivacyDialogActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(PrivacyDialogActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(PrivacyDialogActivity::class.java.name)
        super.onStop()
    }
    
    private fun setupListeners() {
        val privacyTitle = "yinsizhengce"
        val privacyUrl = String.format(
            DomainUtil.getPageDomain(PageType.OTHER_PRIVACY_STATEMENT)
        )
        // The counter is captured by the listener below and keeps its value for as long as that
        // listener exists.
        var disagreeClickCount = 0
        findViewById<TextView>(R.id.left).setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)

                SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                    .withElementContent("click_disagree")
                    .withParam("position", "main")
                    .withParam("url", privacyUrl)
                    .withParam("title", privacyTitle)
                    .track()

                // The first tap only shows a toast, and the second calls finishAffinity. Later
                // taps only increment the counter, because the check is for exactly 2.
                if (disagreeClickCount == 0) {
                    ToastUtils2.showToast("请阅读并同意，否则无法使用示例金融app")
                }
                disagreeClickCount++
                if (disagreeClickCount == 2) {
                    finishAffinity()
                }

                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
        
        // 滚动监听：检测是否滚动到底部
        val scrollView = findViewById<FixedNestedScrollView>(R.id.scrollView_privacy)
        // Runs on every scroll change. Once the end is reached, the agree button stays enabled
        // even if the user scrolls back up.
        scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, _, _, _, _ ->
            // 检查是否滚动到底部
            // The bottom counts once the view cannot scroll any further down, which also
            // allows for padding around the content.
            if (!v.canScrollVertically(1)) {
                // 滚动到底部
                scrolledToBottom = true
                findViewById<ImageView>(R.id.cl_please_read).visibility = View.GONE
                findViewById<TextView>(R.id.right).isEnabled = true
            }
        })
        
        // 同意按钮点击事件
        findViewById<TextView>(R.id.right).setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)

                // Taps before the text is scrolled to its end do nothing except the
                // instrumentation calls.
                if (scrolledToBottom) {

                    SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                        .withElementContent("click_agree")
                        .withParam("position", "main")
                        .withParam("title", privacyTitle)
                        .withParam("url", privacyUrl)
                        .track()

                    // 远程配置检查最新版本号
                    OnlineConfigUtils.getPrivacyVersionWithCallback(
                        this@PrivacyDialogActivity,
                        object : OnlineConfigManager.Callback {
                            override fun onConfigLoaded(configs: java.util.HashMap<String, String>?) {
                                // The map may be null or lack the key; both cases give null here.
                                val version = configs?.get("key_privacy_version")
                                // For example, "2.1" becomes 2.1f, and a missing or empty value
                                // becomes 1f. A non-numeric value makes toFloat throw
                                // NumberFormatException.
                                val privacyVersion = if (version.isNullOrEmpty()) 1f else version.toFloat()
                                KvStore.putFloat(packageName,
                                    "key_privacy_version",
                                    privacyVersion
                                )
                                setResultAndFinish()
                            }

                            // A failed config load still finishes with RESULT_OK, but no version
                            // is stored.
                            override fun onError(error: ApiException?) {
                                setResultAndFinish()
                            }
                        })
                }

                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
        
        // 内容配置
        setupContent()
    }
    
    private fun setupContent() {
        findViewById<TextView>(R.id.content).let { view ->
            view.text = buildPrivacyText()
            // Without LinkMovementMethod, taps on the ClickableSpan text would not reach onClick.
            view.movementMethod = LinkMovementMethod.getInstance()
        }
    }
    
    private fun buildPrivacyText(): CharSequence {
        // Kept in the field so applyLinkSpan can add spans to the same builder.
        spannableText = SpannableStringBuilder(getString(R.string.main_privacy_dialog_text))
        // The resource texts are compiled as regular expressions, so any regex metacharacters in
        // them act as pattern syntax.
        val privacyPattern = Pattern.compile(getString(R.string.setting_privacy_statement))
        val disclaimerPattern = Pattern.compile(getString(R.string.license_agreement_and_disclaimer))
        
        // Adding spans does not change the text, so match offsets from both matchers stay valid
        // while spans are applied.
        val privacyMatcher = privacyPattern.matcher(spannableText)
        val disclaimerMatcher = disclaimerPattern.matcher(spannableText)
        
        // Every occurrence of each phrase becomes a link, not only the first.
        while (privacyMatcher.find()) {
            applyLinkSpan(privacyMatcher, privacyPattern.pattern())
        }
        while (disclaimerMatcher.find()) {
            applyLinkSpan(disclaimerMatcher, disclaimerPattern.pattern())
        }
        
        // The fallback to an empty string applies only if the field is null at this point.
        return spannableText ?: ""
    }
    
    private fun applyLinkSpan(matcher: java.util.regex.Matcher, pattern: String) {
        val start = matcher.start()
        val end = matcher.end()
        
        val clickableSpan = object : ClickableSpan() {
            @SensorsDataInstrumented
            override fun onClick(widget: View) {
                NBSActionInstrumentation.onClickEventEnter(widget, this)
                // The pattern text is compared with the same resources again to decide which page
                // to open; a value that matches neither opens nothing.
                when (pattern) {
                    getString(R.string.setting_privacy_statement) -> {
                        startActivity(WebViewIntentHelper.privacyStatementIntent(this@PrivacyDialogActivity))
                    }
                    getString(R.string.license_agreement_and_disclaimer) -> {
                        startActivity(WebViewIntentHelper.disclaimerIntent(this@PrivacyDialogActivity))
                    }
                }
                // finish runs after every link tap and no result is set, so the caller receives
                // the default canceled result.
                finish()
                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
            }
            
            override fun updateDrawState(ds: TextPaint) {
                // The clickable text keeps the colour span but loses the default link underline.
                ds.isUnderlineText = false
            }
        }
        
        // The colour span and the click span cover the same start and end offsets.
        spannableText?.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.color_FFFE2F32)),
            start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // EXCLUSIVE_INCLUSIVE would stretch the click span over text inserted at its end; this
        // builder is not edited after the spans are set.
        spannableText?.setSpan(
            clickableSpan,
            start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
    }
    
    /**
     * 设置结果并结束Activity
     */
    private fun setResultAndFinish() {
        // Only the agree path reaches this, which lets the caller tell agreement apart from a link
        // exit.
        setResult(Activity.RESULT_OK)
        finish()
    }

}
