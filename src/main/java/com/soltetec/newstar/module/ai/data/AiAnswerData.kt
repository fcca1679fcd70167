/*
 * Holds the data objects for AI answer responses: one large answer record, a set of four selection
 * flags, and a result wrapper that carries a list of answers with recommended keywords. Every
 * constructor parameter has a default, so each class can be built with no arguments and then
 * filled in field by field. AiAnswerData is a flat bag of mutable, mostly nullable properties and
 * has no logic of its own. AiResultInfo is the only place with a Gson name mapping, and it exposes
 * its success flag through isResult().
 */
package com.soltetec.newstar.module.ai.data

import com.lorneza.data.Stock
import com.google.gson.annotations.SerializedName
import com.sina.ggt.httpprovider.data.QuoteAlarm
import com.sina.ggt.httpprovider.data.StockIncomeAbility
import com.sina.ggt.httpprovider.data.SubStock
import com.sina.ggt.httpprovider.data.ai.AiLimitUpPerformInfo
import com.sina.ggt.httpprovider.data.ai.AiPlateUpDownInfo
import com.sina.ggt.httpprovider.data.ai.BaseAnalysis
import com.sina.ggt.httpprovider.data.ai.ChartData
import com.sina.ggt.httpprovider.data.ai.CompanyProfile
import com.sina.ggt.httpprovider.data.ai.DiagnosisResponseDTO
import com.sina.ggt.httpprovider.data.ai.FundFlowList
import com.sina.ggt.httpprovider.data.ai.FundInflowChart
import com.sina.ggt.httpprovider.data.ai.OpinionBlackList
import com.sina.ggt.httpprovider.data.ai.OpinionCategory
import com.sina.ggt.httpprovider.data.ai.OpinionPermission
import com.sina.ggt.httpprovider.data.ai.PlateData
import com.sina.ggt.httpprovider.data.ai.PlateRateResult
import com.sina.ggt.httpprovider.data.ai.QuestionListData
import com.sina.ggt.httpprovider.data.ai.ShareholderEquity
import com.sina.ggt.httpprovider.data.ai.StockDesc
import org.joda.time.DateTime
import java.util.ArrayList

/**
 * Description: AI回答内容
 */

