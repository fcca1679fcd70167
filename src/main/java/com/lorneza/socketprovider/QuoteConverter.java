/*
 * Maps quote socket replies, already parsed as Service response messages, into the app's plain
 * data objects by copying fields one by one. It also rebuilds a sent subscribe request as its
 * unsubscribe twin. Every method is static, keeps no state and builds a fresh object, so calls may
 * come in any order. Repeated protobuf fields are copied into new ArrayLists that callers may
 * change. Kline and minute bars share one bar mapper, and MMP and level-2 books share one level
 * mapper, so a field change there reaches both.
 */
package com.lorneza.socketprovider;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.lorneza.app.stock.protobuf.BaseProto;
import com.lorneza.app.stock.protobuf.quote.DynaOuterClass;
import com.lorneza.app.stock.protobuf.quote.KlineOuterClass;
import com.lorneza.app.stock.protobuf.quote.Level2OuterClass;
import com.lorneza.app.stock.protobuf.quote.Service;
import com.lorneza.data.Auth;
import com.lorneza.data.BasePrice;
import com.lorneza.data.Broker;
import com.lorneza.data.DynaQuotation;
import com.lorneza.data.FdzqQuotation;
import com.lorneza.data.Mmp;
import com.lorneza.data.Stock;
import com.lorneza.data.Tick;
import com.lorneza.data.level2.EntrustDetail;
import com.lorneza.data.level2.EntrustTotalInfo;
import com.lorneza.data.level2.dealtickrel.DealTickRel;
import com.lorneza.data.level2.dealtickrel.FormDetailInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns quote socket responses into the app's data classes, and subscribe requests into their
 * unsubscribe counterparts.
 */
public class QuoteConverter {

    /**
     * The same request with sub set to SubOff, under the same head (so the server can match the
     * subscription); null when the message is no subscribable request.
     */
    public static BaseProto.BaseMsg toUnsubscribeMsg(BaseProto.BaseMsg msg) throws InvalidProtocolBufferException {
        // A null message gives null before any getter is reached, so callers must treat null as
        // nothing to unsubscribe.
        if (msg == null) return null;
        // The body holds the encoded request exactly as QuoteSocketHelper built it, so it must be
        // decoded with that same request type before sub can be changed.
        ByteString data = msg.getBody().getMsgData();
        ByteString off;
        // The message ID tells which request type encoded the body. Each case parses the body,
        // sets sub to SubOff and re-encodes it, leaving every other field as it was sent, such as
        // the instrument, start id or period.
        switch (msg.getHead().getMsgID()) {
            case Msg_Quotation_ReqInstrumentList:
                off = Service.RequestInstrumentList.parseFrom(data).toBuilder().setSub(Service.SubType.SubOff).build().toByteString();
                break;
            case Msg_Quotation_ReqKline:
                off = Service.RequestKline.parseFrom(data).toBuilder().setSub(Service.SubType.SubOff).build().toByteString();
                break;
            // Plain ticks and the three level-2 list requests all travel as RequestTick, so they
            // share one branch.
            case Msg_Quotation_ReqTick:
            case Msg_Quotation_ReqDealTick:
            case Msg_Quotation_ReqDealTickRelList:
            case Msg_Quotation_ReqEntrustDetailList:
                off = Service.RequestTick.parseFrom(data).toBuilder().setSub(Service.SubType.SubOff).build().toByteString();
                break;
            // The detail of a single order has its own request type, which carries the form id.
            case Msg_Quotation_ReqFormDetailInfo:
                off = Service.RequestFormDetailInfo.parseFrom(data).toBuilder().setSub(Service.SubType.SubOff).build().toByteString();
                break;
            // Every request built from RequestQuote, with one instrument and a frequency, lands
            // here; even a one-shot kind such as static data gets a SubOff twin.
            case Msg_Quotation_ReqStatic:
            case Msg_Quotation_ReqInstrumentStatus:
            case Msg_Quotation_ReqStatistics:
            case Msg_Quotation_ReqDyna:
            case Msg_Quotation_ReqDynaPre:
            case Msg_Quotation_ReqDynaPost:
            case Msg_Quotation_ReqMMP:
            case Msg_Quotation_ReqLevel2:
            case Msg_Quotation_ReqBrokerRow:
            case Msg_Quotation_ReqMin:
            case Msg_Quotation_ReqMinPre:
            case Msg_Quotation_ReqMinPost:
            case Msg_Quotation_ReqBasePrice:
            case Msg_Quotation_ReqEntrustTotalInfo:
            case Msg_Quotation_ReqPriceLevelTenInfo:
            case Msg_Quotation_ReqEntrustPriceLevel:
            case Msg_Quotation_ReqEntrustTransInfo:
            case Msg_Quotation_ReqEntrustTransInfoTop1:
                off = Service.RequestQuote.parseFrom(data).toBuilder().setSub(Service.SubType.SubOff).build().toByteString();
                break;
            // Any other ID, for example the auth request, has no subscription to end, so null is
            // returned.
            default:
                return null;
        }
        // toBuilder keeps the head, so msgID and reqID match the original subscription, while the
        // body is replaced by a new one that carries only the re-encoded bytes. A parse error
        // above reaches the caller as InvalidProtocolBufferException.
        return msg.toBuilder().setBody(BaseProto.BaseBody.newBuilder().setMsgData(off)).build();
    }

