/*
 * Builds protobuf quote requests for one stock or a list of stocks and sends them through the
 * SocketManager named by the socket string, either the normal one or the level-2 one. Every public
 * method ends in send. send wraps the request in a BaseMsg, putting the manager's next request id
 * in the head and the encoded request in the body. It then passes a Connection2 carrying the
 * stock, the request and the subscribe flag to sendSync. The list methods collect the returned
 * handles in a SubscriberRegistry, and request ids come from the chosen manager.
 */
package com.lorneza.socketprovider;

import com.google.protobuf.MessageLite;
import com.lorneza.app.stock.protobuf.BaseProto;
import com.lorneza.app.stock.protobuf.MsgIDProto;
import com.lorneza.app.stock.protobuf.quote.Service;
import com.lorneza.data.Industry;
import com.lorneza.data.Stock;
import com.lorneza.data.level2.entrustfilter.EntrustDetailFilterData;

import java.util.Collections;
import java.util.List;

/**
 * Builds the requests of the quote sockets and sends them: "normal" carries quotes, K-lines and
 * ticks, "lv2" the level-2 order book. Quote subscriptions without a listener are pushed to the
 * socket's message listeners; requests with a listener also answer that listener.
 */
public class QuoteSocketHelper {
    /**
     * These names select the SocketManager instance, so they must match the names the managers
     * were created under.
     */
    private static final String NORMAL = "normal";
    private static final String LV2 = "lv2";

    /**
     * Reads stock.market and stock.symbol directly, so stock must not be null. A null market or
     * symbol is left unset, because protobuf setters reject null.
     */
    private static Service.Instrument instrument(Stock stock) {
        Service.Instrument.Builder builder = Service.Instrument.newBuilder();
        if (stock.market != null) builder.setMarket(stock.market);
        if (stock.symbol != null) builder.setSymbol(stock.symbol);
        return builder.build();
    }

    /**
     * true asks for a standing subscription (SubOn) and false for a single reply (SubOnce). SubOff
     * is never built here; QuoteConverter.toUnsubscribeMsg derives it later from the sent message.
     */
    private static Service.SubType sub(boolean subscribe) {
        return subscribe ? Service.SubType.SubOn : Service.SubType.SubOnce;
    }

    private static QuoteHandle send(String socket, MsgIDProto.EnumMsgID msgId, MessageLite request, Stock stock,
                                    boolean subscribe, HandlerDispatchListener listener) {
        SocketManager manager = SocketManager.getInstance(socket);
        // The request id in the head is what Connection2 returns as its key, and the unsubscribe
        // twin reuses this head unchanged.
        BaseProto.BaseMsg msg = BaseProto.BaseMsg.newBuilder()
                .setHead(BaseProto.BaseHead.newBuilder().setMsgID(msgId).setReqID(manager.nextRequestId()))
                .setBody(BaseProto.BaseBody.newBuilder().setMsgData(request.toByteString()))
                .build();
        // The request object travels with the message next to its bytes, and create marks it as
        // type 3, a request that may be retried. A null listener leaves the replies to the
        // socket's message listeners.
        return manager.sendSync(Connection2.create(msg, stock, request, subscribe), listener);
    }

    private static QuoteHandle quote(String socket, MsgIDProto.EnumMsgID msgId, Stock stock, boolean subscribe,
                                     Service.FrequencyType frequency, HandlerDispatchListener listener) {
        // Each quote request carries one instrument, even when a list of stocks is subscribed, so
        // the list methods send one message per stock and kind.
        Service.RequestQuote request = Service.RequestQuote.newBuilder()
                .addInstruments(instrument(stock))
                .setSub(sub(subscribe))
                .setFrequency(frequency)
                .build();
        return send(socket, msgId, request, stock, subscribe, listener);
    }

    private static QuoteHandle tick(String socket, MsgIDProto.EnumMsgID msgId, Stock stock, boolean subscribe,
                                    long startId, long count, HandlerDispatchListener listener) {
        // count sets direction and size: 0 means from startId on, and -20 means up to 20 older
        // entries, as the callers below use it.
        Service.RequestTick request = Service.RequestTick.newBuilder()
                .setInstrument(instrument(stock))
                .setSub(sub(subscribe))
                .setStartId(startId)
                .setCount(count)
                .build();
        return send(socket, msgId, request, stock, subscribe, listener);
    }

