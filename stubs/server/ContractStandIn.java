// Stands in for the contract (gold) quote server that app.quote.data.QuoteConnection connects to:
// frames of a 4-byte big-endian length and a tradecommon BaseMsg, whose body is a quote.Service
// request (markets 1, instruments 2, sub 3, period 4). Each request Msg_Quotation_ReqX is answered,
// for each instrument, with Msg_Quotation_RspX: a quote.Service.Response (market 1, instrument 2,
// items 3) filled from the section X of data/contract/<instrument>.json ("Kline.<Period>" for
// K-lines), whose "items" are written in the field order of the quote.* message of that kind; a
// subscription (SubOn) is pushed again on every step of the clock while its section moves, until its
// SubOff. Instruments without a file get no answer.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.jincetrade.tradecommon.proto.JinceBaseProto;
import com.jincetrade.tradecommon.proto.JinceMsgIDProto.EnumMsgID;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import quote.Service;

public final class ContractStandIn {
    /** The fields of each kind's items, by field number from 1: name:type (d double, l int64, i int32). */
    private static final Map<String, String> ITEMS = new HashMap<>();

    static {
        ITEMS.put("Dyna", "time:l lastPrice:d highestPrice:d lowestPrice:d volume:l amount:d averagePrice:d"
                + " buyPrice:d buyVolume:l sellPrice:d sellVolume:l");
        ITEMS.put("Kline", "time:l tradingDay:l open:d high:d low:d close:d volume:l amount:d");
        ITEMS.put("KlineIndicat", ITEMS.get("Kline"));
        ITEMS.put("Min", ITEMS.get("Kline"));
        ITEMS.put("Statistics", "preClosePrice:d preSettlementPrice:d openPrice:d limitUpPrice:d limitDownPrice:d tradeDate:l");
        ITEMS.put("MMP", "buyPrice:d buyVolume:l sellPrice:d sellVolume:l");
        ITEMS.put("Tick", "time:l price:d volume:l property:i");
        ITEMS.put("InstrumentStatus", "statusType:i");
    }

    private final File folder;

    private ContractStandIn(File dataDir) {
        this.folder = new File(dataDir, "contract");
    }

    /** Listens on the port (a free one when it is taken) and returns the port bound. */
    public static int start(File dataDir, int port) throws IOException {
        ServerSocket server = QuoteStandIn.bind(port);
        ContractStandIn standIn = new ContractStandIn(dataDir);
        QuoteStandIn.daemon("contract-stand-in-" + server.getLocalPort(), () -> {
            while (true) {
                Socket socket = server.accept();
                QuoteStandIn.daemon("contract-stand-in-client", () -> standIn.serve(socket));
            }
        });
        return server.getLocalPort();
    }

    private void serve(Socket socket) throws IOException {
        DataInputStream in = new DataInputStream(socket.getInputStream());
        DataOutputStream out = new DataOutputStream(socket.getOutputStream());
        Map<String, JinceBaseProto.BaseMsg> subscriptions = new ConcurrentHashMap<>();
        long[] ticks = {0};
        ScheduledFuture<?> clock = QuoteStandIn.CLOCK.scheduleAtFixedRate(() -> {
            try {
                if (++ticks[0] % 10 == 0) {
                    send(out, JinceBaseProto.BaseMsg.newBuilder().setHead(JinceBaseProto.BaseHead.newBuilder().setMsgID(EnumMsgID.Msg_Heartbeat)).build());
                }
                for (JinceBaseProto.BaseMsg request : subscriptions.values()) {
                    answer(out, request, true);
                }
            } catch (IOException e) {
                subscriptions.clear();
            }
        }, QuoteData.CLOCK_SECONDS, QuoteData.CLOCK_SECONDS, TimeUnit.SECONDS);
        try {
            while (true) {
                byte[] frame = new byte[in.readInt()];
                in.readFully(frame);
                JinceBaseProto.BaseMsg request = JinceBaseProto.BaseMsg.parseFrom(frame);
                if (request.getHead().getMsgID() == EnumMsgID.Msg_Heartbeat) {
                    continue;
                }
                // a subscription is known by its kind and instruments (the client keeps one request id for them)
                String key = request.getHead().getMsgID() + ":" + request.getHead().getReqID();
                int sub = answer(out, request, false);
                if (sub == Service.SubType.SubOn.getNumber()) {
                    subscriptions.put(key, request);
                } else if (sub == Service.SubType.SubOff.getNumber()) {
                    subscriptions.remove(key);
                }
            }
        } finally {
            clock.cancel(false);
            socket.close();
        }
    }