    /**
     * The auth reply is reduced to its code, which Auth wraps as given.
     */
    public static Auth convertAuth(int code) {
        return new Auth(code);
    }

    /**
     * The symbols keep the reply's order and are copied into a list the caller may change; a reply
     * with no symbols gives an empty list.
     */
    public static List<String> convertInstrumentList(Service.ResponseInstrumentList response) {
        return new ArrayList<>(response.getSymbolsList());
    }

    /**
     * A fresh Static is built for each reply. Unset fields arrive as protobuf defaults (0 or an
     * empty string), so a missing name shows as empty rather than null.
     */
    public static Stock.Static convertStatic(Service.ResponseStatic response) {
        Stock.Static data = new Stock.Static();
        data.name = response.getName();
        data.exchange = response.getExchange();
        data.exchangeName = response.getExchangeName();
        data.tradingUnit = response.getTradingUnit();
        data.minTradingUnit = response.getMinTradingUnit();
        data.maxTradingUnit = response.getMaxTradingUnit();
        data.decimalBitNum = response.getDecimalBitNum();
        data.timezone = response.getTimezone();
        return data;
    }

    /**
     * The status stays the raw number from the feed; no mapping happens here.
     */
    public static int convertInstrumentStatus(Service.ResponseInstStatus response) {
        return response.getStatus();
    }

    /**
     * Each reference price is copied as received, with no scaling.
     */
    public static Stock.Statistics convertStatistics(Service.ResponseStatistics response) {
        Stock.Statistics data = new Stock.Statistics();
        data.preTradingDay = response.getPreTradingDay();
        data.tradingDay = response.getTradingDay();
        data.preSettlementPrice = response.getPreSettlementPrice();
        data.preClosePrice = response.getPreClosePrice();
        data.preOpenInterest = response.getPreOpenInterest();
        data.preDelta = response.getPreDelta();
        data.openPrice = response.getOpenPrice();
        data.closePrice = response.getClosePrice();
        data.upperLimitPrice = response.getUpperLimitPrice();
        data.lowerLimitPrice = response.getLowerLimitPrice();
        data.settlementPrice = response.getSettlementPrice();
        data.prePrice = response.getPrePrice();
        return data;
    }

