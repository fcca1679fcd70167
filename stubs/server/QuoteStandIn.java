// Stands in for the stock quote servers that com.lorneza.socketprovider connects to, the sockets
// "default" and "lv2": frames of a 4-byte big-endian length and a BaseMsg (com.lorneza.app.stock
// .protobuf). It accepts every auth, answers each request Msg_Quotation_ReqX with Msg_Quotation_RspX
// (the Service.Response message of that kind) from the section X of the instrument's file
// data/quote/<MARKET><SYMBOL>.json ("Kline.<Period>" for K-lines), or ErrServiceNoData when there is
// none (a tick request, Tick, DealTick, DealTickRelList or EntrustDetailList, gets the rows of the
// range it asks for); a subscription (SubOn) is pushed again on every step of the clock while its
// section moves, until its SubOff. It also answers the history requests of the quote HTTP host
// (v2/http, KLINE and MIN) from the same files, as protobuf.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.lorneza.app.stock.protobuf.BaseProto;
import com.lorneza.app.stock.protobuf.MsgIDProto.EnumMsgID;
import com.lorneza.app.stock.protobuf.quote.Service;
import com.sun.net.httpserver.HttpHandler;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class QuoteStandIn {
    /** Kinds whose reply message is named otherwise than Response + kind. */
    private static final Map<String, String> REPLY = new HashMap<>();

    static {
        REPLY.put("InstrumentStatus", "InstStatus");
        REPLY.put("MMP", "Mmp");
        REPLY.put("DynaPre", "Dyna");
        REPLY.put("DynaPost", "Dyna");
        REPLY.put("MinPre", "Min");
        REPLY.put("MinPost", "Min");
        REPLY.put("EntrustDetailList", "EntrustDetalList");
        REPLY.put("DealTickRelList", "DealTickRel");
    }

    static final ScheduledExecutorService CLOCK = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "quote-stand-in-clock");
        t.setDaemon(true);
        return t;
    });

    private final File folder;

    private QuoteStandIn(File dataDir) {
        this.folder = new File(dataDir, "quote");
    }

    /** Listens on the port (a free one when it is taken) and returns the port bound. */
    public static int start(File dataDir, int port) throws IOException {
        ServerSocket server = bind(port);
        QuoteStandIn standIn = new QuoteStandIn(dataDir);
        daemon("quote-stand-in-" + server.getLocalPort(), () -> {
            while (true) {
                Socket socket = server.accept();
                daemon("quote-stand-in-client", () -> standIn.serve(socket));
            }
        });
        return server.getLocalPort();
    }

    static ServerSocket bind(int port) throws IOException {
        try {
            return new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        } catch (BindException e) {
            return new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        }
    }

    interface Body {
        void run() throws Exception;
    }

    static void daemon(String name, Body body) {
        Thread t = new Thread(() -> {
            try {
                body.run();
            } catch (Exception e) {
                // the peer went away
            }
        }, name);
        t.setDaemon(true);
        t.start();
    }

    private void serve(Socket socket) throws Exception {
        DataInputStream in = new DataInputStream(socket.getInputStream());
        DataOutputStream out = new DataOutputStream(socket.getOutputStream());
        Map<Long, BaseProto.BaseMsg> subscriptions = new ConcurrentHashMap<>();
        long[] ticks = {0};
        ScheduledFuture<?> clock = CLOCK.scheduleAtFixedRate(() -> {
            try {
                if (++ticks[0] % 10 == 0) {
                    send(out, BaseProto.BaseMsg.newBuilder().setHead(BaseProto.BaseHead.newBuilder().setMsgID(EnumMsgID.Msg_Heartbeat)).build());
                }
                for (BaseProto.BaseMsg request : subscriptions.values()) {
                    answer(out, request, true);
                }
            } catch (Exception e) {
                subscriptions.clear();
            }
        }, QuoteData.CLOCK_SECONDS, QuoteData.CLOCK_SECONDS, TimeUnit.SECONDS);
        try {
            while (true) {
                byte[] frame = new byte[in.readInt()];
                in.readFully(frame);
                BaseProto.BaseMsg request = BaseProto.BaseMsg.parseFrom(frame);
                if (request.getHead().getMsgID() == EnumMsgID.Msg_Heartbeat) {
                    continue;
                }
                Service.SubType sub = answer(out, request, false);
                if (sub == Service.SubType.SubOn) {
                    subscriptions.put(request.getHead().getReqID(), request);
                } else if (sub == Service.SubType.SubOff) {
                    subscriptions.remove(request.getHead().getReqID());
                }
            }
        } finally {
            clock.cancel(false);
            socket.close();
        }
    }

    private static void send(DataOutputStream out, BaseProto.BaseMsg msg) throws IOException {
        synchronized (out) {
            out.writeInt(msg.getSerializedSize());
            msg.writeTo(out);
            out.flush();
        }
    }

    /**
     * Answers the request (or, as a push, only when its section moves) and returns its sub type.
     */
    private Service.SubType answer(DataOutputStream out, BaseProto.BaseMsg request, boolean push) throws Exception {
        String kind = request.getHead().getMsgID().name().replace("Msg_Quotation_Req", "");
        ByteString data = request.getBody().getMsgData();
        MessageLite reply;
        Service.SubType sub;
        if (request.getHead().getMsgID() == EnumMsgID.Msg_Quotation_ReqAuth) {
            reply = Service.ResponseAuth.newBuilder().setResult(Service.ServiceError.ErrServiceOK)
                    .setTag(Service.RequestAuth.parseFrom(data).getTag()).build();
            sub = Service.SubType.SubOnce;
        } else {
            Service.Instrument instrument;
            String section = kind;
            long since = 0;
            Service.RequestTick tick = null;
            switch (request.getHead().getMsgID()) {
                case Msg_Quotation_ReqKline:
                    Service.RequestKline kline = Service.RequestKline.parseFrom(data);
                    instrument = kline.getInstrument();
                    sub = kline.getSub();
                    section = kind + "." + kline.getPeriod().name();
                    since = kline.getStartTime();
                    break;
                case Msg_Quotation_ReqTick:
                case Msg_Quotation_ReqDealTick:
                case Msg_Quotation_ReqDealTickRelList:
                case Msg_Quotation_ReqEntrustDetailList:
                    tick = Service.RequestTick.parseFrom(data);
                    instrument = tick.getInstrument();
                    sub = tick.getSub();
                    break;
                case Msg_Quotation_ReqFormDetailInfo:
                    Service.RequestFormDetailInfo form = Service.RequestFormDetailInfo.parseFrom(data);
                    instrument = form.getInstrument();
                    sub = form.getSub();
                    break;
                case Msg_Quotation_ReqInstrumentList:
                    Service.RequestInstrumentList list = Service.RequestInstrumentList.parseFrom(data);
                    instrument = Service.Instrument.newBuilder().setMarket(list.getMarket()).setSymbol(list.getSymbol()).build();
                    sub = list.getSub();
                    break;
                default:
                    Service.RequestQuote quote = Service.RequestQuote.parseFrom(data);
                    instrument = quote.getInstrumentsCount() > 0 ? quote.getInstruments(0) : Service.Instrument.getDefaultInstance();
                    sub = quote.getSub();
            }
            if (sub == Service.SubType.SubOff) {
                return sub;
            }
            JsonObject file = QuoteData.load(folder, instrument.getMarket().toUpperCase() + instrument.getSymbol());
            JsonElement json = file == null ? null : file.get(section);
            if (push && !QuoteData.moves(json)) {
                return sub;
            }
            if (!push) {
                System.out.println("[quote] " + kind + " " + instrument.getMarket() + instrument.getSymbol() + " " + sub
                        + (json == null ? " -> (no data)" : " -> " + section));
            }
            if (tick != null && json != null) {
                json = range(QuoteData.frame(json), tick.getStartId(), tick.getCount());
            }
            reply = reply(kind, json, sub, since);
        }
        send(out, BaseProto.BaseMsg.newBuilder()
                .setHead(BaseProto.BaseHead.newBuilder().setMsgID(EnumMsgID.valueOf("Msg_Quotation_Rsp" + kind)).setReqID(request.getHead().getReqID()))
                .setBody(BaseProto.BaseBody.newBuilder().setMsgData(reply.toByteString()))
                .build());
        return sub;
    }

    /**
     * The rows of a tick list (its list of objects with an id) that the request asks for: count rows
     * from startId on, -count rows before startId (the latest when startId is 0 or -1), or all from
     * startId on when count is 0; in the file's order.
     */
    private static JsonObject range(JsonObject frame, long startId, long count) {
        for (Map.Entry<String, JsonElement> e : frame.entrySet()) {
            if (!e.getValue().isJsonArray()) {
                continue;
            }
            List<Long> ids = new ArrayList<>();
            for (JsonElement row : e.getValue().getAsJsonArray()) {
                if (row.isJsonObject() && row.getAsJsonObject().has("id")) {
                    long id = row.getAsJsonObject().get("id").getAsLong();
                    if (count >= 0 ? id >= startId : startId <= 0 || id < startId) {
                        ids.add(id);
                    }
                }
            }
            Collections.sort(ids);
            ids = count > 0 ? ids.subList(0, (int) Math.min(count, ids.size()))
                    : count < 0 ? ids.subList((int) Math.max(0, ids.size() + count), ids.size()) : ids;
            JsonArray rows = new JsonArray();
            for (JsonElement row : e.getValue().getAsJsonArray()) {
                if (!row.isJsonObject() || !row.getAsJsonObject().has("id") || ids.contains(row.getAsJsonObject().get("id").getAsLong())) {
                    rows.add(row);
                }
            }
            e.setValue(rows);
        }
        return frame;
    }

    /** The Service.Response of the kind, filled from the section; bars before since are left out. */
    private static MessageLite reply(String kind, JsonElement section, Service.SubType sub, long since) throws Exception {
        Class<?> type = Class.forName(Service.class.getName() + "$Response" + REPLY.getOrDefault(kind, kind));
        MessageLite.Builder builder = (MessageLite.Builder) type.getMethod("newBuilder").invoke(null);
        set(builder, "setSub", sub);
        if (section == null) {
            set(builder, "setResult", Service.ServiceError.ErrServiceNoData);
            return builder.build();
        }
        set(builder, "setResult", Service.ServiceError.ErrServiceOK);
        JsonObject frame = QuoteData.frame(section);
        JsonArray bars = frame.getAsJsonArray("klineData");
        if (since > 0 && bars != null) {
            JsonArray later = new JsonArray();
            for (JsonElement bar : bars) {
                if (QuoteData.seconds(bar.getAsJsonObject().get("time")) >= since) {
                    later.add(bar);
                }
            }
            frame.add("klineData", later);
        }
        fill(builder, frame);
        return builder.build();
    }

    private static void set(Object builder, String name, Object value) throws Exception {
        for (Method m : builder.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == 1 && m.getParameterTypes()[0].isInstance(value)) {
                m.invoke(builder, value);
            }
        }
    }

    /** Sets each field of the JSON object on the builder by its proto name (lists are added). */
    static void fill(MessageLite.Builder builder, JsonObject json) throws Exception {
        for (Map.Entry<String, JsonElement> e : json.entrySet()) {
            String name = Character.toUpperCase(e.getKey().charAt(0)) + e.getKey().substring(1);
            if (e.getValue().isJsonArray()) {
                for (JsonElement item : e.getValue().getAsJsonArray()) {
                    call(builder, "add" + name, item);
                }
            } else {
                call(builder, "set" + name, e.getValue());
            }
        }
    }

    private static void call(Object builder, String name, JsonElement value) throws Exception {
        for (Method m : builder.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == 1) {
                Object arg = value(m.getParameterTypes()[0], value);
                if (arg != null) {
                    m.invoke(builder, arg);
                    return;
                }
            }
        }
        throw new IllegalArgumentException(builder.getClass().getName() + " has no " + name + " for " + value);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object value(Class<?> type, JsonElement value) throws Exception {
        if (type == double.class) return value.getAsDouble();
        if (type == float.class) return value.getAsFloat();
        if (type == long.class) return QuoteData.seconds(value);
        if (type == int.class) return value.getAsInt();
        if (type == boolean.class) return value.getAsBoolean();
        if (type == String.class) return value.getAsString();
        if (type.isEnum()) return Enum.valueOf((Class<Enum>) type, value.getAsString());
        if (MessageLite.class.isAssignableFrom(type) && value.isJsonObject()) {
            MessageLite.Builder nested = (MessageLite.Builder) type.getMethod("newBuilder").invoke(null);
            fill(nested, value.getAsJsonObject());
            return nested.build();
        }
        return null;
    }

    /**
     * The history requests of the quote HTTP host (ServerKey.HQ_FDZQ, path v2/http and v1/http):
     * servicetype KLINE answers the section Kline.<period>, MIN the section Min, as protobuf.
     */
    public static HttpHandler history(File dataDir) {
        QuoteStandIn standIn = new QuoteStandIn(dataDir);
        return exchange -> {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            String kind = "MIN".equals(query.get("servicetype")) ? "Min" : "Kline";
            String section = kind.equals("Min") ? kind : kind + "." + query.get("period");
            JsonObject file = QuoteData.load(standIn.folder, String.valueOf(query.get("market")).toUpperCase() + query.get("inst"));
            byte[] body;
            try {
                body = reply(kind, file == null ? null : file.get(section), Service.SubType.SubOnce, 0).toByteArray();
            } catch (Exception e) {
                throw new IOException(e);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/x-protobuf");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        };
    }
}
