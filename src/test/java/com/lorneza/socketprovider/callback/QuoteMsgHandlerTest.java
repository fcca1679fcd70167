/*
 * Feeds hand-built replies to QuoteMsgHandler.onReceiveMessage. Each test wraps a Service response
 * in a BaseMsg whose head carries the message ID, pairs it with a stock through
 * Connection2.create, and overrides one callback to capture what the handler decodes. The
 * deal-tick test first round-trips the message through the socket's 4-byte length frame. The plate
 * test checks the decoded quotation through StockFormatter, as the plate panel shows it.
 */
package com.lorneza.socketprovider.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.lorneza.StockFormatter;
import com.lorneza.app.stock.protobuf.BaseProto;
import com.lorneza.app.stock.protobuf.MsgIDProto;
import com.lorneza.app.stock.protobuf.quote.DynaOuterClass;
import com.lorneza.app.stock.protobuf.quote.Level2OuterClass;
import com.lorneza.app.stock.protobuf.quote.Service;
import com.lorneza.data.DynaQuotation;
import com.lorneza.data.Stock;
import com.lorneza.data.Tick;
import com.lorneza.socketprovider.Connection2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.List;

/** A level-2 deal tick reply goes over the wire frame and comes out of QuoteMsgHandler as Ticks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuoteMsgHandlerTest {

    @Test
    public void dealTickReplyReachesOnDealTick() throws Exception {
        Service.ResponseDealTick reply = Service.ResponseDealTick.newBuilder()
                .setResult(Service.ServiceError.ErrServiceOK)
                .setSub(Service.SubType.SubOn)
                .addDealTickData(Level2OuterClass.DealTick.newBuilder()
                        .setId(7).setTime(93000).setPrice(12345).setVolume(300)
                        .setInoutFlag(Level2OuterClass.InoutFlag.InoutBuy))
                .build();
        // RspDealTick in the head is what makes the handler decode the body's bytes as a deal-tick
        // reply.
        BaseProto.BaseMsg sent = BaseProto.BaseMsg.newBuilder()
                .setHead(BaseProto.BaseHead.newBuilder()
                        .setMsgID(MsgIDProto.EnumMsgID.Msg_Quotation_RspDealTick).setReqID(1000001))
                .setBody(BaseProto.BaseBody.newBuilder().setMsgData(reply.toByteString()))
                .build();

        // the socket frame: 4-byte length, then the message
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(sent.getSerializedSize());
        sent.writeTo(out);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        // Reads back exactly what was written, the length and then that many bytes, as the socket
        // reader does.
        byte[] frame = new byte[in.readInt()];
        in.readFully(frame);
        BaseProto.BaseMsg received = BaseProto.BaseMsg.parseFrom(frame);

        Stock stock = new Stock();
        stock.market = "sh";
        stock.symbol = "600000";
        // A one-element array lets the anonymous handler store the ticks, since a local it
        // captures must be effectively final.
        final List<Tick>[] got = new List[1];
        QuoteMsgHandler handler = new QuoteMsgHandler() {
            @Override
            protected void onDealTick(Stock s, List<Tick> ticks) {
                got[0] = ticks;
            }
        };
        // Connection2 ties the message to the stock, which reaches onDealTick as its first
        // argument.
        handler.onReceiveMessage(Connection2.create(received, stock), received);

        assertNotNull(got[0]);
        assertEquals(1, got[0].size());
        Tick tick = got[0].get(0);
        assertEquals(7, tick.id);
        // For this stock the integer price 12345 comes out as 12.345, so the handler divides it by
        // 1000.
        assertEquals(12.345, tick.price, 1e-9);
        assertEquals(300, tick.volume);
        // property holds the InoutFlag's protobuf number, not the enum constant.
        assertEquals(Level2OuterClass.InoutFlag.InoutBuy_VALUE, tick.property);
    }

    @Test
    public void plateDynaCarriesItsUpAndDownCountsToThePlatePanel() throws Exception {
        Service.ResponseDyna reply = Service.ResponseDyna.newBuilder()
                .setResult(Service.ServiceError.ErrServiceOK).setSub(Service.SubType.SubOn)
                .setDyna(DynaOuterClass.Dyna.newBuilder().setKindsUpdown(
                        DynaOuterClass.KindsUpdownInfo.newBuilder().setUpNum(29).setDownNum(7).setFlatNum(2)))
                .build();
        BaseProto.BaseMsg msg = BaseProto.BaseMsg.newBuilder()
                .setHead(BaseProto.BaseHead.newBuilder()
                        .setMsgID(MsgIDProto.EnumMsgID.Msg_Quotation_RspDyna).setReqID(1000002))
                .setBody(BaseProto.BaseBody.newBuilder().setMsgData(reply.toByteString()))
                .build();
        // The dyna carries no code, so the plate's market and symbol reach the handler only
        // through Connection2.
        Stock plate = new Stock();
        plate.market = "AHZSECTOR";
        plate.symbol = "BK0475";
        new QuoteMsgHandler() {
            @Override
            protected void onDynaQuotation(Stock s, DynaQuotation data) {
                // as QuotePushListener does for the held stock
                plate.dynaQuotation = new DynaQuotation();
                // copy fills the plate's own quotation so the formatters read it from the plate.
                plate.dynaQuotation.copy(data);
            }
        }.onReceiveMessage(Connection2.create(msg, plate), msg);

        // 涨家数 and 跌家数 of PlatePankouFragment
        assertEquals("29", StockFormatter.formatVolumeRatio(plate));
        // For a plate, the up count 29 appears in the volume-ratio slot and the down count 7 in
        // the extra-value slot; the flat count 2 is not checked.
        assertEquals("7", StockFormatter.formatExtraValue(plate));
    }
}
