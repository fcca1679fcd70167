/*
 * Owns one TCP connection to host and port and executes outgoing Connection2 requests, writing
 * each message as a 4-byte big-endian length followed by its protobuf bytes. connect opens the
 * socket lazily and creates the main-looper Handler used for the heartbeat timeout. It reports
 * onConnecting, onConnected or onDisconnected to the SocketManager and starts the HeartbeatTimer.
 * Incoming messages pass through onReceive: heartbeats are answered through the session and re-arm
 * an 80-second timeout, while everything else goes to session.onMessage. Socket or end-of-stream
 * errors on either side tear the connection down through session.disconnectInternal(false).
 */
package com.lorneza.socketprovider;

import android.os.Handler;
import android.os.Looper;

import com.lorneza.app.stock.protobuf.BaseProto;
import com.lorneza.app.stock.protobuf.MsgIDProto;

import app.iohandler.IoExecutor;
import app.iohandler.IoRequest;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;

public class SocketConnection implements IoExecutor {

    private final String host;
    private final int port;
    private final SocketManager session;

    private Handler handler;
    private Socket socket;

    private DataOutputStream output;
    private DataInputStream input;

    /**
     * Chooses the read timeout set in connect (90000 ms when true, 30000 ms when false) and the
     * TCP keep-alive option.
     */
    private boolean keepAlive = true;

    // 心跳相关
    private final HeartbeatTimer heartbeat;
    /**
     * Runs on the main-looper Handler 80000 ms after the last heartbeat unless a newer heartbeat
     * removed it first. run only starts a new thread, so the disconnect done in handleReadError
     * does not run on the Handler's thread.
     */
    private final Runnable heartbeatTimeout = new Runnable() {
        private void onTimeout() {
            AiApiProvider.logDebug(SocketConnection.this.session.getName() + " heartbeat timeout");
            SocketConnection.this.handleReadError(new SocketException(SocketConnection.this.session.getName() + " heartbeat timeout > 80000"));
        }

        @Override
        public void run() {
            new Thread(() -> onTimeout()).start();
        }
    };

    /**
     * The pending timeout is removed before the reply is sent and posted again afterwards, so one
     * timeout stays queued and its 80 s count starts from this heartbeat. Before connect has
     * created the Handler, no timeout is armed.
     */
    private void resetHeartbeat(Connection2 context) {
        if (handler != null) {
            handler.removeCallbacks(heartbeatTimeout);
        }

        session.sendPacket(context);

        // 80 秒
        if (handler != null) {
            handler.postDelayed(heartbeatTimeout, 80000);
        }
    }

    public SocketConnection(SocketManager session, String host, int port) {
        this.session = session;
        this.host = host;
        this.port = port;
        this.heartbeat = new HeartbeatTimer(this);
    }

