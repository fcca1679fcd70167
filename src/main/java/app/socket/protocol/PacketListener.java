/*
 * Receives notifications for frames sent and frames received on a connection.
 */
package app.socket.protocol;

public interface PacketListener {

    void onSent(MessageFrame tcpClient);

    void onReceivedPacket(MessageFrame packet);
}
