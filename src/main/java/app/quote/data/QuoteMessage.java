/*
 * Frame type for the quote socket: a fixed 24-byte big-endian header followed by a UTF-8 text
 * body. It keeps its DataType in step with its message id, so the description and heartbeat checks
 * can rely on it.
 */
package app.quote.data;

import android.text.TextUtils;

import app.socket.protocol.MessageFrame;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import okio.BufferedSink;
import okio.ByteString;
import okio.Okio;

public class QuoteMessage extends MessageFrame {
    // 长度
    public int length;
    // 消息类型ID
    public int msgId;
    // 消息流水号
    public int sequence;
    public byte flag;
    public DataType dataType;
    public int reserved;
    public String content;
    /**
     * One array shared by all instances; its 7 zero bytes pad the header out to 24 bytes.
     */
    public static byte[] padding = new byte[7];

    @Override
    public void onStart() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public String getDescription() {
        String desc = super.getDescription();
        // A description set on the superclass takes precedence; otherwise the DataType's
        // description is used.
        if (!TextUtils.isEmpty(desc)) {
            return desc;
        }
        return dataType.getDesc();
    }

    @Override
    public String getSequenceText() {
        return String.valueOf(sequence);
    }

    @Override
    public void skipIfHeartbeat() {
        // Heartbeat frames return early and skip the superclass handling.
        if (dataType == DataType.HEARTBEAT) {
            return;
        }
        super.skipIfHeartbeat();
    }

    @Override
    public void setMsgId(int msgId) {
        // Deriving dataType here keeps it tied to the id: for example, id 9 maps to HEARTBEAT and
        // an unknown id maps to UNKNOWN.
        this.dataType = DataType.fromValue(msgId);
        this.msgId = msgId;
        super.setMsgId(msgId);
    }

    @Override
    public byte[] serialize() {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        BufferedSink sink = Okio.buffer(Okio.sink(outputStream));
        try {
            // The header is length, msgId and sequence (4 bytes each), flag (1 byte), reserved (4
            // bytes) and 7 padding bytes: 4+4+4+1+4+7 = 24, the figure the codec adds to the body
            // length.
            sink.writeInt(length);
            sink.writeInt(msgId);
            sink.writeInt(sequence);
            sink.writeByte(flag);
            sink.writeInt(reserved);
            sink.write(padding, 0, 7);
            // A null content gives a header-only frame.
            if (content != null) {
                ByteString data = ByteString.encodeUtf8(content);
                sink.write(data);
            }
            sink.flush();
        } catch (IOException e) {
            // On a write error the trace is printed and whatever reached the output stream is
            // still returned.
            e.printStackTrace();
        }
        return outputStream.toByteArray();
    }
}
