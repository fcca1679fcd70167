/*
 * Shows a chat message that links to a diagnosis page for the stock whose market, symbol and name
 * are read after getStock() runs, with the tappable part of the text coloured blue. Tapping the
 * text, or the first bind of a message whose autoJump is false, goes through openAfterLoginCheck.
 * That method opens the web result page when the user is logged in and starts login otherwise.
 */
package com.soltetec.newstar.module.ai.holder

import android.app.Activity
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import com.soltetec.newstar.R
import com.soltetec.newstar.freeLoginSdk.login.FreeLoginHelper
import com.soltetec.newstar.module.ai.adapter.AiMessageAdapter
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.sina.ggt.httpprovider.data.ai.AIBaseMessage
import com.sina.ggt.sensorsdata.SensorsEventHelper

/**
 * 一键诊股
 */
class StockDiagnosisHolder(itemView: View, context: Context, aiBaseRowAdapter: AiMessageAdapter) :
    ChatMessageHolder(itemView, context, aiBaseRowAdapter) {

    /**
     * 打开个股诊断结果页
     */
    private fun openAnswerPage(messageBase: AIBaseMessage?, market: String?, symbol: String?, name: String?) {
        SensorsEventHelper.clickAnswerMore(messageBase?.questionStr, "zhengu")
        context.startActivity(WebViewIntentHelper.aiExamineResultIntent(context, market, symbol, name))
    }

    /**
     * 已登录时打开结果页，否则跳转登录
     */
    private fun openAfterLoginCheck(messageBase: AIBaseMessage?, market: String?, symbol: String?, name: String?) {
        if (UserHelper.getInstance().isLogin) {
            openAnswerPage(messageBase, market, symbol, name)
        } else {
            // context must be an Activity here, or the cast throws ClassCastException.
            FreeLoginHelper.getInstance().startLoginFrom(context as Activity, "other")
        }
    }

    override fun bindContent(messageBase: AIBaseMessage, position: Int) {
        getStock()
        val content = "点击打开：${name}(${symbol})个股诊断"
        val spanString = SpannableStringBuilder(content)
        // DIAGNOSIS_TEXT_LENGTH matches the five-character prefix before the name, so only the
        // name, symbol and suffix turn blue.
        spanString.setSpan(
            ForegroundColorSpan(context.resources.getColor(R.color.common_guide_blue)),
            DIAGNOSIS_TEXT_LENGTH, spanString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        contentView.text = spanString
        contentView.setOnClickListener {
            openAfterLoginCheck(messageBase, market, symbol, name)
        }
        // autoJump is set after the first automatic attempt, whether it opened the page or the
        // login, so rebinding the same message does not jump again.
        if (!messageBase.autoJump) {
            openAfterLoginCheck(messageBase, market, symbol, name)
            messageBase.autoJump = true
        }
    }

    companion object {
        private const val DIAGNOSIS_TEXT_LENGTH = 5
    }
}
