/*
 * Request methods build a Service.Request, wrap it in a BaseMsg, and send it as a flush frame.
 * Handle methods parse the Service.Response items and update QuoteCache or InstrumentUtil, then
 * push through QuoteManager. The router ties a request key to its id, and an id to the params sent
 * last.
 */
package app.quote.data;

import android.text.TextUtils;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.jincetrade.tradecommon.proto.JinceBaseProto;
import com.jincetrade.tradecommon.proto.JinceMsgIDProto;

import app.socket.protocol.MessageFrame;
import app.socket.protocol.Request;

import io.reactivex.ObservableEmitter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import quote.DynaOuterClass;
import quote.Inststatus;
import quote.KlineOuterClass;
import quote.Service;
import quote.TickOuterClass;

/**
 * Sends the quote requests over the connection and turns the replies into the quote cache and
 * the pushes of QuoteManager. Each request key (kind, instruments, period) keeps one request id,
 * so a SubOff reaches the subscription its SubOn opened; the request sent last under a key is kept
 * as the router's attachment, and a K-line reply goes to its emitter while that is still open.
 */
public class QuoteDataHandler {
    private final QuoteMessageRouter router;
    private final QuoteConnection connection;

    public QuoteDataHandler(QuoteMessageRouter router, QuoteConnection connection) {
        this.router = router;
        this.connection = connection;
    }

    /** The market given to sendRequests, or the instrument's own where that is empty. */
    private static String market(String marketCode, String code) {
        // TextUtils.isEmpty covers both null and "": marketCode "" with code "X" gives "X".
        return TextUtils.isEmpty(marketCode) ? code : marketCode;
    }

    private static QuoteRequestWrapper.RequestParams params(DataType type, String market, String instrument,
        Service.PeriodType period, Object attachment) {
        // code carries the market and name carries the instrument, matching InstrumentKey.
        return QuoteRequestWrapper.Builder.create().setDataType(type).setCode(market).setName(instrument)
            .setPeriod(period).setAttachment(attachment).build();
    }

    private void send(DataType type, JinceMsgIDProto.EnumMsgID msgId, String key,
        QuoteRequestWrapper.RequestParams sent, Service.Request request) throws IOException {
        // The id is taken before the params are stored, so a reply with this id later finds these
        // params through getAttachment.
        long reqId = router.getRequestId(key);
        router.putAttachment(key, sent);
        // The head carries the request id and message id, and the body carries the encoded request
        // as msgData.
        JinceBaseProto.BaseMsg message = JinceBaseProto.BaseMsg.newBuilder()
            .setHead(QuoteProtoUtils.createHead(reqId, msgId))
            .setBody(JinceBaseProto.BaseBody.newBuilder().setMsgData(request.toByteString()).build())
            .build();
        MessageFrame frame = connection.getProtocol().write(new Request.RequestBuilder2().setCommand(type.getValue()).build());
        frame.setMessage(message);
        // Marks the frame to be written at once rather than left waiting with earlier frames.
        frame.setFlush(true);
        connection.getSession().send(frame);
    }

    private void sendOne(DataType type, JinceMsgIDProto.EnumMsgID msgId, String marketCode, Service.SubType st,
        String code, String name) throws IOException {
        String market = market(marketCode, code);
        // The key is the type's string form, market and instrument joined by ':'. These requests
        // carry no period, so one key per instrument and kind.
        send(type, msgId, type + ":" + market + ":" + name, params(type, market, name, null, null),
            Service.Request.newBuilder().addInstrument(market, name).setSub(st).build());
    }

    /** One request for the whole list. */
    public void requestDyna(String marketCode, Service.SubType st, List<InstrumentKey> list) throws IOException {
        // All instruments go into one request, and the key lists them in order. The same
        // instruments in another order therefore get a different key and id. An empty list gives a
        // request with no instruments and a key of the type alone.
        Service.Request.Builder request = Service.Request.newBuilder().setSub(st);
        StringBuilder key = new StringBuilder(DataType.DYNA_DATA.toString());
        for (InstrumentKey instrument : list) {
            String market = market(marketCode, instrument.getCode());
            request.addInstrument(market, instrument.getName());
            key.append(':').append(market).append(':').append(instrument.getName());
        }
        // The params keep marketCode as given, even empty, and have no instrument name.
        send(DataType.DYNA_DATA, JinceMsgIDProto.EnumMsgID.Msg_Quotation_ReqDyna, key.toString(),
            params(DataType.DYNA_DATA, marketCode, null, null, null), request.build());
    }