    // ---------------------------------------------------------------- quotes of stock lists

    /**
     * Asks once for the static data (the name) of each stock and subscribes its statistics and
     * live quotation; the replies reach the socket's message listeners. Null stocks are skipped.
     */
    public static SubscriberRegistry subscribe(List<? extends Stock> stocks) {
        // Sends three messages per stock: static data once, then statistics and the live quotation
        // as subscriptions. Example: a list of 4 stocks with one null sends 9 messages and
        // registers 9 handles, while a null list sends nothing.
        SubscriberRegistry registry = new SubscriberRegistry();
        if (stocks == null) return registry;
        for (Stock stock : stocks) {
            if (stock == null) continue;
            registry.register(quote(NORMAL, MsgIDProto.EnumMsgID.Msg_Quotation_ReqStatic, stock, false, Service.FrequencyType.RealTime, null));
            registry.register(quote(NORMAL, MsgIDProto.EnumMsgID.Msg_Quotation_ReqStatistics, stock, true, Service.FrequencyType.RealTime, null));
            registry.register(quote(NORMAL, MsgIDProto.EnumMsgID.Msg_Quotation_ReqDyna, stock, true, Service.FrequencyType.RealTime, null));
        }
        return registry;
    }

    public static SubscriberRegistry subscribe(Stock stock) {
        // A null stock becomes an empty list, so the registry comes back empty and nothing is
        // sent.
        return subscribe(stock == null ? Collections.<Stock>emptyList() : Collections.singletonList(stock));
    }

    /**
     * From here to createSubscriber, every method passes its argument unchanged to
     * subscribe(stocks) or subscribe(stock). The Hk and AShare variants therefore use the same
     * normal socket and the same three messages.
     */
    public static SubscriberRegistry subscribeStocks(List<? extends Stock> stocks) {
        return subscribe(stocks);
    }

    public static SubscriberRegistry subscribeQuotes(List<? extends Stock> stocks) {
        return subscribe(stocks);
    }

    public static SubscriberRegistry subscribeQuote(List<? extends Stock> stocks) {
        return subscribe(stocks);
    }

    public static SubscriberRegistry subscribeQuote(Stock stock) {
        return subscribe(stock);
    }

    public static SubscriberRegistry subscribeQuotation(List<? extends Stock> stocks) {
        return subscribe(stocks);
    }

    public static SubscriberRegistry subscribeQuotation(Stock stock) {
        return subscribe(stock);
    }

    public static SubscriberRegistry subscribeStockQuotes(List<? extends Stock> stocks) {
        return subscribe(stocks);
    }

    public static SubscriberRegistry subscribeAShareQuotes(List<? extends Stock> stocks) {
        return subscribe(stocks);
    }

    public static SubscriberRegistry subscribeListQuotes(List<? extends Stock> stocks) {
        return subscribe(stocks);
    }

    public static SubscriberRegistry subscribeOverflowQuotes(List<? extends Stock> stocks) {
        return subscribe(stocks);
    }

    public static SubscriberRegistry subscribeHkQuotes(List<? extends Stock> stocks) {
        return subscribe(stocks);
    }

    public static SubscriberRegistry subscribeMoreHkQuotes(List<? extends Stock> stocks) {
        return subscribe(stocks);
    }

    public static SubscriberRegistry subscribeHkQuote(Stock stock) {
        return subscribe(stock);
    }

    public static SubscriberRegistry combine(List<? extends Stock> stocks) {
        return subscribe(stocks);
    }

    public static SubscriberRegistry createSubscriber(List<? extends Stock> stocks) {
        return subscribe(stocks);
    }

