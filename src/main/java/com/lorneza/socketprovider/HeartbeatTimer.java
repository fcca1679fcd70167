package com.lorneza.socketprovider;

import com.lorneza.app.stock.protobuf.BaseProto;

import java.io.DataInputStream;

/**
 * Reads the frames of one SocketConnection on its own thread (a 4-byte big-endian length, then a
 * BaseMsg) and hands each to the connection, which answers heartbeats and passes the rest on. A
 * read error ends the thread and is reported to the connection, unless stop() came first.
 */
class HeartbeatTimer {
    private final SocketConnection connection;
    private volatile boolean running;
    private Thread thread;

    HeartbeatTimer(SocketConnection connection) {
        this.connection = connection;
    }

    synchronized void start() {
        if (running) return;
        running = true;
        thread = new Thread(this::readLoop, "quote-socket-reader");
        thread.setDaemon(true);
        thread.start();
    }

    synchronized void stop() {
        running = false;
        if (thread != null && thread != Thread.currentThread()) {
            thread.interrupt();
        }
        thread = null;
    }

    private void readLoop() {
        try {
            DataInputStream input = connection.getInput();
            while (running) {
                int length = input.readInt();
                byte[] data = new byte[length];
                input.readFully(data);
                BaseProto.BaseMsg msg = BaseProto.BaseMsg.parseFrom(data);
                connection.onReceive(Connection2.create(msg, null));
            }
        } catch (Throwable e) {
            if (running) {
                running = false;
                connection.handleReadError(e);
            }
        }
    }
}
