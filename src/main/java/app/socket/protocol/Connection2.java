package app.socket.protocol;

import com.nortevio.logutil.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okio.BufferedSource;
import okio.Okio;

/**
 * A TCP session to the server named "host:port" in setup. Frames given to send wait in a queue
 * until the session is connected and a flush frame (or flushQueue) writes them, in order, on the
 * session's writer thread. A reader thread reads frames through the protocol and hands each to
 * the packet listeners; when the stream ends or fails the session closes and, with auto reconnect
 * on, calls onClose so the owner can connect again.
 */
public abstract class Connection2 {
    public static final int STATUS_CONNECTING = 1;
    public static final int STATUS_CONNECTED = 2;
    public static final int STATUS_CONNECT_FAILED = 3;
    public static final int STATUS_CLOSED = 4;

    private final List<PacketListener> packetListeners = new CopyOnWriteArrayList<>();
    private final List<ConnectionCallback> callbacks = new CopyOnWriteArrayList<>();
    private final Queue<MessageFrame> queue = new ConcurrentLinkedQueue<>();
    private final ExecutorService writer = Executors.newSingleThreadExecutor();
    private String name;
    private int retryCount;
    private boolean keepAlive;
    private boolean autoReconnect;
    private volatile boolean reconnecting;
    private volatile Socket socket;
    private volatile InputStream input;
    private Protocol protocol;

    public abstract void write(OutputStream out, MessageFrame packet);

    public abstract void onClose(Connection2 connection);

    protected abstract Protocol provideProtocol();

    public void setup(String name, int retryCount, boolean keepAlive) {
        this.name = name;
        this.retryCount = retryCount;
        this.keepAlive = keepAlive;
    }

    public Protocol getProtocol() {
        if (protocol == null) {
            protocol = provideProtocol();
        }
        return protocol;
    }

    public void addPacketListener(PacketListener listener) {
        packetListeners.add(listener);
    }

    public void addConnectionCallback(ConnectionCallback callback) {
        callbacks.add(callback);
    }

    public void setAutoReconnect(boolean autoReconnect) {
        this.autoReconnect = autoReconnect;
    }

    public boolean isReconnecting() {
        return reconnecting;
    }

    public void stopReconnecting() {
        reconnecting = false;
    }

    public void notifyConnecting() {
        reconnecting = !isConnected();
        notifyStatus(isConnected() ? STATUS_CONNECTED : STATUS_CONNECTING);
    }

    public void notifyConnectFailed() {
        reconnecting = false;
        notifyStatus(STATUS_CONNECT_FAILED);
    }

    private void notifyStatus(int status) {
        for (ConnectionCallback callback : callbacks) {
            callback.onStatus(status);
        }
    }

    public boolean isConnected() {
        Socket s = socket;
        return s != null && s.isConnected() && !s.isClosed();
    }

    public InputStream getInputStream() {
        return input;
    }

    /** Connects to "host:port"; throws when the name has no port or the server cannot be reached. */
    public synchronized void connect() throws IOException {
        if (isConnected()) {
            return;
        }
        int colon = name == null ? -1 : name.lastIndexOf(':');
        if (colon <= 0) {
            throw new IOException("no host:port in " + name);
        }
        Socket s = new Socket();
        s.setKeepAlive(keepAlive);
        s.connect(new InetSocketAddress(name.substring(0, colon), Integer.parseInt(name.substring(colon + 1))));
        input = new PushbackInputStream(s.getInputStream());
        socket = s;
        reconnecting = false;
        for (ConnectionCallback callback : callbacks) {
            callback.onOpen(this);
        }
        Thread reader = new Thread(() -> readLoop(s), "Connection2-reader");
        reader.setDaemon(true);
        reader.start();
        flushQueue();
    }

    private void readLoop(Socket s) {
        PushbackInputStream in = (PushbackInputStream) input;
        BufferedSource source = Okio.buffer(Okio.source(in));
        boolean lost;
        try {
            while (socket == s) {
                int first = in.read();
                if (first < 0) {
                    break;
                }
                in.unread(first);
                MessageFrame frame = getProtocol().read(source);
                if (frame == null) {
                    continue;
                }
                for (PacketListener listener : packetListeners) {
                    listener.onReceivedPacket(frame);
                }
            }
            lost = socket == s;
        } catch (IOException e) {
            lost = socket == s;
            if (lost) {
                for (ConnectionCallback callback : callbacks) {
                    callback.onException(e);
                }
            }
        }
        // Lost rather than closed on purpose: the owner may connect again.
        if (lost) {
            close();
            if (autoReconnect) {
                onClose(this);
            }
        }
    }

    /** Queues the frame; a flush frame writes the queue when connected. */
    public void send(MessageFrame frame) {
        queue.add(frame);
        if (frame.isFlush()) {
            flushQueue();
        }
    }

    public void flushQueue() {
        writer.execute(() -> {
            Socket s = socket;
            if (s == null || !isConnected()) {
                return;
            }
            try {
                OutputStream out = s.getOutputStream();
                MessageFrame frame;
                while ((frame = queue.poll()) != null) {
                    write(out, frame);
                }
            } catch (IOException e) {
                Logger.error(e.getMessage());
            }
        });
    }

    /** Closes the socket; frames not yet written stay queued for the next connection. */
    public void close() {
        Socket s = socket;
        socket = null;
        if (s == null) {
            return;
        }
        try {
            s.close();
        } catch (IOException e) {
            Logger.error(e.getMessage());
        }
        for (ConnectionCallback callback : callbacks) {
            callback.onClose();
        }
    }
}