    /**
     * The stock's share counts, when known, fill in the share fields the feed leaves empty.
     */
    public static DynaQuotation convertDyna(Service.ResponseDyna response, Stock stock) {
        // getDyna returns an empty Dyna when the reply lacks one, so a bare reply yields a
        // quotation of zeros and empty lists instead of an error.
        DynaOuterClass.Dyna dyna = response.getDyna();
        DynaQuotation data = new DynaQuotation();
        data.tradingDay = dyna.getTradingDay();
        data.time = dyna.getTime();
        data.lastPrice = dyna.getLastPrice();
        data.openInterest = dyna.getOpenInterest();
        data.highestPrice = dyna.getHighestPrice();
        data.lowestPrice = dyna.getLowestPrice();
        data.volume = dyna.getVolume();
        data.amount = dyna.getAmount();
        data.avg = dyna.getAvg();
        data.turnoverRate = dyna.getTurnoverRate();
        data.totValue = dyna.getTotValue();
        data.cirValue = dyna.getCirValue();
        data.peRatio = dyna.getPeRatio();
        data.wk52High = dyna.getWk52High();
        data.wk52Low = dyna.getWk52Low();
        data.nav = dyna.getNav();
        data.tickCount = dyna.getTickCount();
        data.committee = dyna.getCommittee();
        data.ratio = dyna.getRatio();
        data.limitUp = dyna.getLimitUp();
        data.limitDown = dyna.getLimitDown();
        data.totStock = dyna.getTotStock();
        data.cirStock = dyna.getCirStock();
        // The order-book sides are copied index by index into new lists, so buyPriceList[i] still
        // pairs with buyVolumeList[i].
        data.buyPriceList = new ArrayList<>(dyna.getBuyPriceList());
        data.buyVolumeList = new ArrayList<>(dyna.getBuyVolumeList());
        data.sellPriceList = new ArrayList<>(dyna.getSellPriceList());
        data.sellVolumeList = new ArrayList<>(dyna.getSellVolumeList());
        // The up, flat and down counts are set only when the feed sends them; otherwise these five
        // fields keep what a new DynaQuotation holds.
        if (dyna.hasKindsUpdown()) {
            data.kindsUpdown = dyna.getKindsUpdown();
            data.z = data.kindsUpdown.getUpNum();
            data.p = data.kindsUpdown.getFlatNum();
            data.d = data.kindsUpdown.getDownNum();
            // zeroPrice and deltaValue receive the up and down counts, the same values as z and d.
            data.zeroPrice = data.z;
            data.deltaValue = data.d;
        }
        // the feed's share counts are in ten thousands of shares (as the chart's StockDataProxy reads totStock)
        data.sharesOut = stock != null && data.totStock <= 0 ? stock.sharesOut : data.totStock * 10000.0;
        // The float count follows the same rule on its own, so one field may come from the feed
        // while the other falls back to the stock.
        data.sharesOutTotalFloat = stock != null && data.cirStock <= 0 ? stock.sharesOutTotalFloat : data.cirStock * 10000.0;
        return data;
    }

    /**
     * Copies only the Dyna fields that PreData holds, including the next day's previous close;
     * turnover, share and up/down fields are not copied.
     */
    public static DynaQuotation.PreData convertDynaPre(Service.ResponseDyna response) {
        DynaOuterClass.Dyna dyna = response.getDyna();
        DynaQuotation.PreData data = new DynaQuotation.PreData();
        data.tradingDay = dyna.getTradingDay();
        data.time = dyna.getTime();
        data.lastPrice = dyna.getLastPrice();
        data.nextDayPreClosePrice = dyna.getNextDayPreClosePrice();
        data.volume = dyna.getVolume();
        data.amount = dyna.getAmount();
        data.highestPrice = dyna.getHighestPrice();
        data.lowestPrice = dyna.getLowestPrice();
        data.buyPrice = new ArrayList<>(dyna.getBuyPriceList());
        data.buyVolume = new ArrayList<>(dyna.getBuyVolumeList());
        data.sellPrice = new ArrayList<>(dyna.getSellPriceList());
        data.sellVolume = new ArrayList<>(dyna.getSellVolumeList());
        return data;
    }

    /**
     * This is the same copy as convertDynaPre, field for field, into a PostData, so the two must
     * be kept in step by hand.
     */
    public static DynaQuotation.PostData convertDynaPost(Service.ResponseDyna response) {
        DynaOuterClass.Dyna dyna = response.getDyna();
        DynaQuotation.PostData data = new DynaQuotation.PostData();
        data.tradingDay = dyna.getTradingDay();
        data.time = dyna.getTime();
        data.lastPrice = dyna.getLastPrice();
        data.nextDayPreClosePrice = dyna.getNextDayPreClosePrice();
        data.volume = dyna.getVolume();
        data.amount = dyna.getAmount();
        data.highestPrice = dyna.getHighestPrice();
        data.lowestPrice = dyna.getLowestPrice();
        data.buyPrice = new ArrayList<>(dyna.getBuyPriceList());
        data.buyVolume = new ArrayList<>(dyna.getBuyVolumeList());
        data.sellPrice = new ArrayList<>(dyna.getSellPriceList());
        data.sellVolume = new ArrayList<>(dyna.getSellVolumeList());
        return data;
    }