    /**
     * A stock's detail page: its static data and trading status once, then statistics and the
     * live quotation.
     */
    public static SubscriberRegistry subscribeStock(Stock stock) {
        // Sends four messages: static data with SubOnce, then instrument status, statistics and
        // the live quotation with SubOn. A null stock returns an empty registry.
        SubscriberRegistry registry = new SubscriberRegistry();
        if (stock == null) return registry;
        registry.register(quote(NORMAL, MsgIDProto.EnumMsgID.Msg_Quotation_ReqStatic, stock, false, Service.FrequencyType.RealTime, null));
        registry.register(quote(NORMAL, MsgIDProto.EnumMsgID.Msg_Quotation_ReqInstrumentStatus, stock, true, Service.FrequencyType.RealTime, null));
        registry.register(quote(NORMAL, MsgIDProto.EnumMsgID.Msg_Quotation_ReqStatistics, stock, true, Service.FrequencyType.RealTime, null));
        registry.register(quote(NORMAL, MsgIDProto.EnumMsgID.Msg_Quotation_ReqDyna, stock, true, Service.FrequencyType.RealTime, null));
        return registry;
    }

    // ---------------------------------------------------------------- one stock, one kind of data

    /**
     * The live quotation of one stock, on the level-2 socket when lv2 is set.
     */
    public static QuoteHandle subscribe(Stock stock, boolean subscribe, boolean lv2, HandlerDispatchListener listener) {
        // Sends the same live quotation request on either socket; lv2 selects the level-2 manager
        // and so its request ids.
        return quote(lv2 ? LV2 : NORMAL, MsgIDProto.EnumMsgID.Msg_Quotation_ReqDyna, stock, subscribe, Service.FrequencyType.RealTime, listener);
    }

    public static QuoteHandle subscribeStatic(Stock stock, HandlerDispatchListener listener) {
        // Static data is always requested once.
        return quote(NORMAL, MsgIDProto.EnumMsgID.Msg_Quotation_ReqStatic, stock, false, Service.FrequencyType.RealTime, listener);
    }

    public static QuoteHandle subscribeDyna(Stock stock, boolean subscribe, HandlerDispatchListener listener) {
        // This is the normal-socket form of subscribe(stock, subscribe, lv2, listener) with lv2
        // false.
        return quote(NORMAL, MsgIDProto.EnumMsgID.Msg_Quotation_ReqDyna, stock, subscribe, Service.FrequencyType.RealTime, listener);
    }

    public static QuoteHandle subscribeStatistics(Stock stock, boolean subscribe, boolean lv2, HandlerDispatchListener listener) {
        // Statistics and the live quotation can go to either socket, while most other methods here
        // use a fixed one.
        return quote(lv2 ? LV2 : NORMAL, MsgIDProto.EnumMsgID.Msg_Quotation_ReqStatistics, stock, subscribe, Service.FrequencyType.RealTime, listener);
    }

    public static QuoteHandle statistics(Stock stock, boolean subscribe, boolean lv2, HandlerDispatchListener listener) {
        return subscribeStatistics(stock, subscribe, lv2, listener);
    }

    public static QuoteHandle subscribeMmp(Stock stock, boolean subscribe, HandlerDispatchListener listener) {
        return quote(NORMAL, MsgIDProto.EnumMsgID.Msg_Quotation_ReqMMP, stock, subscribe, Service.FrequencyType.RealTime, listener);
    }

    public static QuoteHandle subscribeBroker(Stock stock, boolean subscribe, HandlerDispatchListener listener) {
        return quote(NORMAL, MsgIDProto.EnumMsgID.Msg_Quotation_ReqBrokerRow, stock, subscribe, Service.FrequencyType.RealTime, listener);
    }

    public static QuoteHandle subscribeMin(Stock stock, boolean subscribe, HandlerDispatchListener listener) {
        // Minute data is a RequestQuote with RealTime frequency, not a RequestKline, so
        // toUnsubscribeMsg handles it in its quote branch.
        return quote(NORMAL, MsgIDProto.EnumMsgID.Msg_Quotation_ReqMin, stock, subscribe, Service.FrequencyType.RealTime, listener);
    }

    /**
     * K-line bars of the period with the given code (Service.PeriodType number), the latest ones.
     */
    public static QuoteHandle subscribeKline(Stock stock, int periodCode, boolean subscribe, HandlerDispatchListener listener) {
        return subscribeKlineSince(stock, periodCode, 0, subscribe, listener);
    }

