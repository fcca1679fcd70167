/*
 * Source and sink of reusable MessageFrame instances used by Protocol.
 */
package app.socket.protocol;

public interface PacketPool {

    MessageFrame acquire();

    void release(MessageFrame packet);
}