    /**
     * Builds one Tick per item in reply order, and an empty reply gives an empty list. property is
     * copied as the raw feed value.
     */
    public static List<Tick> convertTicks(Service.ResponseTick response) {
        List<Tick> ticks = new ArrayList<>();
        for (Service.TickItem item : response.getTickDataList()) {
            Tick tick = new Tick();
            tick.id = item.getId();
            tick.time = item.getTime();
            tick.price = item.getPrice();
            tick.volume = item.getVolume();
            tick.property = item.getProperty();
            ticks.add(tick);
        }
        return ticks;
    }

    /**
     * Tags each level with its side through isBuy and keeps the levels in the order the reply
     * sends them.
     */
    private static List<Mmp.Data> toMmpDatas(List<Service.PriceVolume> levels, boolean isBuy) {
        List<Mmp.Data> datas = new ArrayList<>();
        for (Service.PriceVolume level : levels) {
            Mmp.Data data = new Mmp.Data();
            data.isBuy = isBuy;
            data.price = level.getPrice();
            data.volume = level.getVolume();
            datas.add(data);
        }
        return datas;
    }

    /**
     * The buy and sell lists are built separately, and an empty side gives an empty list, not
     * null.
     */
    public static Mmp convertMmp(Service.ResponseMmp response) {
        Mmp mmp = new Mmp();
        mmp.buyDatas = toMmpDatas(response.getBuyList(), true);
        mmp.sellDatas = toMmpDatas(response.getSellList(), false);
        return mmp;
    }

    /**
     * The level-2 reply has the same buy and sell shape, so it lands in the same Mmp type through
     * the same level mapper.
     */
    public static Mmp convertLevel2(Service.ResponseLevel2 response) {
        Mmp mmp = new Mmp();
        mmp.buyDatas = toMmpDatas(response.getBuyList(), true);
        mmp.sellDatas = toMmpDatas(response.getSellList(), false);
        return mmp;
    }

    /**
     * Each broker row keeps its id and name, is tagged with its side, and stays in reply order.
     */
    private static List<Broker.Data> toBrokerDatas(List<Service.BrokerRow> rows, boolean isBuy) {
        List<Broker.Data> datas = new ArrayList<>();
        for (Service.BrokerRow row : rows) {
            Broker.Data data = new Broker.Data();
            data.rowID = row.getRowID();
            data.rowName = row.getRowName();
            data.isBuy = isBuy;
            datas.add(data);
        }
        return datas;
    }

    public static Broker convertBroker(Service.ResponseBrokerRow response) {
        Broker broker = new Broker();
        broker.buyDatas = toBrokerDatas(response.getBuyList(), true);
        broker.sellDatas = toBrokerDatas(response.getSellList(), false);
        return broker;
    }

    /**
     * Kline and minute replies both carry Kline bars and share this mapper, so a change here
     * affects both. Volumes go to the fields named volumn and totalVolumn.
     */
    private static FdzqQuotation toQuotation(KlineOuterClass.Kline bar) {
        FdzqQuotation quotation = new FdzqQuotation();
        quotation.time = bar.getTime();
        quotation.tradingDay = bar.getTradingDay();
        quotation.open = bar.getOpen();
        quotation.high = bar.getHigh();
        quotation.low = bar.getLow();
        quotation.close = bar.getClose();
        quotation.preClose = bar.getPreClose();
        quotation.avg = bar.getAvg();
        quotation.volumn = bar.getVolume();
        quotation.amount = bar.getAmount();
        quotation.totalVolumn = bar.getTotalVolume();
        quotation.totalAmount = bar.getTotalAmount();
        return quotation;
    }

    /**
     * Builds one quotation per bar in reply order; zero bars give an empty list.
     */
    public static List<FdzqQuotation> convertKline(Service.ResponseKline response) {
        List<FdzqQuotation> list = new ArrayList<>();
        for (KlineOuterClass.Kline bar : response.getKlineDataList()) {
            list.add(toQuotation(bar));
        }
        return list;
    }

    /**
     * Applies the same bar mapping to the minute list, which MinDataConverter uses for both HTTP
     * and socket replies.
     */
    public static List<FdzqQuotation> convertMin(Service.ResponseMin response) {
        List<FdzqQuotation> list = new ArrayList<>();
        for (KlineOuterClass.Kline bar : response.getMinDataList()) {
            list.add(toQuotation(bar));
        }
        return list;
    }