    /**
     * Bars from begin to end (seconds); the reply goes to emitter when one is given, else to the
     * listeners.
     */
    public void requestKline(String marketCode, InstrumentKey instrument, Service.PeriodType period, long begin,
        long end, Service.SubType st, int count, Service.FrequencyType frequency, ObservableEmitter emitter) {
        // Period is part of the key, so each period of an instrument keeps its own id. The emitter
        // rides along as the attachment that handleBars reads.
        String market = market(marketCode, instrument.getCode());
        try {
            send(DataType.KLINE, JinceMsgIDProto.EnumMsgID.Msg_Quotation_ReqKline,
                DataType.KLINE + ":" + market + ":" + instrument.getName() + ":" + period,
                params(DataType.KLINE, market, instrument.getName(), period, emitter),
                Service.Request.newBuilder().addInstrument(market, instrument.getName()).setSub(st).setPeriod(period)
                    .setBeginTime(begin).setEndTime(end).setCount(count).setFrequency(frequency).build());
        } catch (IOException e) {
            if (emitter != null) {
                // tryOnError does not deliver to an already disposed emitter.
                emitter.tryOnError(e);
            } else {
                e.printStackTrace();
            }
        }
    }

    public void requestStatistics(String marketCode, Service.SubType st, String code, String name) throws IOException {
        // IOException reaches the caller here, while requestStatus logs it instead.
        sendOne(DataType.STATISTIC, JinceMsgIDProto.EnumMsgID.Msg_Quotation_ReqStatistics, marketCode, st, code, name);
    }

