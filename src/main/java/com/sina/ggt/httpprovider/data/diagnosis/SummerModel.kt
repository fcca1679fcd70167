package com.sina.ggt.httpprovider.data.diagnosis

/**
 * desc: 诊断汇总
 */
data class SummerModel(
        val secucode:String="",      //股票代码
        val secuabbr:String="",
        val quotation:String="",
        val technologyScore:Float=0f,  //技术得分
        val fundamentalsScore:Float=0f,  //基本面得分
        val eventScore:Float=0f,  //事件得分
        val moneyScore:Float=0f,  //资金面得分
        val tradingScore:Float=0f,  //成交面得分
        val totalScore:Float=0f,  //总得分
        val marketRanking:String="",  //超越比例全市场
        val hyRanking:String="",      //超越比例所在行业
        val odds:Float?,          //超越比例
        val tags:ArrayList<TagsModel> = arrayListOf()
)
