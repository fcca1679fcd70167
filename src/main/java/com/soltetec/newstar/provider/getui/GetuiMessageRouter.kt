/*
 * Rewrites the jump target of an incoming push message in place, according to its custom data
 * type, into an app deep link that the navigation layer can open. routeMessage reads customFields,
 * picks a branch by dataType and replaces customFields.url. The same message object is returned,
 * so callers see the change whether or not they use the return value. Web pages are wrapped in a
 * WEB deep link whose query string comes from buildQueryString.
 */
package com.soltetec.newstar.provider.getui

import android.text.TextUtils
import com.soltetec.newstar.module.webview.data.ArticleShareType
import com.soltetec.newstar.module.webview.data.RightAction
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.soltetec.newstar.provider.navigation.NavigationHelper
import com.soltetec.newstar.provider.navigation.NavigationTarget
import com.soltetec.newstar.module.user.UserHelper
import java.net.URLEncoder

/**
 * 推送消息路由与跳转协议拼装工具。
 */
object GetuiMessageRouter {

    /** 根据 dataType 改写 customFields.url 为对应的跳转深链。 */
    @JvmStatic
    fun routeMessage(msg: GetuiMessage): GetuiMessage {
        // A message with no custom fields is returned untouched.
        val custom = msg.customFields ?: return msg

        when (custom.dataType) {
            1 -> {
                custom.url = "ytx://app.example" + NavigationTarget.INDEX.value
            }
            2 -> {
                val mapString = hashMapOf(
                        "url" to custom.url,
                        "title" to msg.title,
                        "content" to msg.body,
                        "shareTitle" to msg.title
                )
                // The pushed url is normalized before parsing. If parsing fails, the message is
                // returned with the normalized url already stored.
                custom.url = NavigationHelper.normalizeUrl(custom.url)
                val uri = NavigationHelper.parseUri(custom.url) ?: return msg
                // The path of the parsed url chooses the outcome. Listed targets keep the
                // normalized url, a conversation list returns early, and any other or unknown path
                // falls back to the index page.
                when (NavigationTarget.fromValue(uri.path)) {
                    NavigationTarget.VIWEPOINT,
                    NavigationTarget.HOTTOPICDETAIL,
                    NavigationTarget.HOTTOPIC,
                    NavigationTarget.SECTOR,
                    NavigationTarget.REPORTCHOICE,
                    NavigationTarget.REPORTNUGGET,
                    NavigationTarget.SUBJECT_LIST,
                    NavigationTarget.AI_CHOOSE,
                    NavigationTarget.STRATEGY_CHOOSE,
                    NavigationTarget.QUANTIZATION,
                    NavigationTarget.CHOOSE_STOCK,
                    NavigationTarget.SIMULATION_HOME,
                    NavigationTarget.ADJUST_STORE,
                    NavigationTarget.COLUMN_DETAIL,
                    NavigationTarget.BULLANDBEAR,
                    NavigationTarget.LIVE_ROOM_NEW,
                    NavigationTarget.ABNORMAL,
                    NavigationTarget.STOCK_WIND,
                    NavigationTarget.MINI_PROGRAM,
                    NavigationTarget.SIGN_BENEFIT,
                    NavigationTarget.GOLDWASHINGS,
                    NavigationTarget.PUBLISH_HOME,
                    NavigationTarget.QUESTION_ANSWER,
                    NavigationTarget.GODEYE,
                    NavigationTarget.GOD_EYE_RESULT,
                    NavigationTarget.GO_REALTIME_DETAIL,
                    NavigationTarget.AUDIOS,
                    NavigationTarget.MAIN_TRACK,
                    NavigationTarget.FLOATING_CAPITAL,
                    NavigationTarget.WEB,
                    NavigationTarget.TREND_TRACK_MAIN,
                    NavigationTarget.GO_QUOTE_DETAIL,
                    NavigationTarget.COURSE_DETAIL,
                    NavigationTarget.VIDEO,
                    NavigationTarget.STOCK_READ_FINANCIAL_REPORT -> {
                        custom.url = custom.url
                    }
                    NavigationTarget.CONVERSATION_LIST -> {
                        return msg
                    }
                    else -> {
                        //页面找不到跳转至首页
                        custom.url = "ytx://app.example" + NavigationTarget.INDEX.value
                    }
                }
            }
            3 -> {
                // Type 3 builds an article page url from the message id, the column code and the
                // current user token. It then wraps that url, with the title, body, text-resize
                // right action and push source, as parameters of a WEB deep link.
                val token = UserHelper.getInstance().token
                val toolUrl = WebViewIntentHelper.recommendArticleUrl(custom.id, token, 0, 0,
                        custom.columnCode, 0, "", 1, "", ArticleShareType.PAY_TYPE)
                val mapString = hashMapOf(
                        "url" to toolUrl,
                        "title" to msg.title,
                        "rightAction" to RightAction.TEXT_RESIZE.value,
                        "content" to msg.body,
                        "shareTitle" to msg.title,
                        "source" to "push"
                )
                custom.url = "ytx://app.example" + NavigationTarget.WEB.value +
                        "?" + buildQueryString(mapString)
            }
            5 -> {
                // 直接使用推送携带的 url
            }
            200 -> {
                custom.url = "ytx://app.example" + NavigationTarget.CHAT.value
            }
            61 -> {
                custom.url = "ytx://app.example" + NavigationTarget.TAB_VIP.value
            }
            // Types 62 to 64 share one branch. The order and goods numbers build an order detail
            // page, which is wrapped as a WEB deep link like type 3 but without a right action.
            62, 63, 64 -> {
                val orderNo = custom.orderNo
                val goodCode = custom.goodsNo
                val url = WebViewIntentHelper.courseOrderDetailUrl(orderNo, goodCode)
                val mapString = hashMapOf(
                        "url" to url,
                        "title" to msg.title,
                        "content" to msg.body,
                        "shareTitle" to msg.title,
                        "source" to "push"
                )
                custom.url = "ytx://app.example" + NavigationTarget.WEB.value +
                        "?" + buildQueryString(mapString)
            }
            else -> {
                // Any type not matched above, for example 4, falls back to the index page.
                custom.url = "ytx://app.example" + NavigationTarget.INDEX.value
            }
        }
        return msg
    }

    /**
     * Joins key=value pairs with '&', URL-encoding each value in UTF-8 but not the keys. Entries
     * with null or empty values are dropped, and pairs follow the HashMap's key order, not
     * insertion order. For example, title "a b" and url "x" give "title=a+b&url=x" (order may
     * vary), while a map with only empty values gives an empty string.
     */
    private fun buildQueryString(map: Map<String, String?>): String {
        val params = StringBuilder()
        for (key in map.keys) {
            val value = map[key]
            if (!TextUtils.isEmpty(value)) {
                params.append("&" + key + "=" +
                        URLEncoder.encode(value, "UTF-8"))
            }
        }
        if (params.isNotEmpty()) {
            // Every pair was prefixed with '&', so the first character is removed to drop the
            // leading separator.
            params.delete(0, 1)
        }
        return params.toString()
    }
}