    /**
     * Copies the six PriceDay values and PriceYear one to one.
     */
    public static BasePrice convertBasePrice(Service.ResponseBasePrice response) {
        BasePrice data = new BasePrice();
        data.PriceDay5 = response.getPriceDay5();
        data.PriceDay10 = response.getPriceDay10();
        data.PriceDay20 = response.getPriceDay20();
        data.PriceDay60 = response.getPriceDay60();
        data.PriceDay120 = response.getPriceDay120();
        data.PriceDay250 = response.getPriceDay250();
        data.PriceYear = response.getPriceYear();
        return data;
    }

    /**
     * The buy and sell totals are copied side by side, and no derived values are computed here.
     */
    public static EntrustTotalInfo convertEntrustTotalInfo(Service.ResponseEntrustTotalInfo response) {
        EntrustTotalInfo data = new EntrustTotalInfo();
        data.tradingDay = response.getTradingDay();
        data.time = response.getTime();
        data.buyTotalVol = response.getBuyTotalVol();
        data.buyFormNum = response.getBuyFormNum();
        data.buyAvgVol = response.getBuyAvgVol();
        data.buyFormCancel = response.getBuyFormCancel();
        data.sellTotalVol = response.getSellTotalVol();
        data.sellFormNum = response.getSellFormNum();
        data.sellAvgVol = response.getSellAvgVol();
        data.sellFormCancel = response.getSellFormCancel();
        return data;
    }

    /**
     * Builds one EntrustDetail per order row in reply order, with status and direction kept as raw
     * feed values.
     */
    public static List<EntrustDetail> convertEntrustDetails(Service.ResponseEntrustDetalList response) {
        List<EntrustDetail> list = new ArrayList<>();
        for (Level2OuterClass.EntrustDetail item : response.getEntrustDetailDataList()) {
            EntrustDetail detail = new EntrustDetail();
            detail.tradingDay = item.getTradingDay();
            detail.id = item.getId();
            detail.time = item.getTime();
            detail.price = item.getPrice();
            detail.vol = item.getVol();
            detail.direction = item.getDirection();
            detail.status = item.getStatus();
            detail.formSize = item.getFormSize();
            detail.levelNum = item.getLevelNum();
            list.add(detail);
        }
        return list;
    }

    /**
     * The fields go to the DealTickRel constructor by position, so their order must match its
     * parameters. The in/out flag is passed as its enum number.
     */
    public static List<DealTickRel> convertDealTickRels(Service.ResponseDealTickRel response) {
        List<DealTickRel> list = new ArrayList<>();
        for (Level2OuterClass.DealTickRel item : response.getDealTickRelDataList()) {
            list.add(new DealTickRel(item.getTradingDay(), item.getId(), item.getTime(), item.getPrice(),
                    item.getVolume(), item.getInoutFlagValue(), item.getBuyFormId(), item.getBuyEntrustVol(),
                    item.getBuyDealStatus(), item.getSellFormId(), item.getSellEntrustVol(), item.getSellDealStatus()));
        }
        return list;
    }

    /**
     * A form detail nests its deals and cancels, so each list is mapped first and then handed to
     * the FormDetailInfo constructor with the form's own fields.
     */
    public static FormDetailInfo convertFormDetailInfo(Service.ResponseFormDetailInfo response) {
        Level2OuterClass.FormDetail form = response.getFormDetail();
        List<FormDetailInfo.DealItem> deals = new ArrayList<>();
        for (Level2OuterClass.FormDeal deal : form.getDealListList()) {
            deals.add(new FormDetailInfo.DealItem(deal.getDealTime(), deal.getDealVol(), deal.getDealFlag(), deal.getDealSegmentFlag()));
        }
        List<FormDetailInfo.CancelItem> cancels = new ArrayList<>();
        for (Level2OuterClass.FormCancel cancel : form.getCancelListList()) {
            // The volume of a cancel entry is read from its dealVol field.
            cancels.add(new FormDetailInfo.CancelItem(cancel.getCancelTime(), cancel.getDealVol()));
        }
        return new FormDetailInfo(form.getFormId(), form.getEntrustTime(), form.getEntrustPrice(), form.getEntrustVol(),
                form.getWaitQueenVol(), form.getCurrentStatus(), deals, cancels);
    }
}