    private static void send(DataOutputStream out, JinceBaseProto.BaseMsg msg) throws IOException {
        byte[] bytes = msg.toByteArray();
        synchronized (out) {
            out.writeInt(bytes.length);
            out.write(bytes);
            out.flush();
        }
    }

    /** Answers each instrument of the request (as a push, only those whose section moves); returns the sub type. */
    private int answer(DataOutputStream out, JinceBaseProto.BaseMsg request, boolean push) throws IOException {
        String kind = request.getHead().getMsgID().name().replace("Msg_Quotation_Req", "");
        List<String> markets = new ArrayList<>();
        List<String> instruments = new ArrayList<>();
        int sub = 0;
        String section = kind;
        CodedInputStream in = request.getBody().getMsgData().newCodedInput();
        for (int tag; (tag = in.readTag()) != 0; ) {
            switch (tag >>> 3) {
                case 1: markets.add(in.readString()); break;
                case 2: instruments.add(in.readString()); break;
                case 3: sub = in.readEnum(); break;
                case 4: section = kind + "." + Service.PeriodType.forNumber(in.readEnum()); break;
                default: in.skipField(tag);
            }
        }
        if (sub == Service.SubType.SubOff.getNumber()) {
            return sub;
        }
        for (int i = 0; i < instruments.size(); i++) {
            JsonObject file = QuoteData.load(folder, instruments.get(i));
            JsonElement json = file == null ? null : file.get(section);
            if (!push) {
                System.out.println("[contract] " + kind + " " + instruments.get(i) + " " + sub + (json == null ? " -> (no data)" : " -> " + section));
            }
            if (json == null || push && !QuoteData.moves(json)) {
                continue;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream body = CodedOutputStream.newInstance(bytes);
            body.writeString(1, i < markets.size() ? markets.get(i) : "");
            body.writeString(2, instruments.get(i));
            JsonElement items = QuoteData.frame(json).get("items");
            for (JsonElement item : items == null ? new JsonArray() : items.getAsJsonArray()) {
                body.writeBytes(3, item(ITEMS.get(kind), item));
            }
            body.flush();
            send(out, JinceBaseProto.BaseMsg.newBuilder()
                    .setHead(JinceBaseProto.BaseHead.newBuilder().setMsgID(EnumMsgID.valueOf("Msg_Quotation_Rsp" + kind)).setReqID(request.getHead().getReqID()))
                    .setBody(JinceBaseProto.BaseBody.newBuilder().setMsgData(ByteString.copyFrom(bytes.toByteArray())))
                    .build());
        }
        return sub;
    }

    /** One item written field by field after the schema; an item without one is written as text. */
    private static ByteString item(String schema, JsonElement json) throws IOException {
        if (schema == null || !json.isJsonObject()) {
            return ByteString.copyFromUtf8(json.getAsString());
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        String[] fields = schema.split(" ");
        for (int n = 1; n <= fields.length; n++) {
            String[] field = fields[n - 1].split(":");
            JsonElement value = json.getAsJsonObject().get(field[0]);
            if (value == null) {
                continue;
            }
            for (JsonElement v : value.isJsonArray() ? value.getAsJsonArray() : singleton(value)) {
                switch (field[1]) {
                    case "d": out.writeDouble(n, v.getAsDouble()); break;
                    case "l": out.writeInt64(n, QuoteData.seconds(v)); break;
                    default: out.writeInt32(n, v.getAsInt());
                }
            }
        }
        out.flush();
        return ByteString.copyFrom(bytes.toByteArray());
    }

    private static JsonArray singleton(JsonElement value) {
        JsonArray a = new JsonArray();
        a.add(value);
        return a;
    }
}
