/*
 * Maps Level 2 protobuf messages from Level2OuterClass into the app's data beans: deal ticks,
 * entrust price queues, order-book snapshots and ten-level price info. Every public converter
 * accepts a nullable list, skips null elements and returns a new list, which is empty when the
 * input is null, so the result itself is never null. Nested messages go through the private
 * helpers: entrust levels build their order lists with convertEntrustList, price-level items and
 * unfilled orders translate their flags through convertBigFlag, and totals are copied by
 * convertTotalLevel. Fields are copied one by one; only the tick price is rescaled.
 */
package com.lorneza.socketprovider.convert

import com.lorneza.app.stock.protobuf.quote.Level2OuterClass
import com.lorneza.app.stock.protobuf.quote.Level2OuterClass.PriceLevelTotal
import com.lorneza.data.Tick
import com.lorneza.data.enums.FormBigFlag
import com.lorneza.data.level2.EntrustPriceLevel
import com.lorneza.data.level2.EntrustPriceLevel.EntrustListBean
import com.lorneza.data.level2.EntrustTransInfo
import com.lorneza.data.level2.EntrustTransInfoTop1
import com.lorneza.data.level2.PriceLevelTenInfo
import com.lorneza.data.level2.PriceLevelTenInfo.PriceLevelsBean
import com.lorneza.data.level2.PriceLevelTenInfo.TotalLevelBean

object ProtoConverter {

    /**
     * Copies each unfilled-order record field by field; null entries are dropped, so the output
     * can be shorter than the input.
     */
    private fun convertEntrustList(
        list: List<Level2OuterClass.UnDealEntrust?>?,
    ): List<EntrustListBean> {
        val result: MutableList<EntrustListBean> = ArrayList()
        if (list != null) {
            for (it in list) {
                if (it == null) continue

                val entrustListBean = EntrustListBean()
                entrustListBean.cancelVol = it.cancelVol
                entrustListBean.dealVol = it.dealVol
                entrustListBean.formNo = it.formNo
                entrustListBean.formTime = it.formTime
                entrustListBean.leftVol = it.leftVol

                val oldFlag = it.bigFlag
                val flag = convertBigFlag(oldFlag)

                entrustListBean.bigFlag = flag
                result.add(entrustListBean)
            }
        }
        return result
    }

    /**
     * Maps by wire number: 1 to SMALL, 2 to BIG and 3 to SUPER_BIG. Any other number, including 0,
     * also becomes SMALL, so an unexpected value cannot be told apart from a small order.
     */
    private fun convertBigFlag(oldFlag: Level2OuterClass.FormBigFlag): FormBigFlag {
        return when (oldFlag.number) {
            1 -> FormBigFlag.SMALL
            2 -> FormBigFlag.BIG
            3 -> FormBigFlag.SUPER_BIG
            else -> FormBigFlag.SMALL
        }
    }

    /**
     * Builds the per-level rows of a ten-level book for one side; viewFlag goes through the same
     * FormBigFlag mapping as orders, so values outside 1 to 3 also read as SMALL.
     */
    private fun convertPriceLevels(
        priceLevels: List<Level2OuterClass.PriceLevelTenItem?>?,
    ): MutableList<PriceLevelsBean> {
        val result: MutableList<PriceLevelsBean> = ArrayList<PriceLevelsBean>()
        if (priceLevels != null) {
            for (it in priceLevels) {
                if (it == null) continue

                val tenItem = PriceLevelsBean()
                tenItem.formNum = it.formNum
                tenItem.leftVol = it.leftVol
                tenItem.price = it.price

                val oldFlag = it.viewFlag
                val flag = convertBigFlag(oldFlag)

                tenItem.viewFlag = flag
                result.add(tenItem)
            }
        }
        return result
    }

    /**
     * A null total still yields a bean with its default field values, so each converted snapshot
     * gets a non-null buy and sell total.
     */
    private fun convertTotalLevel(
        buyToalLevel: PriceLevelTotal?,
    ): TotalLevelBean {
        val totalLevelBean = TotalLevelBean()
        if (buyToalLevel != null) {
            totalLevelBean.avePrice = buyToalLevel.avePrice
            totalLevelBean.avgVol = buyToalLevel.avgVol
            totalLevelBean.levelNum = buyToalLevel.levelNum
            totalLevelBean.totalVol = buyToalLevel.totalVol
        }
        return totalLevelBean
    }

