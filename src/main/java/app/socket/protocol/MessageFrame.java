package app.socket.protocol;

import com.google.protobuf.ByteString;
import com.jincetrade.tradecommon.proto.JinceBaseProto;
import com.jincetrade.tradecommon.proto.JinceMsgIDProto;
import com.nortevio.logutil.Logger;

/**
 * One frame of a socket session: the command it was built for, the protobuf message it carries
 * out (message) or the request id, message id and body it brought in (reqId, msgID, data), and
 * the flags of the session (bit 2: waits for a response, bit 4: may be reused by the pool).
 */
public abstract class MessageFrame {
    private int command;
    private long reqId;
    private JinceMsgIDProto.EnumMsgID msgID;
    private ByteString data;
    private JinceBaseProto.BaseMsg message;
    private int flags;
    private boolean flush;
    private String description;

    public abstract void onStart();

    public abstract void onFinish();

    public abstract String getContent();

    public abstract byte[] serialize();

    public int getCommand() {
        return command;
    }

    public void setMsgId(int msgId) {
        this.command = msgId;
    }

    public long getReqId() {
        return reqId;
    }

    public void setReqId(long reqId) {
        this.reqId = reqId;
    }

    public JinceMsgIDProto.EnumMsgID getMsgID() {
        return msgID;
    }

    public void setMsgID(JinceMsgIDProto.EnumMsgID msgID) {
        this.msgID = msgID;
    }

    public ByteString getData() {
        return data;
    }

    public void setData(ByteString data) {
        this.data = data;
    }

    public JinceBaseProto.BaseMsg getMessage() {
        return message;
    }

    public void setMessage(JinceBaseProto.BaseMsg message) {
        this.message = message;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public boolean isFlush() {
        return flush;
    }

    public void setFlush(boolean flush) {
        this.flush = flush;
    }

    public String getDescription() {
        return description;
    }

    public String getSequenceText() {
        return "";
    }

    /** Logs the frame; heartbeats skip it (see the subclasses). */
    public void skipIfHeartbeat() {
        Logger.debug("frame " + getDescription() + " seq " + getSequenceText() + " cmd " + command);
    }

    /** Clears what a frame carried, before the pool hands it out again. */
    public void reset() {
        command = 0;
        reqId = 0;
        msgID = null;
        data = null;
        message = null;
        flush = false;
        description = null;
    }
}
