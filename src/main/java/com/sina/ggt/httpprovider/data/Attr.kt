package com.sina.ggt.httpprovider.data

/**
 * All fields but clsType must be supplied; stockList and wenzhangpeitu may be null, clsType
 * defaults to 0.
 */
data class Attr constructor(

        /**
         *语音播放地址
         */
        val audioSource: String,

        /**
         *资讯id
         */
        val circleNewsId: String,

        /**
         * 类型 个股(gg) ，指数(zs) ，国家(gj) ，板块(bk) ,期权 ，基金（jj）,E代表外汇
         */
        val dataType: String,

        /**
         * 文章配图
         */
        val imageUrl: String,

        /**
         *相关股票
         */
        val instrumentList: String,

        /**
         *相关股票
         */
        val stockList: String?,

        /**
         *媒体圈 直播来源
         */
        val clsType: Int = 0,

        /**
         * 文章插图
         */
        val wenzhangpeitu: String?

)