    fun convertDealTicks(list: List<Level2OuterClass.DealTick?>?): List<Tick> {
        val ticks: MutableList<Tick> = ArrayList()

        if (list != null) {
            for (dealTick in list) {
                if (dealTick == null) continue

                val tick = Tick()
                tick.id = dealTick.id
                tick.time = dealTick.time
                // The wire price is in thousandths, so 12345 becomes 12.345; the 1000.0 literal
                // makes this a floating-point division.
                tick.price = dealTick.price / 1000.0
                tick.volume = dealTick.volume
                // property keeps the raw enum number of inoutFlag rather than a mapped app enum,
                // so readers compare it against wire values.
                tick.property = dealTick.inoutFlag.number
                ticks.add(tick)
            }
        }

        return ticks
    }

    /**
     * Public, and also used by both EntrustTransInfo converters for each side of the book; each
     * level's order list is converted through convertEntrustList.
     */
    fun convertEntrustPriceLevels(
        priceLevels: List<Level2OuterClass.EntrustPriceLevel?>?,
    ): MutableList<EntrustPriceLevel?> {
        val result: MutableList<EntrustPriceLevel?> = ArrayList<EntrustPriceLevel?>()

        if (priceLevels != null) {
            for (it in priceLevels) {
                if (it == null) continue

                val e = EntrustPriceLevel()
                e.price = it.price
                e.totalVol = it.totalVol
                e.fullFlag = it.fullFlag
                e.entrustList = convertEntrustList(it.entrustListList)
                result.add(e)
            }
        }

        return result
    }

    /**
     * Full snapshot conversion: the buy and sell levels plus the best sell and buy prices.
     */
    fun convertEntrustTransInfos(
        list: List<Level2OuterClass.EntrustTransInfo?>?,
    ): MutableList<EntrustTransInfo?> {
        val result: MutableList<EntrustTransInfo?> = ArrayList()

        if (list != null) {
            for (oldInfo in list) {
                if (oldInfo == null) continue

                val entrustTransInfo = EntrustTransInfo()
                entrustTransInfo.time = oldInfo.time
                entrustTransInfo.tradingDay = oldInfo.tradingDay
                entrustTransInfo.fullFlag = oldInfo.fullFlag
                entrustTransInfo.buyPriceLevels = convertEntrustPriceLevels(
                    oldInfo.buyPriceLevelsList
                )
                entrustTransInfo.sellPriceLevels = convertEntrustPriceLevels(
                    oldInfo.sellPriceLevelsList
                )
                entrustTransInfo.sellPriceOne = oldInfo.sellPriceOne
                entrustTransInfo.buyPriceOne = oldInfo.buyPriceOne
                result.add(entrustTransInfo)
            }
        }

        return result
    }

    /**
     * Same as convertEntrustTransInfos but into EntrustTransInfoTop1, which gets no sellPriceOne
     * or buyPriceOne from this code.
     */
    fun convertEntrustTransInfoTop1s(
        list: List<Level2OuterClass.EntrustTransInfo?>?,
    ): List<EntrustTransInfoTop1> {
        val result: MutableList<EntrustTransInfoTop1> = ArrayList<EntrustTransInfoTop1>()

        if (list != null) {
            for (oldInfo in list) {
                if (oldInfo == null) continue

                val entrustTransInfo = EntrustTransInfoTop1()
                entrustTransInfo.time = oldInfo.time
                entrustTransInfo.tradingDay = oldInfo.tradingDay
                entrustTransInfo.fullFlag = oldInfo.fullFlag
                entrustTransInfo.buyPriceLevels = convertEntrustPriceLevels(
                    oldInfo.buyPriceLevelsList
                )
                entrustTransInfo.sellPriceLevels = convertEntrustPriceLevels(
                    oldInfo.sellPriceLevelsList
                )
                result.add(entrustTransInfo)
            }
        }
        return result
    }

    /**
     * Each snapshot gets a buy and sell total, never null because of convertTotalLevel, plus
     * per-level lists for both sides.
     */
    fun convertPriceLevelTenInfos(
        list: List<Level2OuterClass.PriceLevelTenInfo?>?,
    ): List<PriceLevelTenInfo?> {
        val priceLevelTenInfos : MutableList<PriceLevelTenInfo?> = ArrayList()
        if (list != null) {
            for (oldInfo in list) {
                if (oldInfo == null) continue

                val info = PriceLevelTenInfo()
                info.time = oldInfo.time
                info.tradingDay = oldInfo.tradingDay
                info.buyTotalLevel = convertTotalLevel(oldInfo.buyToalLevel)
                info.buyPriceLevels = convertPriceLevels(oldInfo.buyPriceLevelsList)
                info.sellTotalLevel = convertTotalLevel(oldInfo.sellToalLevel)
                info.sellPriceLevels = convertPriceLevels(oldInfo.sellPriceLevelsList)
                priceLevelTenInfos.add(info)
            }
        }
        return priceLevelTenInfos
    }
}
