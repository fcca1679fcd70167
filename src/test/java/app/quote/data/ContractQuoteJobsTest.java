/*
 * Exercises a QuoteConnection against a loopback ServerSocket that the test answers by hand. setUp
 * writes the socket's port into the quote socket settings, connects, and accepts the client, so
 * each test begins with an open peer. read and reply speak the frame format seen here: a four-byte
 * big-endian length, then a serialized BaseMsg. The first test checks an outgoing K-line request
 * and its reply's path to the emitter; the second checks a dyna push to QuoteManager listeners and
 * QuoteCache, and a reconnect after the server drops the socket.
 */
package app.quote.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.jincetrade.tradecommon.proto.JinceBaseProto;
import com.jincetrade.tradecommon.proto.JinceMsgIDProto;
import com.soltetec.newstar.base.format.KvStore;
import com.soltetec.newstar.module.contact.quotation.QuoteServerConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import quote.DynaOuterClass;
import quote.KlineOuterClass;
import quote.Service;

/**
 * The contract (gold) quote socket: QuoteConnection connects to the host the quote socket settings
 * name, sends the requests QuoteDataHandler builds and routes the replies (QuoteMessageCodec,
 * QuoteMessageRouter) to the request's emitter or to QuoteManager's listeners.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContractQuoteJobsTest {

    private ServerSocket server;
    private QuoteConnection connection;
    private Socket peer;
    private DataInputStream in;
    private DataOutputStream out;

    @Before
    public void setUp() throws Exception {
        // Port 0 picks any free port and binding to loopback keeps it local; the backlog of 2
        // leaves room for the first connection and the reconnect, and the 10 s accept timeout
        // turns a missing client into a failure instead of a hang.
        server = new ServerSocket(0, 2, InetAddress.getLoopbackAddress());
        server.setSoTimeout(10_000);
        // The host entry must be in place before the connection is created and connected, or the
        // client would not find this server.
        KvStore.putString4("quote_socket_settings", "contract_host", "localhost:" + server.getLocalPort());
        connection = new QuoteConnection(RuntimeEnvironment.getApplication(), new QuoteServerConfig(false));
        // Both callbacks are empty so a connect error does not become an unhandled RxJava error;
        // the test sees the connection only through accept.
        connection.connect(0).subscribe(r -> { }, e -> { });
        peer = accept();
        in = new DataInputStream(peer.getInputStream());
        out = new DataOutputStream(peer.getOutputStream());
    }

    @After
    public void tearDown() throws Exception {
        // Auto-reconnect is switched off before close, because the second test shows the session
        // connects again by itself after the socket goes away.
        connection.getSession().setAutoReconnect(false);
        connection.getSession().close();
        server.close();
    }

    private Socket accept() throws Exception {
        Socket socket = server.accept();
        // Reads on the accepted socket also give up after 10 s, so a request that is never sent
        // fails the test instead of blocking it.
        socket.setSoTimeout(10_000);
        return socket;
    }

    private static JinceBaseProto.BaseMsg read(DataInputStream in) throws Exception {
        // readInt reads the length big-endian, and readFully blocks until the whole frame has
        // arrived, so a split TCP read still yields one complete BaseMsg.
        byte[] frame = new byte[in.readInt()];
        in.readFully(frame);
        return JinceBaseProto.BaseMsg.parseFrom(frame);
    }

    /** A reply body: market (1), instrument (2), then each item (3). */
    private void reply(JinceMsgIDProto.EnumMsgID id, long reqId, String market, String instrument, ByteString item) throws Exception {
        // The body is written field by field with CodedOutputStream instead of through a generated
        // message class, then placed in a BaseMsg whose head carries the message id and the
        // request id copied from the request.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream body = CodedOutputStream.newInstance(bytes);
        body.writeString(1, market);
        body.writeString(2, instrument);
        body.writeBytes(3, item);
        body.flush();
        JinceBaseProto.BaseMsg msg = JinceBaseProto.BaseMsg.newBuilder()
                .setHead(JinceBaseProto.BaseHead.newBuilder().setMsgID(id).setReqID(reqId))
                .setBody(JinceBaseProto.BaseBody.newBuilder().setMsgData(com.google.protobuf.ByteString.copyFrom(bytes.toByteArray())))
                .build();
        byte[] data = msg.toByteArray();
        out.writeInt(data.length);
        out.write(data);
        out.flush();
    }

    private static ByteString encode(int field, double value, int longField, long longValue) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream item = CodedOutputStream.newInstance(bytes);
        // The long field goes out before the double; protobuf parsers accept fields in any order,
        // so the order does not matter to the reader.
        item.writeInt64(longField, longValue);
        item.writeDouble(field, value);
        item.flush();
        return ByteString.copyFrom(bytes.toByteArray());
    }

    @Test
    public void klineRequestGoesOutInSecondsAndItsBarsReachTheEmitter() throws Exception {
        List<InstrumentKey> gold = Collections.singletonList(new InstrumentKey("上海黄金", "Au(T+D)", "SGE"));
        BlockingQueue<QuoteRequestWrapper.RequestParams> got = new LinkedBlockingQueue<>();
        // The ObservableEmitter is passed into sendRequests, so the parsed reply reaches the queue
        // through it and no other route.
        Observable.<QuoteRequestWrapper.RequestParams>create(e -> connection.sendRequests(DataType.KLINE, "",
                        Service.SubType.SubOn, gold, Service.PeriodType.Day, 1_700_000_000_000L, 1_700_086_400L, e))
                .subscribe(got::add);

        JinceBaseProto.BaseMsg sent = read(in);
        assertEquals(JinceMsgIDProto.EnumMsgID.Msg_Quotation_ReqKline, sent.getHead().getMsgID());
        CodedInputStream request = sent.getBody().getMsgData().newCodedInput();
        long begin = -1, end = -1;
        String instrument = null;
        // Each tag is split with tag >>> 3 to get the field number; fields other than 2, 5 and 6
        // are skipped so extra request fields do not break the parse.
        for (int tag; (tag = request.readTag()) != 0; ) {
            switch (tag >>> 3) {
                case 2: instrument = request.readString(); break;
                case 5: begin = request.readInt64(); break;
                case 6: end = request.readInt64(); break;
                default: request.skipField(tag);
            }
        }
        assertEquals("Au(T+D)", instrument);
        // begin went in as 1_700_000_000_000 and must arrive divided by 1000, while end went in as
        // 1_700_086_400 and must pass unchanged.
        assertEquals("milliseconds become seconds", 1_700_000_000L, begin);
        assertEquals(1_700_086_400L, end);

        // Kline: time (1), close (6)
        reply(JinceMsgIDProto.EnumMsgID.Msg_Quotation_RspKline, sent.getHead().getReqID(), "SGE", "Au(T+D)",
                encode(6, 452.5, 1, 1_700_000_000L));
        // The timed poll turns a lost reply into null and a failed assertion instead of a test
        // that never ends.
        QuoteRequestWrapper.RequestParams params = got.poll(5, TimeUnit.SECONDS);
        assertNotNull(params);
        assertEquals(DataType.KLINE, params.dataType);
        assertEquals(Service.PeriodType.Day, params.period);
        // The bars come back as an untyped attachment, cast here to a list of Kline messages.
        KlineOuterClass.Kline bar = ((List<KlineOuterClass.Kline>) params.attachment).get(0);
        assertEquals(452.5, bar.getClose(), 1e-9);
        assertEquals(1_700_000_000L, bar.getTime());
    }

    @Test
    public void dynaPushReachesListenersAndCacheAndALostConnectionIsReopened() throws Exception {
        BlockingQueue<QuoteRequestWrapper.RequestParams> pushes = new LinkedBlockingQueue<>();
        // The listener goes onto the QuoteManager instance, which is process-wide, and this test
        // never removes it.
        QuoteManager.getInstance().register(new QuoteManager.QuoteListener() {
            @Override public void onDynaPush(QuoteRequestWrapper.RequestParams params) { pushes.add(params); }
            @Override public void onStatisticsPush(String market, String instrument, QuoteStatistics statistics) { }
        });
        // No emitter is passed, so the reply can reach the test only as a push to the registered
        // listeners.
        connection.sendRequests(DataType.DYNA_DATA, "", Service.SubType.SubOn,
                Collections.singletonList(new InstrumentKey("上海黄金", "Ag(T+D)", "SGE")), null, 0, 0, null);
        JinceBaseProto.BaseMsg sent = read(in);
        assertEquals(JinceMsgIDProto.EnumMsgID.Msg_Quotation_ReqDyna, sent.getHead().getMsgID());

        // Dyna: time (1), lastPrice (2)
        reply(JinceMsgIDProto.EnumMsgID.Msg_Quotation_RspDyna, sent.getHead().getReqID(), "SGE", "Ag(T+D)",
                encode(2, 5830.0, 1, 1_700_000_000L));
        QuoteRequestWrapper.RequestParams params = null;
        // Robolectric's main looper is idled between 20 ms polls so work posted there can run; the
        // loop stops at the first push or after about 5 s.
        for (long end = System.currentTimeMillis() + 5000; params == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            params = pushes.poll(20, TimeUnit.MILLISECONDS);
        }
        assertNotNull(params);
        assertEquals(DataType.DYNA_DATA, params.dataType);
        assertEquals("Ag(T+D)", params.name);
        // The same reply also fills QuoteCache under its market and instrument, so it can be read
        // back without a listener.
        DynaOuterClass.Dyna cached = QuoteCache.getDyna("SGE", "Ag(T+D)");
        assertEquals(5830.0, cached.getLastPrice(), 1e-9);

        // the server drops the connection: the client connects again on its own
        peer.close();
        // The accept waits up to the 10 s timeout for the client to connect again on its own, and
        // a timeout throws and fails the test.
        Socket again = accept();
        assertTrue(again.isConnected());
        again.close();
    }
}