    public void requestStatus(String marketCode, Service.SubType st, String code, String name) {
        try {
            sendOne(DataType.INSTRUMENTSTATUS, JinceMsgIDProto.EnumMsgID.Msg_Quotation_ReqInstrumentStatus, marketCode,
                st, code, name);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void requestMMP(String marketCode, Service.SubType st, String code, String name) throws IOException {
        sendOne(DataType.MMP, JinceMsgIDProto.EnumMsgID.Msg_Quotation_ReqMMP, marketCode, st, code, name);
    }

    public void requestTick(String marketCode, Service.SubType st, String code, String name) throws IOException {
        sendOne(DataType.TICK, JinceMsgIDProto.EnumMsgID.Msg_Quotation_ReqTick, marketCode, st, code, name);
    }

    private static void push(DataType type, Service.Response response, Object attachment) {
        // Market and instrument come from the response, not the request; the attachment is the
        // parsed data.
        QuoteManager.getInstance().notifyPush(params(type, response.getMarket(), response.getInstrument(), null, attachment));
    }

    /** The first quote of the reply is the one kept as the instrument's last. */
    public void handleDyna(long requestId, JinceMsgIDProto.EnumMsgID msgID, ByteString data) throws InvalidProtocolBufferException {
        Service.Response response = Service.Response.parseFrom(data);
        List<DynaOuterClass.Dyna> dynas = new ArrayList<>();
        for (ByteString item : response.getItemsList()) {
            dynas.add(DynaOuterClass.Dyna.parseFrom(item));
        }
        // An empty reply leaves the cached quote unchanged but still pushes an empty list.
        if (!dynas.isEmpty()) {
            QuoteCache.putDyna(response.getMarket(), response.getInstrument(), dynas.get(0));
        }
        push(DataType.DYNA_DATA, response, dynas);
    }

    private void handleBars(long requestId, DataType type, ByteString data) throws InvalidProtocolBufferException {
        Service.Response response = Service.Response.parseFrom(data);
        List<KlineOuterClass.Kline> bars = new ArrayList<>();
        for (ByteString item : response.getItemsList()) {
            bars.add(KlineOuterClass.Kline.parseFrom(item));
        }
        // Since a key keeps one id, this finds the params of the last send under that key.
        Object sent = router.getAttachment(requestId);
        // Anything else, including null, is treated as no request: the period is null and the bars
        // go to the listeners.
        QuoteRequestWrapper.RequestParams request = sent instanceof QuoteRequestWrapper.RequestParams
            ? (QuoteRequestWrapper.RequestParams) sent : null;
        QuoteRequestWrapper.RequestParams params = params(type, response.getMarket(), response.getInstrument(),
            request == null ? null : request.period, bars);
        // onNext, not onComplete, leaves the emitter open for later replies with the same id. A
        // disposed emitter falls back to the listeners.
        if (request != null && request.attachment instanceof ObservableEmitter
            && !((ObservableEmitter) request.attachment).isDisposed()) {
            ((ObservableEmitter) request.attachment).onNext(params);
        } else {
            QuoteManager.getInstance().notifyPush(params);
        }
    }

    public void handleKline(long requestId, JinceMsgIDProto.EnumMsgID msgID, ByteString data) throws InvalidProtocolBufferException {
        handleBars(requestId, DataType.KLINE, data);
    }

    public void handleKlineIndicator(long requestId, ByteString data) throws InvalidProtocolBufferException {
        // Indicator replies take the same path with type KLINE, so listeners cannot tell them
        // apart by dataType.
        handleBars(requestId, DataType.KLINE, data);
    }

    public void handleMin(long requestId, JinceMsgIDProto.EnumMsgID msgID, ByteString data) throws InvalidProtocolBufferException {
        // Minute bars take the same emitter or listener routing as K-lines, with dataType MIN.
        handleBars(requestId, DataType.MIN, data);
    }

    public void handleMMP(long requestId, JinceMsgIDProto.EnumMsgID msgID, ByteString data) throws InvalidProtocolBufferException {
        Service.Response response = Service.Response.parseFrom(data);
        // Only the first item is read; an empty reply pushes nothing.
        if (!response.getItemsList().isEmpty()) {
            push(DataType.MMP, response, DynaOuterClass.Mmp.parseFrom(response.getItemsList().get(0)));
        }
    }

    public void handleTick(long requestId, JinceMsgIDProto.EnumMsgID msgID, ByteString data) throws InvalidProtocolBufferException {
        Service.Response response = Service.Response.parseFrom(data);
        // The ticks are queued in the order the reply lists them.
        ConcurrentLinkedQueue<TickOuterClass.Tick> ticks = new ConcurrentLinkedQueue<>();
        for (ByteString item : response.getItemsList()) {
            ticks.add(TickOuterClass.Tick.parseFrom(item));
        }
        push(DataType.TICK, response, ticks);
    }

    public void handleStatistics(long requestId, JinceMsgIDProto.EnumMsgID msgID, ByteString data) throws InvalidProtocolBufferException {
        Service.Response response = Service.Response.parseFrom(data);
        // An empty reply touches neither the cache nor the listeners.
        if (response.getItemsList().isEmpty()) {
            return;
        }
        QuoteStatistics statistics = QuoteStatistics.parseFrom(response.getItemsList().get(0));
        // The cache is updated before listeners are posted, so a listener reading QuoteCache or
        // PriceCalculator sees the new values.
        QuoteCache.putStatistics(response.getMarket(), response.getInstrument(), statistics);
        QuoteManager.getInstance().notifyStatistics(response.getMarket(), response.getInstrument(), statistics);
    }

    /** The static code table: its items are passed on as received. */
    public void handleStatic(long requestId, JinceMsgIDProto.EnumMsgID msgID, ByteString data) throws InvalidProtocolBufferException {
        Service.Response response = Service.Response.parseFrom(data);
        // The items are passed as raw ByteStrings, undecoded.
        push(DataType.STATIC, response, response.getItemsList());
    }

    /** The instruments the market trades, one id per item. */
    public void handleInstrumentList(long requestId, JinceMsgIDProto.EnumMsgID msgID, ByteString data) throws InvalidProtocolBufferException {
        Service.Response response = Service.Response.parseFrom(data);
        // The HashSet drops duplicates, and the pushed list follows set iteration order, not reply
        // order.
        Set<String> instruments = new HashSet<>();
        for (ByteString item : response.getItemsList()) {
            instruments.add(item.toStringUtf8());
        }
        // Replaces the market's earlier set. An empty reply leaves an empty set, after which
        // isExcluded is true for every instrument of that market.
        InstrumentUtil.setTradedInstruments(response.getMarket(), instruments);
        push(DataType.INSTRUMENTLIST, response, new ArrayList<>(instruments));
    }

    public void handleInstrumentStatus(long requestId, JinceMsgIDProto.EnumMsgID msgID, ByteString data) throws InvalidProtocolBufferException {
        Service.Response response = Service.Response.parseFrom(data);
        if (!response.getItemsList().isEmpty()) {
            // Only the first item is decoded; an empty reply pushes nothing.
            push(DataType.INSTRUMENTSTATUS, response, Inststatus.InstStatus.parseFrom(response.getItemsList().get(0)));
        }
    }
}
