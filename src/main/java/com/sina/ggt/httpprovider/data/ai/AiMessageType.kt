/*
 * Maps the type strings of incoming messages to fixed message categories, and decides whether a
 * batch of messages needs a follow-up request. getMessageType scans every entry for an exact
 * string match and falls back to TYPE_UNKNOWN. needSendRequestType tests each message's
 * messageType against a lazily built slice of entries, chosen by declaration position, so
 * reordering or inserting entries changes which categories trigger a request.
 */
package com.sina.ggt.httpprovider.data.ai

enum class AiMessageType(var type: String, var typeInt: Int) {
    //文本
    TYPE_TEXT("text", 0),
    //未知
    TYPE_UNKNOWN("unknown", 1),
    //纯文本
    TYPE_PLAIN_TEXT("plain_text", 2),
    //推荐问题（问题列表）里面包含推荐问题列表
    TYPE_RECOMMEND_QUESTION("recommend_question", 3),
    //富文本
    TYPE_RICH_TEXT("rich_text", 4),
    //大盘 标普之类的
    TYPE_INDEX_PERFORM("index_perform", 5),
    //指数异动
    TYPE_INDEX_CHANGE("index_change", 6),
    //个股急速异动
    TYPE_VIOLENT_CHANGE("index_violent_change", 7),
     //大盘新高/新低
    TYPE_INDEX_LIMIT("index_limit", 8),
    //个股诊断
    TYPE_STOCK_DIAGNOSIS("stock_diagnosis", 9),
    //个股行情
    TYPE_STOCK_MARKET("stock_market", 10),
    //个股描述
    TYPE_STOCK_DESC("stock_desc",11),
    //个股题材
    TYPE_STOCK_PLATE("stock_plate", 12),
    //个股舆情
    TYPE_STOCK_PUBLIC_OPINION("stock_public_opinion",13),
    //消息面
    TYPE_STOCK_FUNDAMENTAL("stock_fundamental",14),

    //个股上榜
    TYPE_METASTOCK_TODAY_HOT("metastock_today_hot",15),
    //个股异动
    TYPE_METASTOCK_TODAY_OPTIONAL("metastock_today_optional",16),
    //个股诊断(无主体)
    TYPE_SUBJECTLESS_STOCK_DIAGNOSIS("subjectless_stock_diagnosis",17),

    //财务面
    TYPE_STOCK_FINANCIAL_REPORT("stock_financial_report",18),
    //推荐异动
    TYPE_METASTOCK_RECENT_OPTIONAL("metastock_recent_optional",19),
    //推荐上榜
    TYPE_METASTOCK_RECENT_HOT("metastock_recent_hot",20),
    //推荐强势股
    TYPE_QUERYLESS_SHORT_TERM_STOCK("metastock_short_term", 21),
    //支撑位/压力位
    TYPE_STOCK_SUPPORT("stock_support", 22),
    //回踩参考
    TYPE_STOCK_TECHNICAL("stock_technical",23),
    //资产流动个股
    TYPE_STOCK_FUNDING("stock_funding",24),
    //委比
    TYPE_STOCK_MOVING_AVERAGE("stock_moving_average",25),
    //板块成分股
    TYPE_PLATE_STOCK("plate_stock",26),
    //题材介绍
    TYPE_PLATE_DESC("plate_desc",27),
    //热点题材
    TYPE_HOT_QUESTION("hot_question", 28),
    //热点风口元题材
    TYPE_METAPLATE_HOT("metaplate_hot", 29),
    //当前资金流入前三
    TYPE_METAPLATE_TODAY_INFLOW_MAX("metaplate_today_inflow_max", 30),
    //当前资金流出前三
    TYPE_METAPLATE_TODAY_OUTFLOW_MAX("metaplate_today_outflow_max", 31),
    //最强风口题材
    TYPE_METAPLATE_WIND_GAP("metaplate_wind_gap", 32),
    //涨跌停板统计
    TYPE_QUERYLESS_LIMIT_STOCK_COUNT("index_limit_stock_count", 33),
    //昨日涨停股表现
    TYPE_QUERYLESS_YESTERDAY_LIMIT_UP_TODAY_PERFORM("metastock_yesterday_limit_up_today_perform", 34),
    //领涨题材
    TYPE_METAPLATE_LEAD_UP("metaplate_lead_up", 35),
    //领跌题材
    TYPE_METAPLATE_LEAD_DOWN("metaplate_lead_down", 36),
    //词条描述
    TYPE_PEDIA_DESC("pedia_desc", 37),
    //不存在
    TYPE_NOT_FOUND("not_found", 38),
    //文本
    TYPE_CHIT_CHAT("chitchat", 39),
    //发出消息
    TYPE_SEND_TEXT("send_text", 40),
    //接受消息
    TYPE_RECEIVE_TEXT("receive_text", 41),
    //回归消息
    TYPE_WELCOME_COME_BACK("welcome_come_back", 42);

    companion object {

        /**
         * Holds the entries from position 6 through the last. With 43 entries valuesSize is 42, so
         * the slice runs from TYPE_INDEX_CHANGE to TYPE_WELCOME_COME_BACK. An entry appended at
         * the end joins automatically, while one inserted before position 6 shifts an entry in or
         * out.
         */
        private val needSendRequestValues by lazy {
            values().slice(6..valuesSize)
        }

        /**
         * Inclusive upper bound for the slice above; it is first read while needSendRequestValues
         * initialises, so declaring it afterwards is harmless.
         */
        private val valuesSize by lazy {
            values().size - 1
        }

        /**
         * 根据type找到消息类型，如果type没有找到则返回unkown类型
         */
        fun getMessageType(type: String?): AiMessageType {
            // Matching is exact and case-sensitive; a null or unmatched type equals no entry's
            // type and falls through to TYPE_UNKNOWN.
            values().forEach {
                if (it.type == type) {
                    return it
                }
            }
            return TYPE_UNKNOWN
        }

        /**
         * 判断是否需要发送请求
         */
        fun needSendRequestType(type: ArrayList<AIBaseMessage>): Boolean {
            // Stops at the first message whose type lies in the slice; an empty list yields false.
            type.forEach {
                if (needSendRequestValues.contains(it.messageType)) {
                    return true
                }
            }
            return false
        }
    }
}
