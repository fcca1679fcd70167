/*
 * Session callbacks for the quote client. An exception and a close both clear the codec's connect
 * result, close the session and mark the handler disconnected. Sent frames are fed back into the
 * client's onPacket.
 */
package app.quote.data;

import app.socket.SocketClient;
import app.socket.SocketDispatcher;
import app.socket.protocol.Connection2;
import app.socket.protocol.MessageFrame;

public class QuoteSessionHandler extends SocketDispatcher {
    private boolean connected = false;

    public QuoteSessionHandler(SocketClient client) {
        super(client);
    }

    @Override
    public void onOpen(Connection2 session) {
    }

    @Override
    public void onException(Exception ex) {
        // The cast depends on the client's protocol being a QuoteMessageCodec, which is what
        // QuoteConnection creates.
        QuoteMessageCodec codec = (QuoteMessageCodec) getClient().getProtocol();
        codec.setConnectResult(null);
        getClient().getSession().close();
        connected = false;
    }

    @Override
    public void onSent(MessageFrame t) {
        // In QuoteConnection, onPacket routes this sent frame through the router's dispatch.
        client.onPacket(t);
    }

    @Override
    public void onClose() {
        QuoteMessageCodec codec = (QuoteMessageCodec) getClient().getProtocol();
        codec.setConnectResult(null);
        getClient().getSession().close();
        connected = false;
    }
}