    @Override
    public void execute(IoRequest req) throws Exception {
        if (req instanceof Connection2) {
            Connection2 context = (Connection2) req;
            BaseProto.BaseMsg msg = context.getMsg();
            if (msg != null) {
                try {
                    // Locking the context makes the canceled check, the switch to status 1 and the
                    // write one step for any code that synchronizes on the same Connection2.
                    synchronized (context) {
                        // state 2: request canceled
                        if (context.getStatus() == 2) {
                            AiApiProvider.logDebug(session.getName() + " no send, because request is canceled, reqId: " + context.getReqId());
                            // The catch below also receives this exception, so a canceled request
                            // reaches session.onSendFailed too. handleWriteError ignores it
                            // because it is not a SocketException, and it is rethrown to the
                            // caller.
                            throw new RuntimeException(session.getName() + " request is canceled; reqId: " + context.getReqId());
                        } else {
                            context.setStatus(1);
                        }
                        AiApiProvider.logInfo("----- ----- Request ----- -----");
                        AiApiProvider.logDebug(session.getName() + " 订阅发送  send\n" + msg.toString());
                        // The frame is the size as a 4-byte big-endian int, then the serialized
                        // bytes; a 120-byte message becomes 00 00 00 78 followed by those 120
                        // bytes.
                        output.writeInt(msg.getSerializedSize());
                        msg.writeTo(output);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    session.onSendFailed(context);
                    handleWriteError(e);
                    throw e;
                }
            }
        }
    }

    /**
     * Synchronized so concurrent calls cannot create two sockets; while a socket exists the call
     * does nothing.
     */
    public synchronized void connect() {
        try {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            if (socket == null) {
                socket = new Socket();
                socket.setTrafficClass(4);
                socket.setTcpNoDelay(true);
                // Reads time out after 90000 ms with keep-alive, else 30000 ms; the connect itself
                // waits at most 30 s. The buffer hints are 64*256 = 16384 and 32*256 = 8192 bytes.
                socket.setSoTimeout((keepAlive ? 90000 : 30000));
                socket.setReceiveBufferSize(64 * 256);
                socket.setSendBufferSize(32 * 256);
                socket.setKeepAlive(keepAlive);
                socket.setPerformancePreferences(3, 2, 1);
                socket.setReuseAddress(false);
                AiApiProvider.logDebug(session.getName() + " socket host: " + host + ", port: " + port + " connecting...");
                this.session.onConnecting();
                socket.connect(new InetSocketAddress(host, port), 30 * 1000);
                // The streams exist before onConnected, so execute can write as soon as the
                // session learns the socket is up; the heartbeat starts last.
                input = new DataInputStream(socket.getInputStream());
                output = new DataOutputStream(socket.getOutputStream());
                session.onConnected();
                heartbeat.start();
            }
        } catch (Throwable e) {
            AiApiProvider.logError(e);
            // Only a socket that failed to connect is dropped; a listener's throw keeps a live one.
            if (socket != null && !socket.isConnected()) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
                socket = null;
            }
            // Called for any Throwable, including one thrown by a listener after the socket had
            // connected.
            session.onDisconnected();
        }
    }

    synchronized void disconnect() {
        if (socket != null) {
            try {
                // the reader is stopped first, so the close made here is not reported as a drop
                heartbeat.stop();
                socket.close();
                socket = null;
                if (handler != null) {
                    handler.removeCallbacks(heartbeatTimeout);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // ========================================== setter and getter ================================

    public String getHost() {
        return host;
    }

    public DataInputStream getInput() {
        return input;
    }

    public int getPort() {
        return port;
    }

    // ========================================== Error Handler ========================================

    void handleReadError(Throwable e) {
        // Only SocketException and EOFException count as a drop. A SocketTimeoutException from the
        // read timeout is an InterruptedIOException, not a SocketException, so it is ignored here.
        if (e instanceof SocketException ||
                e instanceof EOFException) {
            this.heartbeat.stop();
            this.session.disconnectInternal(false);
            SocketLogger.INSTANCE.logInfo(session.getName() + " 连接断开! 断开原因：" + e.getMessage());
        }
    }

    /**
     * Unlike handleReadError, this does not stop the heartbeat itself.
     */
    void handleWriteError(Throwable e) {
        if (e instanceof SocketException ||
                e instanceof EOFException) {
            this.session.disconnectInternal(false);
            SocketLogger.INSTANCE.logInfo(session.getName() + " 连接断开! 断开原因：" + e.getMessage());
        }
    }

    // ========================================== Receive Msg ==========================================

    void onReceive(IoRequest req) {
        if (req instanceof Connection2) {
            Connection2 context = (Connection2) req;
            BaseProto.BaseMsg msg = context.getMsg();
            if (msg != null) {
                if (SocketLogger.INSTANCE.isProtobufRaw()) {
                    SocketLogger.INSTANCE.logInfo(session.getName() + " 订阅成功，返回数据  read\n" + msg.toString());
                }
                // Heartbeats never reach session.onMessage; they only re-arm the timeout and send
                // a reply through session.sendPacket.
                if (msg.getHead().getMsgID() == MsgIDProto.EnumMsgID.Msg_Heartbeat) {
                    // 心跳
                    resetHeartbeat(context);
                } else {
                    session.onMessage(context);
                }
            }
        }
    }
}
