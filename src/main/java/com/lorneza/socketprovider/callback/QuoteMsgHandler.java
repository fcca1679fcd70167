/*
 * Turns quote responses from a socket connection into data objects and passes each to an
 * overridable hook, then to deliver for logging. onReceiveMessage first asks isShouldProcess
 * whether the message belongs to the current request, using the shared fields expectedReqId and
 * ignoreReqIdMismatch; filtering applies only once expectedReqId is set. It then switches on the
 * message id, parses the body (decompressing it for the level-2 types) and, for an OK result,
 * converts it and calls the matching hook. A non-OK result is handed to onErrorMessage, which
 * reparses the body as a ResponseError. Both paths catch every Throwable and log it as a subscribe
 * failure.
 */
package com.lorneza.socketprovider.callback;

import com.lorneza.app.stock.protobuf.BaseProto;
import com.lorneza.app.stock.protobuf.MsgIDProto;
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
import com.lorneza.data.level2.EntrustPriceLevel;
import com.lorneza.data.level2.EntrustTotalInfo;
import com.lorneza.data.level2.EntrustTransInfo;
import com.lorneza.data.level2.EntrustTransInfoTop1;
import com.lorneza.data.level2.PriceLevelTenInfo;
import com.lorneza.data.level2.dealtickrel.DealTickRel;
import com.lorneza.data.level2.dealtickrel.FormDetailInfo;
import com.lorneza.socketprovider.Connection2;
import com.lorneza.socketprovider.QuoteConverter;
import com.lorneza.socketprovider.SocketLogger;
import com.lorneza.socketprovider.convert.ProtoConverter;
import com.lorneza.socketprovider.json.Decompressor;

import java.util.List;

/**
 * Every hook below is empty, so a subclass overrides only the ones it needs; onReceiveMessage is
 * final, so the parse-and-dispatch order stays fixed and only the reactions to it change.
 */
public class QuoteMsgHandler implements QuoteMsgListener {

    /**
     * Null disables request-id filtering entirely; any other value must match the reply head's
     * request id for the message to be processed, unless ignoreReqIdMismatch is set.
     */
    public Integer expectedReqId = null;
    /**
     * Checked only after expectedReqId is non-null and the auth filter has passed, so setting it
     * still drops auth replies that arrive outside an auth request.
     */
    public boolean ignoreReqIdMismatch;

    /**
     * Called after the hook for each converted result, so the log records exactly what the
     * subclass received; a failure inside the logger is caught and only its message is logged,
     * which keeps logging from aborting dispatch.
     */
    public <T> void deliver(Connection2 connection, T data) {
        // In raw-protobuf mode the converted object is not logged at all.
        if (!SocketLogger.INSTANCE.isProtobufRaw()) {
            try {
                SocketLogger.INSTANCE.logSuccess(connection, data);
            } catch (Exception e) {
                SocketLogger.INSTANCE.logError(e.getMessage());
            }
        }
    }

    /**
     * Passing null turns request-id filtering off again, so every later reply is processed.
     */
    public void setExpectedReqId(Integer reqId) {
        expectedReqId = reqId;
    }

    /**
     * Nothing is needed on open; the listener reacts only to messages.
     */
    @Override
    public void onOpen(Connection2 connection) {
        // 空实现
    }

    /**
     * The body, decompressed first when compressed, is parsed as ResponseError whatever the message
     * id, because the dispatcher forwards
     * the original message here for any non-OK result. An OK result is ignored. Duplicate
     * subscription and subscription limit are logged as subscribe failures, and anything else only
     * as info.
     */
    @Override
    public void onErrorMessage(Connection2 connection, BaseProto.BaseMsg msg) {
        try {
            // The body is decompressed here even for message types that onReceiveMessage parses
            // raw, so it is read the same way whichever case forwarded it.
            Service.ResponseError error = Service.ResponseError.parseFrom(Decompressor.decompressMsgData(msg));
            if (error.getResult() == Service.ServiceError.ErrServiceOK) {
                // 空实现
            } else if (error.getResult() == Service.ServiceError.ErrServiceAlreadySubscribe) {
                SocketLogger.INSTANCE.logSubscribeFailure(connection, "重复订阅：" + error.getResult().name());
            } else if (error.getResult() == Service.ServiceError.ErrServiceSubOnUpperBound) {
                SocketLogger.INSTANCE.logSubscribeFailure(connection, "订阅总量超过上限：" + error.getResult().name());
            } else {
                SocketLogger.INSTANCE.logInfo("其他（比如取消订阅回调等）：" + error.getResult().name());
            }
        } catch (Throwable e) {
            // A body that cannot be read as a ResponseError lands here and is reported as a
            // subscribe failure with the exception text.
            e.printStackTrace();
            SocketLogger.INSTANCE.logSubscribeFailure(connection, "错误场景（onErrorMessage）：" + e.getMessage());
        }
    }

