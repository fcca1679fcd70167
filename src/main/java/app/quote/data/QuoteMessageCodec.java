/*
 * Turns outgoing requests into QuoteMessage frames, and reads incoming frames from the session's
 * input stream as a 4-byte length followed by a protobuf BaseMsg. decode reads the length, checks
 * its bounds, reads the body into a reused buffer and passes it to parseMessage. parseMessage
 * copies the request id, message id and payload into a new QuoteMessage. Sequence numbers come
 * from a single static counter shared by all codec instances.
 */
package app.quote.data;

import com.nortevio.logutil.Logger;
import com.jincetrade.tradecommon.proto.JinceBaseProto;
import com.jincetrade.tradecommon.proto.JinceMsgIDProto;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import app.socket.protocol.MessageFrame;
import app.socket.protocol.Protocol;
import app.socket.protocol.Request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okio.BufferedSource;
import okio.ByteString;

import org.json.JSONObject;

@NBSInstrumented
public class QuoteMessageCodec extends Protocol {
    private static int sequence = 1;
    private ByteArrayOutputStream buffer = new ByteArrayOutputStream(48);
    private ConnectResult connectResult;
    private final QuoteConnection connection;

    public QuoteMessageCodec(QuoteConnection connection) {
        this.connection = connection;
    }

    /**
     * Synchronized on the class, so concurrent encoders get distinct numbers. After it returns
     * Integer.MAX_VALUE - 1, the next call sees MAX_VALUE, resets the counter to 1 and returns 1.
     */
    private synchronized static int nextSequence() {
        if (sequence == Integer.MAX_VALUE) {
            sequence = 1;
        }
        return sequence++;
    }

    @Override
    public MessageFrame decode(MessageFrame frame, BufferedSource bufferedSource) throws IOException {
        // The buffer field is cleared on each call, so a single codec must not decode on two
        // threads at once.
        buffer.reset();
        byte[] lenSource = new byte[4];
        InputStream stream = connection.getSession().getInputStream();
        int lenRead = 0;
        // One read may return fewer than 4 bytes, so the loop continues until the length is
        // complete; end of stream returns null.
        while (lenRead < lenSource.length) {
            int n = stream.read(lenSource, lenRead, lenSource.length - lenRead);
            if (n < 0) {
                return null;
            }
            lenRead += n;
        }
        int len = QuoteProtoUtils.parseLength(lenSource);
        // A length of zero or below, or above 5 MiB (5,242,880 bytes), returns null without
        // reading the body.
        if (len <= 0 || len > 5 * 1024 * 1024) {
            return null;
        }
        byte[] datas = new byte[len];
        int count = 0;
        int pos;
        while (count < len) {
            pos = stream.read(datas, count, len - count);
            // If the stream ends early, the loop stops and the partial body is still passed to
            // parseMessage.
            if (pos <= 0) {
                break;
            }
            count += pos;
            buffer.write(datas, count - pos, pos);
        }
        buffer.flush();
        // Closing a ByteArrayOutputStream has no effect, so reset() makes the buffer usable again
        // on the next call.
        buffer.close();
        MessageFrame dataFrame = parseMessage(buffer.toByteArray());
        return dataFrame;
    }

    @Override
    public MessageFrame encode(MessageFrame frame, Request request) {
        QuoteMessage message = new QuoteMessage();
        String content;
        // A request without a body is sent as the text of an empty JSON object.
        if (request.getBody() != null) {
            content = request.getBody().utf8();
        } else {
            content = NBSJSONObjectInstrumentation.toString(new JSONObject());
        }
        // The frame's sequence is one above the counter value, so the first frame encoded carries
        // 2.
        message.sequence = nextSequence() + 1;
        message.msgId = request.getCommand();
        ByteString data = ByteString.encodeUtf8(content);
        // Length is the 24-byte header plus the body's UTF-8 byte count; for example, a body of {}
        // gives 26.
        message.length = 24 + data.size();
        message.content = content;
        // setMsgId stores the id again and also derives dataType from the command.
        message.setMsgId(request.getCommand());
        return message;
    }

    public QuoteMessage parseMessage(byte[] msg) {
        QuoteMessage message = null;
        try {
            int len = msg.length;

            // The whole buffer is parsed as a BaseMsg. The head supplies the request id, message
            // id and error code; the body supplies the payload bytes.
            JinceBaseProto.BaseMsg tmpMsg = JinceBaseProto.BaseMsg.parseFrom(msg);
            JinceBaseProto.BaseHead head = tmpMsg.getHead();
            JinceMsgIDProto.EnumMsgID msgID = head.getMsgID();
            com.google.protobuf.ByteString msgData = tmpMsg.getBody().getMsgData();
            long requestId = head.getReqID();
            int retCord = head.getError().getCode();
            Logger.debug(Thread.currentThread().getName() + "  requestId:" + requestId +
                ",len:" + len + ",msgID:" + msgID + ",retcode:" + retCord);

            message = new QuoteMessage();
            message.setReqId(requestId);
            message.setMsgID(msgID);
            message.setData(msgData);
        } catch (Exception e) {
            Logger.debug("QuoteDataManager parse protobuf error " + e.getMessage());
        }
        return message;
    }

    public void setConnectResult(ConnectResult connectResult) {
        this.connectResult = connectResult;
    }
}