class AiAnswerData(
    var answer: String? = null,

    var hint: String? = null,

    var text: String? = null,

    var category_id: Int? = null,

    var question: String = "",

    var updateTime: Long = DateTime().millis,

    var id: String = "",

    var introduction: String = "",

    var market: String = "",

    var code: String = "",

    var name: String = "",

    var stockCode: String? = null,

    var stockName: String? = null,

    var AlarmTime: Long = 0,

    var CompanyProfile: CompanyProfile? = null,

    var InstrumentName: String? = null,

    var MarketID: String? = null,

    var RuleId: String? = null,

    var RuleSubType: String? = null,

    var Stocks: List<QuoteAlarm.AlarmStock?>? = null,

    var ShareholderEquity: ShareholderEquity? = null,

    var aiStockCategory: AiStockCategory? = null,

    var baseAnalysis: ArrayList<BaseAnalysis>? = null,

    var blacklist: ArrayList<OpinionBlackList>? = null,

    var boardProfitRates: ArrayList<AiLimitUpPerformInfo>? = null,

    var category: ArrayList<OpinionCategory>? = null,

    var cirVal: Double = 0.0,

    var cashInflowScores: String? = null,

    var conceptList: FundFlowList? = null,

    var change: Double = 0.0,

    var differencePrice: Double = 0.0,

    var downList: ArrayList<AiPlateUpDownInfo>? = null,

    val numTop: Int = 0,

    val numDown: Int = 0,

    var dtCount: String? = null,

    var elementStocks: List<SubStock>? = null,

    var exChange: String? = null,

    var exchange: String = "",

    var fundInflow: String = "",

    var fundInflowChart: List<FundInflowChart>? = null,

    var growAbility: String? = null,

    var hitCnt: Int = 0,

    var increaseValue: Double = 0.0,

    var industryList: FundFlowList? = null,

    var isSelected: Boolean = false,

    var jsmSummary: String? = null,

    var jsmSummaryScores: String? = null,

    var kLineData: DiagnosisResponseDTO.KLineData? = null,

    var lastPrice: Double = 0.0,

    var permission: OpinionPermission? = null,

    var majorControl: String = "",

    var netMaxOrd: Double = 0.0,

    var mainNetIncomeChart: ArrayList<ChartData>? = null,

    var marketRank: Long = 0,

    var marketTotal: Long = 0,

    val num0: Int = 0,

    val numm1: Int = 0,

    val numm2: Int = 0,

    val numm3: Int = 0,

    val numm4: Int = 0,

    val nump1: Int = 0,

    val nump2: Int = 0,

    val nump3: Int = 0,

    val nump4: Int = 0,

    var mean: Double = 0.0,

    var operateAdvice: String? = null,

    var plate_desc: ArrayList<PlateRateResult.PlateRate>? = null,

    var plates: List<PlateData?>? = null,

    var plate_code: String? = null,

    var plate_name: String? = null,

    var plateCode: String? = null,

    var plateName: String? = null,

    var plateRate: Double = 0.0,

    var pointDegree: Double = 0.0,

    var pointDegreeExpand: Boolean = false,

    var rankScores: DiagnosisResponseDTO.RankScores? = null,

    var realPrice: Double = 0.0,

    var regionList: FundFlowList? = null,

    var scoresAll: Double = 0.0,

    var stock: Stock? = null,

    var stock_code: String? = null,

    var stockIncomeAbility: List<StockIncomeAbility?>? = null,

    var stock_desc: List<StockDesc>? = null,

    var stock_exchange: String? = null,

    var stock_market: String? = null,

    var stock_name: String? = null,

    var stock_symbol: String? = null,

    var symbol: String? = null,

    var ztCount: String? = null,

    var tradeTime: Long = 0,

    var upDown: Double = 0.0,

    var updown: Double = 0.0,

    var upList: ArrayList<AiPlateUpDownInfo>? = null,

    var zl: Double = 0.0,

    var zc: String = "",

    var totVal: Double = 0.0,

    var summaryAll: String? = null,

    var zrztProfitRates: ArrayList<AiLimitUpPerformInfo>? = null
) {
    // Declared in the class body rather than the constructor, so it cannot be passed when
    // constructing and always starts as null. It is a separate property from the constructor's
    // kLineData, which differs only in the case of one letter and has a different type. If the
    // record is filled by Gson, each JSON key fills only the field whose name matches it exactly.
    // The same holds for the other near-duplicate pairs, such as upDown and updown, exChange and
    // exchange, and plate_code and plateCode: filling one of them leaves the other at its default.
    var klineData: List<KLineData>? = null
}

/**
 * Four independent selection flags, all false by default. Nothing here keeps them mutually
 * exclusive, so any combination can be true at once, and callers that want a single choice must
 * clear the others themselves. The class is open so that other types can subclass it and inherit
 * the four flags.
 */
open class AiFourItem(
        var firstSelected: Boolean = false,
        var secondSelected: Boolean = false,
        var thirdSelected: Boolean = false,
        var fourthSelected: Boolean = false
)

/**
 * Wraps one AI reply: a success flag, the answer id, the answer list and a usefulness counter. The
 * id defaults to an empty string and the lists default to null, so readers must check for a
 * missing list before iterating it.
 */
class AiResultInfo(
        var result: Boolean = false,

        var answerId: String = "",

        var answer: List<AiAnswer>? = null,

        @SerializedName("recommend_keyword")
        var recommendKeyword: ArrayList<QuestionListData.QuestionList>? = null,

        var useful: Int = 0
) {
    /**
     * Returns the same value as the result property. The separate is-style method gives callers a
     * boolean-style accessor instead of the generated getter.
     */
    fun isResult(): Boolean {
        return result
    }
}
