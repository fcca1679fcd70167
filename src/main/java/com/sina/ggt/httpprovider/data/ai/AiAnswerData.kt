/*
 * Holds one answer record as a flat set of mutable properties covering stock, plate, fund-flow,
 * rating, alarm and opinion details, with no methods of its own. Every property starts with a
 * default of empty string, null, zero or false, so callers must null-check the nullable lists and
 * objects before use. The only computed default is updateTime, which is read from the clock when
 * an instance is built.
 */
package com.sina.ggt.httpprovider.data.ai

import com.lorneza.data.Stock
import com.sina.ggt.httpprovider.data.QuoteAlarm
import com.sina.ggt.httpprovider.data.StockIncomeAbility
import com.sina.ggt.httpprovider.data.SubStock
import org.joda.time.DateTime

class AiAnswerData {
    var id: String = ""

    var introduction: String = ""

    var market: String = ""

    var code: String = ""

    var name: String = ""

    var question: String = ""

    /**
     * Nullable, so an absent category stays distinct from a category id of 0.
     */
    var category_id: Int? = null

    var plates: List<PlateData>? = null

    var elementStocks: List<SubStock>? = null

    var boardProfitRates: ArrayList<AiLimitUpPerformInfo>? = null

    var zrztProfitRates: ArrayList<AiLimitUpPerformInfo>? = null

    var dtCount: String? = null

    var ztCount: String? = null

    var stockIncomeAbility: List<StockIncomeAbility>? = null

    var mainNetIncomeChart: ArrayList<ChartData>? = null

    var conceptList: FundFlowList? = null

    var industryList: FundFlowList? = null

    var regionList: FundFlowList? = null

    var differencePrice: Double = 0.0

    var cashInflowScores: String? = null

    var fundInflowChart: List<FundInflowChart>? = null

    var pointDegree: Double = 0.0
    /**
     * An independent flag: nothing in this class changes it when pointDegree is set.
     */
    var pointDegreeExpand: Boolean = false

    var scoresAll: Double = 0.0

    var summaryAll: String? = null

    var stockCode: String? = null

    var stockName: String? = null

    var plateName: String? = null
    var plateCode: String? = null
    var plateRate: Double = 0.0

    var operateAdvice: String? = null

    /**
     * Holds a single DiagnosisResponseDTO.KLineData, while klineData below holds a list of
     * KLineData; the two names differ only by case, and each is set and read on its own.
     */
    var kLineData: DiagnosisResponseDTO.KLineData? = null

    var rankScores: DiagnosisResponseDTO.RankScores? = null

    var klineData: List<KLineData>? = null
    var upList: ArrayList<AiPlateUpDownInfo>? = null
    var downList: ArrayList<AiPlateUpDownInfo>? = null
    /**
     * These counters all default to 0, and no code here keeps them consistent with upList or
     * downList.
     */
    var numTop: Int = 0
    var numDown: Int = 0
    var num0: Int = 0
    var nump1: Int = 0
    var numm1: Int = 0
    var nump2: Int = 0
    var numm2: Int = 0
    var nump3: Int = 0
    var numm3: Int = 0
    var nump4: Int = 0
    var numm4: Int = 0

    var baseAnalysis: ArrayList<BaseAnalysis>? = null

    var aiStockCategory: AiStockCategory? = null

    var growAbility: String? = null

    var marketRank: Long = 0L
    var marketTotal: Long = 0L
    var mean: Double = 0.0

    var RuleId: String? = null
    var MarketID: String? = null
    var text: String? = null
    var hint: String? = null
    var netMaxOrd: Double = 0.0
    /**
     * updown and upDown are separate Double properties that differ only by case, so writing one
     * leaves the other at 0.0.
     */
    var updown: Double = 0.0
    var upDown: Double = 0.0
    var zl: Double = 0.0
    var cirVal: Double = 0.0
    var totVal: Double = 0.0
    var AlarmTime: Long = 0L
    var tradeTime: Long = 0L
    var Stocks: List<QuoteAlarm.AlarmStock>? = null

    var InstrumentName: String? = null
    var CompanyProfile: CompanyProfile? = null
    var ShareholderEquity: ShareholderEquity? = null

    var stock_symbol: String? = null
    var stock_desc: List<StockDesc>? = null
    var plate_code: String? = null
    var plate_name: String? = null
    var plate_desc: ArrayList<PlateRateResult.PlateRate>? = null
    var hitCnt: Int = 0
    var RuleSubType: String? = null
    var exChange: String? = null
    var symbol: String? = null
    var stock_name: String? = null
    var stock_code: String? = null
    var stock_exchange: String? = null

    /**
     * Joda DateTime() reads the current clock, so each instance is stamped with epoch milliseconds
     * at construction unless this value is later overwritten.
     */
    var updateTime: Long = DateTime().millis

    var jsmSummary: String? = null

    var jsmSummaryScores: String? = null

    var isSelected: Boolean = false

    var majorControl: String = ""

    var fundInflow: String = ""

    var zc: String = ""

    var exchange: String = ""

    var stock_market: String? = null

    var stock: Stock? = null

    var answer: String? = null

    var realPrice: Double = 0.0

    var increaseValue: Double = 0.0

    var lastPrice: Double = 0.0

    var change: Double = 0.0

    var permission: OpinionPermission? = null

    var category: ArrayList<OpinionCategory>? = null
    var blacklist: ArrayList<OpinionBlackList>? = null
}
