package com.lorneza.socketprovider;

/**
 * Told how starting the quote socket of one level ("normal" or "lv2") ended: authenticated and
 * connecting, or failed with a message.
 */
public interface SocketStartListener {
    void onStartFailed(String level, String message);

    void onStartFinished(String level);
}
