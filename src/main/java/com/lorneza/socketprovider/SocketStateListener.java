package com.lorneza.socketprovider;

import com.lorneza.socketprovider.callback.ConnectionListener2;

/**
 * Keeps a manager's connection going: authenticates once connected and reconnects, after the
 * policy's delay, when the connection fails or closes without a logout and no other connection has
 * been made by then.
 */
class SocketStateListener implements ConnectionListener2 {
    private static final long RECONNECT_DELAY_MILLIS = 3000;
    private final SocketManager manager;

    SocketStateListener(SocketManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConnected() {
        manager.authenticate();
    }

    @Override
    public void onLoginResult(boolean logout) {
        if (!logout) {
            scheduleReconnect();
        }
    }

    @Override
    public void onDisconnected() {
        scheduleReconnect();
    }

    @Override
    public void onReconnecting() {
    }

    @Override
    public void onHeartbeat(long alive) {
    }

    private void scheduleReconnect() {
        manager.postTask(() -> {
            try {
                Thread.sleep(RECONNECT_DELAY_MILLIS);
            } catch (InterruptedException e) {
                return;
            }
            // a connect made meanwhile (a new start, a new address) has its own connection, which a
            // reconnect would replace, taking the requests sent for it
            if (!manager.isConnected()) {
                manager.reconnect();
            }
        });
    }
}
