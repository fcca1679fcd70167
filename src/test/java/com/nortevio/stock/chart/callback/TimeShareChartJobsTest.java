/*
 * Runs a time-share load end to end over a real socket. A loopback ServerSocket thread plays the
 * quote server: it reads length-prefixed protobuf BaseMsg frames and answers auth and
 * minute-subscription requests. The test stores an auth token, points SocketManager at the server
 * and connects through AuthHelper. It then asks CategoryChart for avg NORMAL data and pumps the
 * main looper until a non-empty FUTURE delivery arrives. tearDown drops the socket manager's
 * connection before closing the server socket, which ends the serving loop.
 */
package com.nortevio.stock.chart.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.lorneza.app.stock.protobuf.BaseProto;
import com.lorneza.app.stock.protobuf.MsgIDProto;
import com.lorneza.app.stock.protobuf.quote.KlineOuterClass;
import com.lorneza.app.stock.protobuf.quote.Service;
import com.lorneza.socketprovider.SocketManager;
import com.lorneza.socketprovider.SocketStartListener;
import com.lorneza.socketprovider.json.AuthHelper;
import com.nortevio.stock.chart.model.CategoryInfo;
import com.nortevio.stock.chart.model.FQType;
import com.nortevio.stock.chart.model.LineType;
import com.nortevio.stock.chart.model.QueryType;
import com.nortevio.stock.chart.model.QuoteData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The time-share chart's data as the stock detail chart loads it: CategoryChart.loadData(avg,
 * NORMAL) answers at once, then chains the FUTURE load, which subscribes the minute bars on the
 * quote socket (a local ServerSocket); the pushed minutes reach the chart's data listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeShareChartJobsTest {

    private ServerSocket server;
    /**
     * Message ID names in arrival order, written by the server thread and read by the test thread.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();

    @After
    public void tearDown() throws Exception {
        // SocketManager is a process-wide default, so its connection is dropped after each test.
        // Closing the server then makes accept throw, which ends serve.
        SocketManager.getDefault().disconnect();
        server.close();
    }

    /**
     * A frame is a 4-byte big-endian length, read by readInt, followed by that many bytes of
     * BaseMsg. readFully blocks until the whole frame has arrived.
     */
    private static BaseProto.BaseMsg read(DataInputStream in) throws Exception {
        byte[] frame = new byte[in.readInt()];
        in.readFully(frame);
        return BaseProto.BaseMsg.parseFrom(frame);
    }

    /**
     * The reverse of read. The reply's head echoes the request's reqId, the body bytes are wrapped
     * in BaseBody, and the length prefix is written before the message.
     */
    private static void write(DataOutputStream out, MsgIDProto.EnumMsgID id, long reqId, com.google.protobuf.MessageLite body) throws Exception {
        BaseProto.BaseMsg msg = BaseProto.BaseMsg.newBuilder()
                .setHead(BaseProto.BaseHead.newBuilder().setMsgID(id).setReqID(reqId))
                .setBody(BaseProto.BaseBody.newBuilder().setMsgData(body.toByteString()))
                .build();
        // getSerializedSize is the exact byte count writeTo produces, so the prefix matches the
        // frame that follows.
        out.writeInt(msg.getSerializedSize());
        msg.writeTo(out);
        out.flush();
    }

    /** A quote server that accepts the auth and answers the minute subscription with two bars. */
    private void serve() {
        while (!server.isClosed()) serveOne();
    }

    /** One client until it goes away (a client that reconnects is served again). */
    private void serveOne() {
        // Each accepted client is read until a read fails or it closes. Any exception, including
        // end of stream, ends this client, and serve then accepts the next one.
        try (Socket client = server.accept()) {
            DataInputStream in = new DataInputStream(client.getInputStream());
            DataOutputStream out = new DataOutputStream(client.getOutputStream());
            while (true) {
                BaseProto.BaseMsg msg = read(in);
                requests.add(msg.getHead().getMsgID().name());
                // Only auth and minute requests get answers. Other message IDs are recorded and
                // left unanswered.
                if (msg.getHead().getMsgID() == MsgIDProto.EnumMsgID.Msg_Quotation_ReqAuth) {
                    write(out, MsgIDProto.EnumMsgID.Msg_Quotation_RspAuth, msg.getHead().getReqID(),
                            Service.ResponseAuth.newBuilder().setResult(Service.ServiceError.ErrServiceOK).setTag("rhAuth").build());
                } else if (msg.getHead().getMsgID() == MsgIDProto.EnumMsgID.Msg_Quotation_ReqMin) {
                    // The two minute bars close at 10.1 and 10.3, the order the test expects them
                    // in.
                    write(out, MsgIDProto.EnumMsgID.Msg_Quotation_RspMin, msg.getHead().getReqID(),
                            Service.ResponseMin.newBuilder().setResult(Service.ServiceError.ErrServiceOK).setSub(Service.SubType.SubOn)
                                    .addMinData(KlineOuterClass.Kline.newBuilder().setTime(1709515860L).setOpen(10).setClose(10.1).setHigh(10.2).setLow(9.9).setVolume(300))
                                    .addMinData(KlineOuterClass.Kline.newBuilder().setTime(1709515920L).setOpen(10.1).setClose(10.3).setHigh(10.3).setLow(10.1).setVolume(200))
                                    .build());
                }
            }
        } catch (Exception ignored) {
            // the client went away
        }
    }

    @Test
    public void timeShareLoadSubscribesMinutesAndTheirPushReachesTheChart() throws Exception {
        // A backlog of 1 on the loopback address with a system-chosen port, which is read back for
        // setAddress.
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(this::serve).start();
        Context app = RuntimeEnvironment.getApplication();
        // The token ends in the current time after an @. commit() writes synchronously, so the
        // value is stored before connect reads preferences.
        app.getSharedPreferences("auth_sp", Context.MODE_PRIVATE).edit()
                .putString("auth_keynormal", "token@" + System.currentTimeMillis()).commit();
        SocketManager.getDefault().setAddress("localhost", server.getLocalPort());
        // The start listener ignores both outcomes. The test relies on the minute push, not on
        // connection callbacks.
        AuthHelper.connect(app, "com.example.client", "client-id", false, "normal", new SocketStartListener() {
            @Override public void onStartFailed(String level, String message) { }
            @Override public void onStartFinished(String level) { }
        });

        CategoryInfo info = new CategoryInfo();
        info.id = "sh600000";
        info.setMarketCode("sh", "600000");
        CategoryChart chart = CategoryChart.getInstance(info);
        List<String> loads = new CopyOnWriteArrayList<>();
        List<List<QuoteData>> future = new CopyOnWriteArrayList<>();
        chart.addDataListener(new ChartView2() {
            @Override public boolean isActive() { return true; }
            @Override public void onLineChanged(LineType lineType, FQType fqType) { }
            @Override public void onDataLoaded(List<QuoteData> quotes, String stock, LineType lineType, QueryType queryType, FQType fqType) {
                loads.add(stock + " " + lineType + " " + queryType + " " + (quotes == null ? -1 : quotes.size()));
                if (queryType == QueryType.FUTURE && quotes != null && !quotes.isEmpty()) future.add(quotes);
            }
            @Override public void onDataFailed(String msg, LineType lineType, QueryType queryType, FQType fqType) {
                loads.add("failed " + lineType + " " + queryType);
            }
        });
        chart.setLineType(LineType.avg);
        chart.setRealtimeEnabled(false);
        chart.loadData(LineType.avg, QueryType.NORMAL, FQType.QFQ);

        // Robolectric's main looper does not run by itself. It is idled every 20 ms to deliver
        // posted callbacks, until the first FUTURE list arrives or 30 seconds pass.
        for (long end = System.currentTimeMillis() + 30_000; future.isEmpty() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // the NORMAL load answers at once with nothing; the FUTURE load it chains waits for the socket
        assertEquals("sh600000 avg NORMAL 0", loads.get(0));
        assertEquals("sh600000 avg FUTURE 0", loads.get(1));
        assertTrue(requests.toString(), requests.contains("Msg_Quotation_ReqMin"));
        // one chart update a minute reply (a slow machine may resend the subscription after a reconnect)
        assertTrue(loads.toString(), future.size() <= requests.stream().filter("Msg_Quotation_ReqMin"::equals).count());
        List<QuoteData> minutes = future.get(0);
        assertEquals(2, minutes.size());
        assertEquals(10.1f, minutes.get(0).close, 1e-4f);
        assertEquals(10.3f, minutes.get(1).close, 1e-4f);
        assertTrue("the newest minute carries the live price", minutes.get(1).quotePrice);
        assertNotNull(chart.getCachedQuotes(LineType.avg, FQType.QFQ));
        // The cache holds exactly the two pushed minutes under avg and QFQ.
        assertEquals(2, chart.getCachedQuotes(LineType.avg, FQType.QFQ).size());
    }
}
