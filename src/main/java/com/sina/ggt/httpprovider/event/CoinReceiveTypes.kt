/*
 * Names integer codes for kinds of coin receipt and tells which kinds need a countdown.
 */
package com.sina.ggt.httpprovider.event

class CoinReceiveTypes(var type : Int?) {
    companion object {
        @JvmField
        val SIMBUY = 1
        @JvmField
        val CLOCKIN = 2
        @JvmField
        val ROOMVOTE = 3
        @JvmField
        val LIMITUPWIND = 5
        @JvmField
        val LIVEROOM = 6
        @JvmField
        val TEXTROOM = 7
        @JvmField
        val TOPICCOLUMN = 8

        @JvmStatic
        fun isNeedCountDown(integer: Int?):Boolean{
           // Only codes 5, 6, 7 and 8 return true; 1, 2, 3, null and any other value return false.
           return integer == CoinReceiveTypes.LIVEROOM || integer == CoinReceiveTypes.TEXTROOM || integer == CoinReceiveTypes.TOPICCOLUMN || integer == CoinReceiveTypes.LIMITUPWIND
        }
    }
}