    /**
     * Processing order per message: fetch the connection's stock, filter, parse, check the result
     * code, check the sub type, convert, call the hook, then log through deliver.
     */
    @Override
    public final void onReceiveMessage(Connection2 connection, BaseProto.BaseMsg msg) {
        try {
            // Stock stays null when no connection is passed, so hooks must accept a null stock.
            Stock stock = null;
            if (connection != null) {
                stock = connection.getStock();
            }
            // Filtered messages are dropped silently except for the early-auth case, which
            // isShouldProcess logs itself.
            if (!isShouldProcess(connection, msg)) {
                return;
            }
            // Ids not listed below fall to the default branch and are ignored without a log.
            switch (msg.getHead().getMsgID()) {

                case Msg_Quotation_RspAuth: {
                    // Auth bodies are parsed without decompression, and a failed auth is not
                    // forwarded to onErrorMessage; it is always reported through onAuth.
                    Service.ResponseAuth responseAuth = Service.ResponseAuth.parseFrom(msg.getBody().getMsgData());
                    // Success needs both an OK result and one of the two tags; an OK result with
                    // any other tag is treated like a failure.
                    if (responseAuth.getResult() == Service.ServiceError.ErrServiceOK
                            && ("rhAuth".equals(responseAuth.getTag()) || "l2".equals(responseAuth.getTag()))) {
                        Auth data = QuoteConverter.convertAuth(Service.ServiceError.ErrServiceOK_VALUE);
                        onAuth(data);
                        deliver(connection, data);
                    } else {
                        // Every outcome other than the accepted case is converted with the code 1
                        // rather than the server's own result value.
                        Auth data = QuoteConverter.convertAuth(1);
                        onAuth(data);
                        deliver(connection, data);
                    }
                    break;
                }
                case Msg_Quotation_RspInstrumentList: {
                    Service.ResponseInstrumentList responseInstrumentList = Service.ResponseInstrumentList.parseFrom(msg.getBody().getMsgData());
                    if (responseInstrumentList.getResult() == Service.ServiceError.ErrServiceOK) {
                        // A response whose sub type is SubOff produces no hook call and no log;
                        // only subscribe or snapshot replies reach the hook. The same check guards
                        // most cases below.
                        if (responseInstrumentList.getSub() != Service.SubType.SubOff) {
                            List<String> data = QuoteConverter.convertInstrumentList(responseInstrumentList);
                            // The stock passed to every hook comes from the connection, not from
                            // the response body.
                            onInstrumentList(stock, data);
                            deliver(connection, data);
                        }
                    } else {
                        // The whole original message is forwarded, and onErrorMessage decodes the
                        // body again as a ResponseError rather than using the response parsed
                        // here.
                        onErrorMessage(connection, msg);
                    }
                    break;
                }
                case Msg_Quotation_RspStatic: {
                    Service.ResponseStatic responseStatic = Service.ResponseStatic.parseFrom(msg.getBody().getMsgData());
                    if (responseStatic.getResult() == Service.ServiceError.ErrServiceOK) {
                        if (responseStatic.getSub() != Service.SubType.SubOff) {
                            Stock.Static data = QuoteConverter.convertStatic(responseStatic);
                            onStatic(stock, data);
                            deliver(connection, data);
                        }
                    } else {
                        onErrorMessage(connection, msg);
                    }
                    break;
                }
                case Msg_Quotation_RspInstrumentStatus: {
                    Service.ResponseInstStatus responseInstStatus = Service.ResponseInstStatus.parseFrom(msg.getBody().getMsgData());
                    if (responseInstStatus.getResult() == Service.ServiceError.ErrServiceOK) {
                        if (responseInstStatus.getSub() != Service.SubType.SubOff) {
                            int data = QuoteConverter.convertInstrumentStatus(responseInstStatus);
                            onInstrumentStatus(stock, data);
                            deliver(connection, data);
                        }
                    } else {
                        onErrorMessage(connection, msg);
                    }
                    break;
                }
                case Msg_Quotation_RspStatistics: {
                    Service.ResponseStatistics responseStatistics = Service.ResponseStatistics.parseFrom(msg.getBody().getMsgData());
                    if (responseStatistics.getResult() == Service.ServiceError.ErrServiceOK) {
                        if (responseStatistics.getSub() != Service.SubType.SubOff) {
                            Stock.Statistics data = QuoteConverter.convertStatistics(responseStatistics);
                            onStatistics(stock, data);
                            deliver(connection, data);
                        }
                    } else {
                        onErrorMessage(connection, msg);
                    }
                    break;
                }
                case Msg_Quotation_RspDyna: {
                    Service.ResponseDyna responseDyna = Service.ResponseDyna.parseFrom(msg.getBody().getMsgData());
                    if (responseDyna.getResult() == Service.ServiceError.ErrServiceOK) {
                        if (responseDyna.getSub() != Service.SubType.SubOff) {
                            // Unlike the other converters, convertDyna also receives the
                            // connection's stock, which may be null.
                            DynaQuotation data = QuoteConverter.convertDyna(responseDyna, stock);
                            onDynaQuotation(stock, data);
                            deliver(connection, data);
                        }
                    } else {
                        onErrorMessage(connection, msg);
                    }
                    break;
                }
                case Msg_Quotation_RspDynaPre: {
                    // Pre-market replies share the ResponseDyna type with the plain dyna case;
                    // only the converter and the hook differ.
                    Service.ResponseDyna responseDyna = Service.ResponseDyna.parseFrom(msg.getBody().getMsgData());
                    if (responseDyna.getResult() == Service.ServiceError.ErrServiceOK) {
                        if (responseDyna.getSub() != Service.SubType.SubOff) {
                            DynaQuotation.PreData data = QuoteConverter.convertDynaPre(responseDyna);
                            onDynaPre(stock, data);
                            deliver(connection, data);
                        }
                    } else {
                        onErrorMessage(connection, msg);
                    }
                    break;
                }
                case Msg_Quotation_RspDynaPost: {
                    // Same ResponseDyna parsing again, converted to post-market data for
                    // onDynaPost.
                    Service.ResponseDyna responseDyna = Service.ResponseDyna.parseFrom(msg.getBody().getMsgData());
                    if (responseDyna.getResult() == Service.ServiceError.ErrServiceOK) {
                        if (responseDyna.getSub() != Service.SubType.SubOff) {
                            DynaQuotation.PostData data = QuoteConverter.convertDynaPost(responseDyna);
                            onDynaPost(stock, data);
                            deliver(connection, data);
                        }
                    } else {
                        onErrorMessage(connection, msg);
                    }
                    break;
                }
                case Msg_Quotation_RspTick: {
                    Service.ResponseTick responseTick = Service.ResponseTick.parseFrom(msg.getBody().getMsgData());
                    if (responseTick.getResult() == Service.ServiceError.ErrServiceOK) {
                        if (responseTick.getSub() != Service.SubType.SubOff) {
                            List<Tick> ticks = QuoteConverter.convertTicks(responseTick);
                            onTick(stock, ticks);
                            deliver(connection, ticks);
                        }
                    } else {
                        onErrorMessage(connection, msg);
                    }
                    break;
                }
                case Msg_Quotation_RspMMP: {
                    Service.ResponseMmp responseMMP = Service.ResponseMmp.parseFrom(msg.getBody().getMsgData());
                    if (responseMMP.getResult() == Service.ServiceError.ErrServiceOK) {
                        if (responseMMP.getSub() != Service.SubType.SubOff) {
                            Mmp data = QuoteConverter.convertMmp(responseMMP);
                            onMmp(stock, data);
                            deliver(connection, data);
                        }
                    } else {
                        onErrorMessage(connection, msg);
                    }
                    break;
                }
                case Msg_Quotation_RspLevel2: {
                    Service.ResponseLevel2 responseLevel2 = Service.ResponseLevel2.parseFrom(msg.getBody().getMsgData());
                    if (responseLevel2.getResult() == Service.ServiceError.ErrServiceOK) {
                        if (responseLevel2.getSub() != Service.SubType.SubOff) {
                            // Level-2 quotes convert to the same Mmp type as the MMP case but
                            // reach a separate hook, so a subclass can tell the two feeds apart.
                            Mmp data = QuoteConverter.convertLevel2(responseLevel2);
                            onLevel2(stock, data);
                            deliver(connection, data);
                        }
                    } else {
                        onErrorMessage(connection, msg);
                    }
                    break;
                }
                case Msg_Quotation_RspBrokerRow: {
                    Service.ResponseBrokerRow responseBroker = Service.ResponseBrokerRow.parseFrom(msg.getBody().getMsgData());
                    if (responseBroker.getResult() == Service.ServiceError.ErrServiceOK) {
                        if (responseBroker.getSub() != Service.SubType.SubOff) {
                            Broker data = QuoteConverter.convertBroker(responseBroker);
                            onBroker(stock, data);
                            deliver(connection, data);
                        }
                    } else {
                        onErrorMessage(connection, msg);
                    }
                    break;
                }
                case Msg_Quotation_RspKline: {
                    Service.ResponseKline responseKline = Service.ResponseKline.parseFrom(msg.getBody().getMsgData());
                    if (responseKline.getResult() == Service.ServiceError.ErrServiceOK) {
                        if (responseKline.getSub() != Service.SubType.SubOff) {
                            // The period is not carried in the response, so it is recovered from
                            // the request stored on the connection.
                            Service.RequestKline request = null;
                            // If the pending request is missing or is not a kline request, onKline
                            // receives a null period; for example, a RequestKline asking for a
                            // daily period yields that same period here.
                            if (connection != null && connection.getRequest() != null
                                    && connection.getRequest() instanceof Service.RequestKline) {
                                request = (Service.RequestKline) connection.getRequest();
                            }
                            List<FdzqQuotation> dataList = QuoteConverter.convertKline(responseKline);
                            onKline(stock, request != null ? request.getPeriod() : null, dataList);
                            deliver(connection, dataList);
                        }
                    } else {
                        onErrorMessage(connection, msg);
                    }
                    break;
                }
                case Msg_Quotation_RspMin: {
                    Service.ResponseMin responseMin = Service.ResponseMin.parseFrom(msg.getBody().getMsgData());
                    if (responseMin.getResult() == Service.ServiceError.ErrServiceOK) {
                        if (responseMin.getSub() != Service.SubType.SubOff) {
                            // The three minute-line cases parse the same ResponseMin type with the
                            // same converter; only the hook chosen differs.
                            List<FdzqQuotation> dataList = QuoteConverter.convertMin(responseMin);
                            onMin(stock, dataList);
                            deliver(connection, dataList);
                        }
                    } else {
                        onErrorMessage(connection, msg);
                    }
                    break;
                }
                case Msg_Quotation_RspMinPre: {
                    Service.ResponseMin responseMin = Service.ResponseMin.parseFrom(msg.getBody().getMsgData());
                    if (responseMin.getResult() == Service.ServiceError.ErrServiceOK) {
                        if (responseMin.getSub() != Service.SubType.SubOff) {
                            List<FdzqQuotation> dataList = QuoteConverter.convertMin(responseMin);
                            onMinPre(stock, dataList);
                            deliver(connection, dataList);
                        }
                    } else {
                        onErrorMessage(connection, msg);
                    }
                    break;
                }
                case Msg_Quotation_RspMinPost: {
                    Service.ResponseMin responseMin = Service.ResponseMin.parseFrom(msg.getBody().getMsgData());
                    if (responseMin.getResult() == Service.ServiceError.ErrServiceOK) {
                        if (responseMin.getSub() != Service.SubType.SubOff) {
                            List<FdzqQuotation> dataList = QuoteConverter.convertMin(responseMin);
                            onMinPost(stock, dataList);
                            deliver(connection, dataList);
                        }
                    } else {
                        onErrorMessage(connection, msg);
                    }
                    break;
                }
                case Msg_Quotation_RspBasePrice: {
                    Service.ResponseBasePrice responseBasePrice = Service.ResponseBasePrice.parseFrom(msg.getBody().getMsgData());
                    if (responseBasePrice.getResult() == Service.ServiceError.ErrServiceOK) {
                        // Base price has no sub-type check and its hook takes no stock, so it
                        // fires for every OK reply.
                        BasePrice data = QuoteConverter.convertBasePrice(responseBasePrice);
                        onBasePrice(data);
                        deliver(connection, data);
                    } else {
                        onErrorMessage(connection, msg);
                    }
                    break;
                }

                case Msg_Quotation_RspEntrustTotalInfo: {
                    // From here on the level-2 bodies go through the decompressor before parsing,
                    // whereas the earlier cases parse the raw message data.
                    Service.ResponseEntrustTotalInfo responseEntrustTotalInfo = Service.ResponseEntrustTotalInfo.parseFrom(Decompressor.decompressMsgData(msg));
                    if (responseEntrustTotalInfo.getResult() == Service.ServiceError.ErrServiceOK) {
                        if (responseEntrustTotalInfo.getSub() != Service.SubType.SubOff) {
                            EntrustTotalInfo data = QuoteConverter.convertEntrustTotalInfo(responseEntrustTotalInfo);
                            onEntrustTotalInfo(stock, data);
                            deliver(connection, data);
                        }
                    } else {
                        onErrorMessage(connection, msg);
                    }
                    break;
                }
                case Msg_Quotation_RspEntrustDetailList: {
                    Service.ResponseEntrustDetalList responseEntrustDetalList = Service.ResponseEntrustDetalList.parseFrom(Decompressor.decompressMsgData(msg));
                    if (responseEntrustDetalList.getResult() == Service.ServiceError.ErrServiceOK) {
                        if (responseEntrustDetalList.getSub() != Service.SubType.SubOff) {
                            List<EntrustDetail> data = QuoteConverter.convertEntrustDetails(responseEntrustDetalList);
                            onEntrustDetails(stock, data);
                            deliver(connection, data);
                        }
                    } else {
                        onErrorMessage(connection, msg);
                    }
                    break;
                }

                case Msg_Quotation_RspDealTickRelList: {
                    Service.ResponseDealTickRel responseDealTickRel = Service.ResponseDealTickRel.parseFrom(Decompressor.decompressMsgData(msg));
                    if (responseDealTickRel.getResult() == Service.ServiceError.ErrServiceOK) {
                        if (responseDealTickRel.getSub() != Service.SubType.SubOff) {
                            List<DealTickRel> data = QuoteConverter.convertDealTickRels(responseDealTickRel);
                            onDealTickRel(stock, data);
                            deliver(connection, data);
                        }
                    } else {
                        onErrorMessage(connection, msg);
                    }
                    break;
                }
                case Msg_Quotation_RspFormDetailInfo: {
                    Service.ResponseFormDetailInfo responseFormDetailInfo = Service.ResponseFormDetailInfo.parseFrom(Decompressor.decompressMsgData(msg));
                    if (responseFormDetailInfo.getResult() == Service.ServiceError.ErrServiceOK) {
                        if (responseFormDetailInfo.getSub() != Service.SubType.SubOff) {
                            FormDetailInfo data = QuoteConverter.convertFormDetailInfo(responseFormDetailInfo);
                            onFormDetailInfo(stock, data);
                            deliver(connection, data);
                        }
                    } else {
                        onErrorMessage(connection, msg);
                    }
                    break;
                }
                case Msg_Quotation_RspDealTick: {
                    Service.ResponseDealTick responseDealTick = Service.ResponseDealTick.parseFrom(Decompressor.decompressMsgData(msg));
                    if (responseDealTick.getResult() == Service.ServiceError.ErrServiceOK) {
                        if (responseDealTick.getSub() != Service.SubType.SubOff) {
                            // These later level-2 cases convert a repeated field list through
                            // ProtoConverter instead of passing the whole response to
                            // QuoteConverter.
                            List<Tick> data = ProtoConverter.INSTANCE.convertDealTicks(responseDealTick.getDealTickDataList());
                            onDealTick(stock, data);
                            deliver(connection, data);
                        }
                    } else {
                        onErrorMessage(connection, msg);
                    }
                    break;
                }
                case Msg_Quotation_RspPriceLevelTenInfo: {
                    Service.ResponsePriceLevelTenInfo responsePriceLevelTenInfo = Service.ResponsePriceLevelTenInfo.parseFrom(Decompressor.decompressMsgData(msg));
                    if (responsePriceLevelTenInfo.getResult() == Service.ServiceError.ErrServiceOK) {
                        if (responsePriceLevelTenInfo.getSub() != Service.SubType.SubOff) {
                            List<PriceLevelTenInfo> data = ProtoConverter.INSTANCE.convertPriceLevelTenInfos(responsePriceLevelTenInfo.getPriceLevelTenInfoDataList());
                            onPriceLevelTenInfo(stock, data);
                            deliver(connection, data);
                        }
                    } else {
                        onErrorMessage(connection, msg);
                    }
                    break;
                }
                case Msg_Quotation_RspEntrustPriceLevel: {
                    Service.ResponseEntrustPriceLevel responseEntrustPriceLevel = Service.ResponseEntrustPriceLevel.parseFrom(Decompressor.decompressMsgData(msg));
                    if (responseEntrustPriceLevel.getResult() == Service.ServiceError.ErrServiceOK) {
                        if (responseEntrustPriceLevel.getSub() != Service.SubType.SubOff) {
                            List<EntrustPriceLevel> data = ProtoConverter.INSTANCE.convertEntrustPriceLevels(responseEntrustPriceLevel.getEntrustPriceLevelDataList());
                            onEntrustPriceLevels(stock, data);
                            deliver(connection, data);
                        }
                    } else {
                        onErrorMessage(connection, msg);
                    }
                    break;
                }
                case Msg_Quotation_RspEntrustTransInfo: {
                    Service.ResponseEntrustTransInfo responseEntrustTransInfo = Service.ResponseEntrustTransInfo.parseFrom(Decompressor.decompressMsgData(msg));
                    if (responseEntrustTransInfo.getResult() == Service.ServiceError.ErrServiceOK) {
                        if (responseEntrustTransInfo.getSub() != Service.SubType.SubOff) {
                            List<EntrustTransInfo> data = ProtoConverter.INSTANCE.convertEntrustTransInfos(responseEntrustTransInfo.getEntrustTransInfoDataList());
                            onEntrustTransInfos(stock, data);
                            deliver(connection, data);
                        }
                    } else {
                        onErrorMessage(connection, msg);
                    }
                    break;
                }
                case Msg_Quotation_RspEntrustTransInfoTop1: {
                    Service.ResponseEntrustTransInfoTop1 responseEntrustTransInfoTop1 = Service.ResponseEntrustTransInfoTop1.parseFrom(Decompressor.decompressMsgData(msg));
                    if (responseEntrustTransInfoTop1.getResult() == Service.ServiceError.ErrServiceOK) {
                        if (responseEntrustTransInfoTop1.getSub() != Service.SubType.SubOff) {
                            // The Top1 response exposes its rows under the same list accessor name
                            // as the plain trans-info response, but converts to the Top1 item
                            // type.
                            List<EntrustTransInfoTop1> data = ProtoConverter.INSTANCE.convertEntrustTransInfoTop1s(responseEntrustTransInfoTop1.getEntrustTransInfoDataList());
                            onEntrustTransInfoTop1s(stock, data);
                            deliver(connection, data);
                        }
                    } else {
                        onErrorMessage(connection, msg);
                    }
                    break;
                }
                default:
                    break;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            SocketLogger.INSTANCE.logSubscribeFailure(connection, "错误场景（onReceiveMessage）：" + e.getMessage());
        }
    }

    /**
     * Returns whether a message belongs to the current request; for example, with expectedReqId 7,
     * a reply with request id 7 passes, while id 8 is dropped unless ignoreReqIdMismatch is true.
     */
    public boolean isShouldProcess(Connection2 connection, BaseProto.BaseMsg msg) {
        // 未设置请求ID则每个回调都处理
        if (expectedReqId == null) {
            return true;
        }
        // 请求不是鉴权却收到鉴权回调时直接过滤掉
        if (connection.getRequestHead().getMsgID() != MsgIDProto.EnumMsgID.Msg_Quotation_ReqAuth
                && msg.getHead().getMsgID() == MsgIDProto.EnumMsgID.Msg_Quotation_RspAuth) {
            SocketLogger.INSTANCE.logSubscribeFailure(connection, "错误场景（isShouldProcess）：订阅在鉴权请求完成之前");
            return false;
        }

        // The and-operator binds first, so this reads as ignoreReqIdMismatch, or a non-null
        // message whose head request id equals expectedReqId.
        return ignoreReqIdMismatch || msg != null && msg.getHead().getReqID() == expectedReqId;
    }


    /**
     * 市场代码
     *
     * @param instNoList 返回股票代码列表
     */
    protected void onInstrumentList(Stock stock, List<String> instNoList) {
    }

    /**
     * 市场交易状态
     */
    protected void onInstrumentStatus(Stock stock, int status) {
    }

    /**
     * 静态详细数据
     *
     * @param stock 股票代码
     */
    protected void onStatic(Stock stock, Stock.Static data) {
    }

    /**
     * 统计数据
     *
     * @param stock 股票代码
     */
    protected void onStatistics(Stock stock, Stock.Statistics data) {
    }

    /**
     * 动态行情数据
     *
     * @param stock 股票代码
     */
    protected void onDynaQuotation(Stock stock, DynaQuotation data) {
    }

    /***
     * 动态盘前行情
     * @param stock 股票代码
     */
    protected void onDynaPre(Stock stock, DynaQuotation.PreData data) {
    }

    /***
     * 动态盘后行情
     * @param stock 股票代码
     */
    protected void onDynaPost(Stock stock, DynaQuotation.PostData data) {
    }

    /**
     * 逐笔成交推送
     *
     * @param stock 股票代码
     */
    protected void onTick(Stock stock, List<Tick> dataList) {
    }

    /**
     * 买卖盘口数据
     *
     * @param stock 股票代码
     */
    protected void onMmp(Stock stock, Mmp data) {
    }


    /**
     * Level2 行情
     *
     * @param stock 股票代码
     */
    protected void onLevel2(Stock stock, Mmp data) {
    }

    /***
     * 经纪商队列信息
     * @param stock 股票代码
     */
    protected void onBroker(Stock stock, Broker data) {
    }

    /**
     * K线数据
     *
     * @param stock 股票
     */
    protected void onKline(Stock stock, Service.PeriodType period, List<FdzqQuotation> dataList) {
    }

    /**
     * 分时走势
     *
     * @param stock 股票代码
     */
    protected void onMin(Stock stock, List<FdzqQuotation> stockData) {
    }

    /***
     * 盘前分时走势
     * @param stock 股票代码
     */
    protected void onMinPre(Stock stock, List<FdzqQuotation> stockData) {
    }

    /***
     * 盘后分时走势
     * @param stock 股票代码
     */
    protected void onMinPost(Stock stock, List<FdzqQuotation> stockData) {
    }

    /***
     * 基准价
     */
    protected void onBasePrice(BasePrice BasePrice) {
    }


    /***
     * 鉴权回调
     */
    protected void onAuth(Auth auth) {
        // 空实现
    }


    /*
     * Level2 数据回调
     */

    protected void onEntrustTotalInfo(Stock stock, EntrustTotalInfo entrustTotalInfo) {
    }

    /**
     * Receives the decompressed entrust detail list for the connection's stock.
     */
    protected void onEntrustDetails(Stock stock, List<EntrustDetail> entrustDetailList) {
    }

    /**
     * Called for deal-tick relation lists, only when the reply's sub type is not SubOff.
     */
    protected void onDealTickRel(Stock stock, List<DealTickRel> dealTickRelList) {
    }

    /**
     * Receives the single form detail object converted from the decompressed reply.
     */
    protected void onFormDetailInfo(Stock stock, FormDetailInfo formDetailInfo) {
    }

    /**
     * Gets the same Tick type as onTick, but built by ProtoConverter from the level-2 deal-tick
     * reply.
     */
    protected void onDealTick(Stock stock, List<Tick> tickList) {
    }

    /**
     * Receives ten-level price rows converted from the reply's repeated data list.
     */
    protected void onPriceLevelTenInfo(Stock stock, List<PriceLevelTenInfo> priceLevelTenInfoList) {
    }

    /**
     * Receives per-price entrust levels converted by ProtoConverter.
     */
    protected void onEntrustPriceLevels(Stock stock, List<EntrustPriceLevel> entrustPriceLevels) {
    }

    /**
     * Receives entrust transaction rows from the trans-info reply.
     */
    protected void onEntrustTransInfos(Stock stock, List<EntrustTransInfo> entrustTransInfoList) {
    }

    /**
     * Receives Top1 transaction rows from the Top1 reply's data list.
     */
    protected void onEntrustTransInfoTop1s(Stock stock, List<EntrustTransInfoTop1> entrustTransInfoTop1List) {
    }

}
