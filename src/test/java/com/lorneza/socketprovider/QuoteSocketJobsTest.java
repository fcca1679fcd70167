/*
 * Drives the quote socket end to end against a loopback ServerSocket that plays the server. Each
 * test caches an auth token, points the named SocketManager at the local port and starts it
 * through AuthHelper.connect, then accepts the connection and reads and writes BaseMsg frames by
 * hand. The read and write helpers use one framing, a 4-byte big-endian length followed by the
 * serialized message. Every reply echoes the reqID from the request's head, which is how the app
 * matches a reply to its waiting request or subscription. tearDown disconnects both the "normal"
 * and "lv2" managers and closes the latest server.
 */
package com.lorneza.socketprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.lorneza.app.stock.protobuf.BaseProto;
import com.lorneza.app.stock.protobuf.MsgIDProto;
import com.lorneza.app.stock.protobuf.quote.DynaOuterClass;
import com.lorneza.app.stock.protobuf.quote.Service;
import com.lorneza.data.DynaQuotation;
import com.lorneza.data.Stock;
import com.lorneza.socketprovider.callback.ConnectionListener2;
import com.lorneza.socketprovider.json.AuthHelper;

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
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The stock quote socket as the app starts it (AuthHelper.connect with a cached token, then
 * SocketManager connects, authenticates and sends what QuoteSocketHelper queued), against a local
 * ServerSocket speaking the length-prefixed BaseMsg frames.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuoteSocketJobsTest {

    /**
     * The listener from the latest start call; start overwrites it, so a test that starts twice
     * must keep its own reference to the first one.
     */
    private ServerSocket server;

    @After
    public void tearDown() throws Exception {
        // Both names are disconnected because tests start either one, and a connection left open
        // would carry into the next test.
        SocketManager.getInstance("normal").disconnect();
        SocketManager.getInstance("lv2").disconnect();
        server.close();
    }

    private static Stock stock(String market, String symbol) {
        Stock stock = new Stock();
        stock.market = market;
        stock.symbol = symbol;
        return stock;
    }

    private static BaseProto.BaseMsg read(DataInputStream in) throws Exception {
        // readInt takes the 4-byte big-endian length; readFully then blocks until that many bytes
        // arrive, throwing on end of stream or when the socket's read timeout runs out.
        byte[] frame = new byte[in.readInt()];
        in.readFully(frame);
        return BaseProto.BaseMsg.parseFrom(frame);
    }

    private static void write(DataOutputStream out, MsgIDProto.EnumMsgID id, long reqId, com.google.protobuf.MessageLite body) throws Exception {
        BaseProto.BaseMsg msg = BaseProto.BaseMsg.newBuilder()
                .setHead(BaseProto.BaseHead.newBuilder().setMsgID(id).setReqID(reqId))
                .setBody(BaseProto.BaseBody.newBuilder().setMsgData(body.toByteString()))
                .build();
        // Same framing as read: length first, then the message; flush pushes it out at once
        // because the app side is waiting for it.
        out.writeInt(msg.getSerializedSize());
        msg.writeTo(out);
        out.flush();
    }

    /** Starts the named socket the way SocketSubscriptionManager does, with a token cached today. */
    private void start(String name, SocketStartListener listener) throws Exception {
        // Port 0 lets the system pick a free port, a backlog of 1 covers the single connection
        // each start expects, and binding to loopback keeps it local.
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, unlike apply, so the token is stored before
        // AuthHelper.connect reads it. The stored value is the token, an '@', then the current
        // time in milliseconds.
        app.getSharedPreferences("auth_sp", Context.MODE_PRIVATE).edit()
                .putString("auth_key" + name, "cached-token@" + System.currentTimeMillis()).commit();
        // The address is set before connect so the manager opens its socket to this test's server.
        SocketManager.getInstance(name).setAddress("localhost", server.getLocalPort());
        AuthHelper.connect(app, "com.example.client", "client-id", false, name, listener);
    }

    @Test
    public void subscriptionQueuedBeforeConnectIsSentAfterAuthAndItsPushesArrive() throws Exception {
        BlockingQueue<DynaQuotation> pushes = new LinkedBlockingQueue<>();
        // queued while no connection exists: a subscription waits for the connection
        QuoteSocketHelper.subscribeDyna(stock("sh", "600000"), true, new HandlerDispatchListener<DynaQuotation>() {
            @Override
            protected void onData(DynaQuotation data) {
                pushes.add(data);
            }
        });
        // Counted down by onStartFinished; the test waits up to 5 seconds for it before accepting
        // the connection.
        CountDownLatch started = new CountDownLatch(1);
        start("normal", new SocketStartListener() {
            @Override public void onStartFailed(String level, String message) { }
            @Override public void onStartFinished(String level) { started.countDown(); }
        });
        assertTrue(started.await(5, TimeUnit.SECONDS));

        // accept blocks until the app's socket arrives; the 10-second read timeout makes a missing
        // frame fail the test instead of hanging it.
        Socket client = server.accept();
        client.setSoTimeout(10_000);
        DataInputStream in = new DataInputStream(client.getInputStream());
        DataOutputStream out = new DataOutputStream(client.getOutputStream());
        // The first frame on the new connection is the auth request, ahead of the subscription
        // queued earlier.
        BaseProto.BaseMsg auth = read(in);
        assertEquals(MsgIDProto.EnumMsgID.Msg_Quotation_ReqAuth, auth.getHead().getMsgID());
        Service.RequestAuth authRequest = Service.RequestAuth.parseFrom(auth.getBody().getMsgData());
        // The stored value carried an '@' and a timestamp; only the part before '@' is sent as the
        // token. The normal socket tags its auth "rhAuth".
        assertEquals("cached-token", authRequest.getToken());
        assertEquals("rhAuth", authRequest.getTag());
        // The answer reuses the request's reqID so the app matches it to its auth request;
        // ErrServiceOK lets the queued requests go out.
        write(out, MsgIDProto.EnumMsgID.Msg_Quotation_RspAuth, auth.getHead().getReqID(),
                Service.ResponseAuth.newBuilder().setResult(Service.ServiceError.ErrServiceOK).setTag("rhAuth").build());

        // The subscription queued before start arrives only after the accepted auth, as a ReqDyna
        // with SubOn for 600000.
        BaseProto.BaseMsg dyna = read(in);
        assertEquals(MsgIDProto.EnumMsgID.Msg_Quotation_ReqDyna, dyna.getHead().getMsgID());
        Service.RequestQuote request = Service.RequestQuote.parseFrom(dyna.getBody().getMsgData());
        assertEquals("600000", request.getInstruments(0).getSymbol());
        assertEquals(Service.SubType.SubOn, request.getSub());
        // two pushes under the subscription's request id both reach its listener
        for (double price : new double[]{10.5, 10.6}) {
            // Both pushes carry the subscription's reqID, so a SubOn subscription must stay
            // registered after its first reply; the listener gets 10.5 and then 10.6, in that
            // order.
            write(out, MsgIDProto.EnumMsgID.Msg_Quotation_RspDyna, dyna.getHead().getReqID(),
                    Service.ResponseDyna.newBuilder().setResult(Service.ServiceError.ErrServiceOK).setSub(Service.SubType.SubOn)
                            .setDyna(DynaOuterClass.Dyna.newBuilder().setLastPrice(price)).build());
        }
        // poll waits up to 5 seconds; if nothing came, the null makes the field access throw and
        // the test fails.
        assertEquals(10.5, pushes.poll(5, TimeUnit.SECONDS).lastPrice, 1e-9);
        assertEquals(10.6, pushes.poll(5, TimeUnit.SECONDS).lastPrice, 1e-9);
        assertTrue(SocketManager.getDefault().isConnected());
        client.close();
    }

    @Test
    public void reconnectLeftByAClosedConnectionDoesNotTakeOverTheNextConnection() throws Exception {
        // A listener that ignores both outcomes: this test waits on the server side through
        // authorize instead of onStartFinished.
        SocketStartListener listener = new SocketStartListener() {
            @Override public void onStartFailed(String level, String message) { }
            @Override public void onStartFinished(String level) { }
        };
        start("normal", listener);
        Socket first = server.accept();
        // authorize returns only once the app has taken the auth answer, so the connection is
        // fully up before the server closes it.
        authorize(first);
        // the server closes the connection: a reconnect is scheduled for after its delay
        first.close();
        while (SocketManager.getDefault().isConnected()) Thread.sleep(10);
        // The old listener is closed once the app has seen the drop; the next start binds a new
        // ServerSocket and points the manager at its port.
        server.close();
        // a new connect before that delay ends gets its auth request on its own connection
        start("normal", listener);
        // The auth request must arrive on this new connection; if the pending reconnect had
        // replaced it, no frame would come here and read would fail after 10 seconds.
        Socket client = server.accept();
        client.setSoTimeout(10_000);
        authorize(client);
        client.close();
    }

    @Test
    public void connectWhileConnectedIsNotUndoneByTheClosedConnectionsReader() throws Exception {
        SocketStartListener listener = new SocketStartListener() {
            @Override public void onStartFailed(String level, String message) { }
            @Override public void onStartFinished(String level) { }
        };
        start("normal", listener);
        // start replaces server, so the first listener is kept here to be closed at the end.
        ServerSocket firstServer = server;
        Socket first = server.accept();
        authorize(first);
        // Counts onLoginResult calls from the moment the first connection is authorized; the
        // restart below must add exactly one.
        AtomicInteger closes = new AtomicInteger();
        SocketManager.getDefault().addListener(new ConnectionListener2() {
            @Override public void onConnected() { }
            @Override public void onLoginResult(boolean logout) { closes.incrementAndGet(); }
            @Override public void onDisconnected() { }
            @Override public void onReconnecting() { }
            @Override public void onHeartbeat(long alive) { }
        });
        // a new start while connected (the app reopened) closes the live connection itself; its
        // reader must not report that close as a drop, which took the new connection down
        start("normal", listener);
        // server is now the second listener; the timeout makes accept fail after 10 seconds
        // instead of blocking for good.
        server.setSoTimeout(10_000);
        Socket client = server.accept();
        client.setSoTimeout(10_000);
        authorize(client);
        // Exactly one call, the app's own close of the live connection; a second, from the closed
        // connection's reader, would make the count 2.
        assertEquals("only the app's own close", 1, closes.get());
        assertTrue(SocketManager.getDefault().isConnected());
        client.close();
        // The first socket and its listener are closed only after the new connection has been
        // checked, so their close cannot affect the assertions above.
        first.close();
        firstServer.close();
    }

    /** Reads the auth request on that connection and accepts it; returns when the app has the answer. */
    private static void authorize(Socket client) throws Exception {
        // A fresh DataInputStream is enough because in each caller nothing has read from this
        // socket before.
        BaseProto.BaseMsg auth = read(new DataInputStream(client.getInputStream()));
        assertEquals(MsgIDProto.EnumMsgID.Msg_Quotation_ReqAuth, auth.getHead().getMsgID());
        write(new DataOutputStream(client.getOutputStream()), MsgIDProto.EnumMsgID.Msg_Quotation_RspAuth, auth.getHead().getReqID(),
                Service.ResponseAuth.newBuilder().setResult(Service.ServiceError.ErrServiceOK).setTag("rhAuth").build());
        // Polls every 10 ms, for at most 5 seconds, until getPacket no longer finds the auth
        // request under its reqID. authorize therefore returns only after the app has handled the
        // answer. The long reqID is cast to the int key that getPacket takes.
        for (long end = System.currentTimeMillis() + 5000; SocketManager.getDefault().getPacket((int) auth.getHead().getReqID()) != null; Thread.sleep(10)) {
            assertTrue("the app takes the auth answer", System.currentTimeMillis() < end);
        }
    }

    @Test
    public void stockListSubscriptionAsksForEachStocksStaticDataWhichCarriesItsName() throws Exception {
        CountDownLatch started = new CountDownLatch(1);
        start("normal", new SocketStartListener() {
            @Override public void onStartFailed(String level, String message) { }
            @Override public void onStartFinished(String level) { started.countDown(); }
        });
        assertTrue(started.await(5, TimeUnit.SECONDS));
        Socket client = server.accept();
        client.setSoTimeout(10_000);
        DataInputStream in = new DataInputStream(client.getInputStream());
        DataOutputStream out = new DataOutputStream(client.getOutputStream());
        // The auth request is read but not yet answered, so the list below is subscribed between
        // the request and its answer.
        BaseProto.BaseMsg auth = read(in);
        // a list from HTTP carries codes only (e.g. the hot-stock pool): its rows take the name
        // from the static data, which no Dyna or Statistics reply holds
        SubscriberRegistry registry = QuoteSocketHelper.subscribe(java.util.Collections.singletonList(stock("sh", "600000")));
        write(out, MsgIDProto.EnumMsgID.Msg_Quotation_RspAuth, auth.getHead().getReqID(),
                Service.ResponseAuth.newBuilder().setResult(Service.ServiceError.ErrServiceOK).setTag("rhAuth").build());
        // Collects distinct message IDs until three kinds have arrived, checking that each request
        // targets 600000; a repeated kind does not advance the count.
        java.util.Set<MsgIDProto.EnumMsgID> kinds = new java.util.HashSet<>();
        while (kinds.size() < 3) {
            BaseProto.BaseMsg msg = read(in);
            kinds.add(msg.getHead().getMsgID());
            assertEquals("600000", Service.RequestQuote.parseFrom(msg.getBody().getMsgData()).getInstruments(0).getSymbol());
        }
        // Static and Dyna must be among the three kinds; the third is not checked.
        assertTrue(kinds.contains(MsgIDProto.EnumMsgID.Msg_Quotation_ReqStatic));
        assertTrue(kinds.contains(MsgIDProto.EnumMsgID.Msg_Quotation_ReqDyna));
        // the subscriptions are ended (their SubOff seen), so no request is left for another test
        registry.finishAll();
        // The set is reused to wait for SubOff requests; frames with another sub type are skipped,
        // and the loop ends once two distinct kinds have sent SubOff.
        kinds.clear();
        while (kinds.size() < 2) {
            BaseProto.BaseMsg msg = read(in);
            if (Service.RequestQuote.parseFrom(msg.getBody().getMsgData()).getSub() == Service.SubType.SubOff) {
                kinds.add(msg.getHead().getMsgID());
            }
        }
        client.close();
    }

    @Test
    public void oneShotRequestWithoutConnectionFailsAndRefusedAuthIsRetriedThenReported() throws Exception {
        CountDownLatch empty = new CountDownLatch(1);
        // With no manager connected, this request is expected to end through onEmpty within 5
        // seconds instead of waiting for a connection; onData is left empty.
        QuoteSocketHelper.subscribeStatistics(stock("sz", "000001"), false, true, new HandlerDispatchListener<Object>() {
            @Override
            protected void onData(Object data) {
            }

            @Override
            protected void onEmpty() {
                empty.countDown();
            }
        });
        assertTrue("a one-shot request fails at once without a connection", empty.await(5, TimeUnit.SECONDS));

        BlockingQueue<String> failures = new LinkedBlockingQueue<>();
        // The lv2 manager is used here; its auth requests carry the tag "l2" instead of the normal
        // socket's "rhAuth".
        start("lv2", new SocketStartListener() {
            @Override public void onStartFailed(String level, String message) { failures.add(level + ":" + message); }
            @Override public void onStartFinished(String level) { }
        });
        Socket client = server.accept();
        client.setSoTimeout(10_000);
        DataInputStream in = new DataInputStream(client.getInputStream());
        DataOutputStream out = new DataOutputStream(client.getOutputStream());
        // Three auth requests arrive on the same connection, and each one is refused with
        // ErrServiceAuthFailed under its own reqID, so the app retries after the first two
        // refusals.
        for (int attempt = 0; attempt < 3; attempt++) {
            BaseProto.BaseMsg auth = read(in);
            assertEquals(MsgIDProto.EnumMsgID.Msg_Quotation_ReqAuth, auth.getHead().getMsgID());
            assertEquals("l2", Service.RequestAuth.parseFrom(auth.getBody().getMsgData()).getTag());
            write(out, MsgIDProto.EnumMsgID.Msg_Quotation_RspAuth, auth.getHead().getReqID(),
                    Service.ResponseAuth.newBuilder().setResult(Service.ServiceError.ErrServiceAuthFailed).setTag("l2").build());
        }
        // After the refusals, onStartFailed reports the level, a colon, then the message; poll
        // waits up to 5 seconds for it.
        assertEquals("lv2:鉴权失败", failures.poll(5, TimeUnit.SECONDS));
        client.close();
    }

    @Test
    public void klinePeriodWithNoDataEndsWithAnEmptyListAndNoError() throws Exception {
        CountDownLatch started = new CountDownLatch(1);
        start("normal", new SocketStartListener() {
            @Override public void onStartFailed(String level, String message) { }
            @Override public void onStartFinished(String level) { started.countDown(); }
        });
        assertTrue(started.await(5, TimeUnit.SECONDS));
        Socket client = server.accept();
        client.setSoTimeout(10_000);
        DataInputStream in = new DataInputStream(client.getInputStream());
        DataOutputStream out = new DataOutputStream(client.getOutputStream());
        BaseProto.BaseMsg auth = read(in);
        write(out, MsgIDProto.EnumMsgID.Msg_Quotation_RspAuth, auth.getHead().getReqID(),
                Service.ResponseAuth.newBuilder().setResult(Service.ServiceError.ErrServiceOK).setTag("rhAuth").build());
        // the chart reloads on an error, so an empty period must end as an empty list
        BlockingQueue<Object> events = new LinkedBlockingQueue<>();
        // onNext, onError and onComplete all add to one queue, so the order of events is checked
        // as well: an error would be polled first and fail the equality below.
        SocketApi.requestKline(stock("sz", "399001"), 6, 0).subscribe(events::add, events::add, () -> events.add("completed"));
        BaseProto.BaseMsg kline = read(in);
        assertEquals(MsgIDProto.EnumMsgID.Msg_Quotation_ReqKline, kline.getHead().getMsgID());
        // ErrServiceNoData under the kline request's reqID stands for a period without data.
        write(out, MsgIDProto.EnumMsgID.Msg_Quotation_RspKline, kline.getHead().getReqID(),
                Service.ResponseKline.newBuilder().setResult(Service.ServiceError.ErrServiceNoData).build());
        // The first event must be an empty list rather than an error, and the second the
        // completion marker.
        assertEquals(java.util.Collections.emptyList(), events.poll(5, TimeUnit.SECONDS));
        assertEquals("completed", events.poll(5, TimeUnit.SECONDS));
    }
}