    /**
     * K-line bars from startTime (seconds) on.
     */
    public static QuoteHandle subscribeKlineSince(Stock stock, int periodCode, long startTime, boolean subscribe, HandlerDispatchListener listener) {
        // forNumber gives null for a code that is no PeriodType number, and such a code falls back
        // to daily bars instead of failing.
        Service.PeriodType period = Service.PeriodType.forNumber(periodCode);
        Service.RequestKline request = Service.RequestKline.newBuilder()
                .setInstrument(instrument(stock))
                .setSub(sub(subscribe))
                .setPeriod(period == null ? Service.PeriodType.Day : period)
                .setStartTime(startTime)
                .build();
        return send(NORMAL, MsgIDProto.EnumMsgID.Msg_Quotation_ReqKline, request, stock, subscribe, listener);
    }

    /**
     * Ticks from startId on, and those that follow.
     */
    public static QuoteHandle subscribeTick(Stock stock, long startId, HandlerDispatchListener listener) {
        // subscribe is fixed to true with count 0, so this starts a stream; the history call below
        // uses a negative count instead.
        return tick(NORMAL, MsgIDProto.EnumMsgID.Msg_Quotation_ReqTick, stock, true, startId, 0, listener);
    }

    /**
     * Up to 20 ticks older than startId.
     */
    public static QuoteHandle requestTickHistory(Stock stock, boolean subscribe, long startId, HandlerDispatchListener listener) {
        // Unlike subscribeTick, this call leaves subscribe to the caller.
        return tick(NORMAL, MsgIDProto.EnumMsgID.Msg_Quotation_ReqTick, stock, subscribe, startId, -20, listener);
    }

    /**
     * Level-2 deal ticks: 20 older than cursor, once.
     */
    public static QuoteHandle subscribeTicks(Stock stock, long cursor, HandlerDispatchListener listener) {
        // Requests a single page on the level-2 socket: subscribe false and count -20 from the
        // cursor.
        return tick(LV2, MsgIDProto.EnumMsgID.Msg_Quotation_ReqDealTick, stock, false, cursor, -20, listener);
    }

    /**
     * Level-2 deal ticks from cursor on, and those that follow.
     */
    public static QuoteHandle subscribeRealtimeTicks(Stock stock, long cursor, HandlerDispatchListener listener) {
        // This is the streaming form: count 0 and subscribe true, from the cursor on.
        return tick(LV2, MsgIDProto.EnumMsgID.Msg_Quotation_ReqDealTick, stock, true, cursor, 0, listener);
    }

    public static QuoteHandle subscribeDealTickRel(Stock stock, boolean subscribe, long startId, long count, HandlerDispatchListener listener) {
        // count is passed through, so the caller picks the page size and direction.
        return tick(LV2, MsgIDProto.EnumMsgID.Msg_Quotation_ReqDealTickRelList, stock, subscribe, startId, count, listener);
    }

    /**
     * Entrust details from startId, count rows, limited to the filter's bill and price ranges
     * (0: no limit).
     */
    public static QuoteHandle entrustDetails(Stock stock, boolean subscribe, long startId, long count,
                                             EntrustDetailFilterData filter, HandlerDispatchListener listener) {
        // The builder stays unbuilt so the optional filter bounds can be added first.
        Service.RequestTick.Builder request = Service.RequestTick.newBuilder()
                .setInstrument(instrument(stock))
                .setSub(sub(subscribe))
                .setStartId(startId)
                .setCount(count);
        if (filter != null) {
            // A null bound is left unset and so stays at the protobuf default 0, which reads as no
            // limit.
            if (filter.lowBillNum != null) request.setLowBillNum(filter.lowBillNum);
            if (filter.highBillNum != null) request.setHighBillNum(filter.highBillNum);
            if (filter.lowPriceNum != null) request.setLowPriceNum(filter.lowPriceNum);
            if (filter.highPriceNum != null) request.setHighPriceNum(filter.highPriceNum);
        }
        return send(LV2, MsgIDProto.EnumMsgID.Msg_Quotation_ReqEntrustDetailList, request.build(), stock, subscribe, listener);
    }

    public static QuoteHandle getEntrustTotalInfo(Stock stock, boolean subscribe, HandlerDispatchListener listener) {
        // The entrust totals use RequestQuote, so toUnsubscribeMsg handles them in its quote
        // branch.
        return quote(LV2, MsgIDProto.EnumMsgID.Msg_Quotation_ReqEntrustTotalInfo, stock, subscribe, Service.FrequencyType.RealTime, listener);
    }

