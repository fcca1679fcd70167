/*
 * Dialog with phone-change instructions in which one phrase of the hint is a blue, non-underlined
 * link that runs listener. onCreate reads the phrase into pattern. buildSpannableText then
 * compiles it as a regular expression, and for each match in the hint applyClickSpan adds a colour
 * span and a click span over that range. A LinkMovementMethod on the text view delivers link taps,
 * and the ll_change_phone_know row dismisses the dialog.
 */
package com.soltetec.newstar.provider.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.soltetec.newstar.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * 修改手机号弹窗
 */
class PhoneChangeDialog(
    context: Context,
    private val listener:()->Unit
) : Dialog(context) {

    /**
     * Rebuilt by each buildSpannableText call and changed by applyClickSpan. It stays null until
     * onCreate runs.
     */
    private var spannableText: SpannableStringBuilder? = null
    /**
     * Must be set before buildSpannableText, because Pattern.compile throws on null. onCreate
     * assigns it first.
     */
    private var pattern: String? = null

    /**
     * 处理匹配文字
     */
    private fun applyClickSpan(matcher: Matcher, matchedPattern: String) {
        val start = matcher.start()
        val end = matcher.end()
        val clickSpan: ClickableSpan = object : ClickableSpan() {
            @SensorsDataInstrumented
            override fun onClick(widget: View) {
                NBSActionInstrumentation.onClickEventEnter(widget, this)
                // matchedPattern is the compiled expression's source, which is the same string as
                // pattern, so a tap on any match runs listener.
                if (matchedPattern == pattern) {
                    listener()
                }
                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }
        spannableText?.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.common_guide_blue)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Both spans cover the match from start up to end. The exclusive-inclusive flag lets the
        // click span also take in text inserted at its end.
        spannableText?.setSpan(clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
    }

    /**
     * 处理点击span
     */
    private fun buildSpannableText(): CharSequence {
        val content = context.getString(R.string.me_change_phone_hint)
        spannableText = SpannableStringBuilder(content)
        // The phrase is used as a regular expression, so regex metacharacters in the resource
        // change what matches.
        val pattern = Pattern.compile(pattern)
        val matcher = pattern.matcher(spannableText)
        while (matcher.find()) {
            var matchedPattern = pattern.pattern()
            applyClickSpan(matcher, matchedPattern)
        }
        return spannableText as SpannableStringBuilder
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_change_phone)
        pattern = context.getString(R.string.me_suggest_phone)
        setCancelable(true)
        setCanceledOnTouchOutside(false)
        findViewById<TextView>(R.id.tv_change_phone_content).apply {
            text = buildSpannableText()
        }
        findViewById<TextView>(R.id.tv_change_phone_content).apply {
            // Without LinkMovementMethod the ClickableSpan receives no taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
        findViewById<LinearLayout>(R.id.ll_change_phone_know).apply {
            setOnClickListener(object : View.OnClickListener {
                @SensorsDataInstrumented
                override fun onClick(view: View?) {
                    NBSActionInstrumentation.onClickEventEnter(view, this)
                    if (isShowing) {
                        dismiss()
                    }
                    NBSActionInstrumentation.onClickEventExit()
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            })
        }
    }
}
