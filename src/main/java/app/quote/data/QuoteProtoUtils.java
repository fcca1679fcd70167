/*
 * Builds message heads and writes and reads the frame length prefix.
 */
package app.quote.data;

import com.jincetrade.tradecommon.proto.JinceBaseProto;
import com.jincetrade.tradecommon.proto.JinceMsgIDProto;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Frames of the quote socket: a 4-byte big-endian length, then the encoded BaseMsg.
 */
public class QuoteProtoUtils {

    public static void writeMessage(OutputStream out, JinceBaseProto.BaseMsg message) throws IOException {
        byte[] body = message.toByteArray();
        int len = body.length;
        // A length of 300 is written as bytes 0, 0, 1, 44.
        out.write(new byte[]{(byte) (len >>> 24), (byte) (len >>> 16), (byte) (len >>> 8), (byte) len});
        out.write(body);
        out.flush();
    }

    public static int parseLength(byte[] lenSource) {
        // Masking with 0xff keeps sign extension of negative bytes out; 0, 0, 1, 44 gives 300.
        return ((lenSource[0] & 0xff) << 24) | ((lenSource[1] & 0xff) << 16) | ((lenSource[2] & 0xff) << 8)
            | (lenSource[3] & 0xff);
    }

    public static JinceBaseProto.BaseHead createHead(long reqId, JinceMsgIDProto.EnumMsgID msgId) {
        return JinceBaseProto.BaseHead.newBuilder().setMsgID(msgId).setReqID(reqId).build();
    }
}