    public static QuoteHandle subscribeFormDetail(Stock stock, boolean subscribe, long formId, HandlerDispatchListener listener) {
        // formId selects one order; the reply carries that order's deals and cancels.
        Service.RequestFormDetailInfo request = Service.RequestFormDetailInfo.newBuilder()
                .setInstrument(instrument(stock))
                .setSub(sub(subscribe))
                .setFormId(formId)
                .build();
        return send(LV2, MsgIDProto.EnumMsgID.Msg_Quotation_ReqFormDetailInfo, request, stock, subscribe, listener);
    }

    public static QuoteHandle subscribePriceLevels(Stock stock, boolean subscribe, Service.FrequencyType frequency, HandlerDispatchListener listener) {
        // Here the caller chooses the frequency, as in the two order-book calls below, while the
        // other quote calls use RealTime.
        return quote(LV2, MsgIDProto.EnumMsgID.Msg_Quotation_ReqPriceLevelTenInfo, stock, subscribe, frequency, listener);
    }

    /**
     * The whole order book at every price level, with the orders queued at each.
     */
    public static QuoteHandle subscribeEntrustTrans(Stock stock, boolean subscribe, Service.FrequencyType frequency, HandlerDispatchListener listener) {
        // The whole-book call and the top-level call build the same RequestQuote, and only the
        // message ID decides which one the server answers.
        return quote(LV2, MsgIDProto.EnumMsgID.Msg_Quotation_ReqEntrustTransInfo, stock, subscribe, frequency, listener);
    }

    /**
     * The best buy and sell level of the order book only.
     */
    public static QuoteHandle subscribeEntrustTransInfo(Stock stock, boolean subscribe, Service.FrequencyType frequency, HandlerDispatchListener listener) {
        return quote(LV2, MsgIDProto.EnumMsgID.Msg_Quotation_ReqEntrustTransInfoTop1, stock, subscribe, frequency, listener);
    }

    /**
     * The member codes of a sector (or market), rows startId to endId in the industry's sort
     * order, once.
     */
    public static QuoteHandle requestInstruments(Industry industry, long startId, long endId, HandlerDispatchListener listener) {
        // Always uses SubOnce, so member lists are never subscribed; the rows run from startId to
        // endId.
        Service.RequestInstrumentList.Builder request = Service.RequestInstrumentList.newBuilder()
                .setSub(Service.SubType.SubOnce)
                .setStartId(startId)
                .setEndId(endId);
        // Null industry fields are skipped because protobuf setters reject null; industry itself
        // must not be null.
        if (industry.getMarket() != null) request.setMarket(industry.getMarket());
        if (industry.getSymbol() != null) request.setSymbol(industry.getSymbol());
        if (industry.getSortField() != null) request.setSortField(industry.getSortField());
        if (industry.getUpDown() != null) request.setUpDown(industry.getUpDown());
        // The industry is turned into a Stock so that the connection carries a stock, as the quote
        // requests do.
        return send(NORMAL, MsgIDProto.EnumMsgID.Msg_Quotation_ReqInstrumentList, request.build(), Industry.toStock(industry), false, listener);
    }

    /**
     * Authenticates the socket of the given name; the reply reaches the listener.
     */
    public static QuoteHandle requestAuth(String appKey, String appSecret, String token, String group, String tag,
                                          String socket, HandlerDispatchListener listener) {
        // Null credentials are skipped, which leaves those fields unset.
        Service.RequestAuth.Builder request = Service.RequestAuth.newBuilder();
        if (appKey != null) request.setAppKey(appKey);
        if (appSecret != null) request.setAppSecret(appSecret);
        if (token != null) request.setToken(token);
        if (group != null) request.setGroup(group);
        if (tag != null) request.setTag(tag);
        // Sends with no stock and no subscription. The socket name comes from the caller, so each
        // socket authenticates on its own.
        return send(socket, MsgIDProto.EnumMsgID.Msg_Quotation_ReqAuth, request.build(), null, false, listener);
    }
}
