/*
 * Abstract codec over a PacketPool: read and write fetch a pooled frame and hand it to the
 * subclass's decode or encode, so those receive null when the pool has nothing reusable. The
 * no-argument constructor uses DefaultPacketPool.
 */
package app.socket.protocol;

import java.io.IOException;

import okio.BufferedSource;

public abstract class Protocol {

	private final PacketPool packetPool;

	public Protocol() {
		this(new DefaultPacketPool());
	}

	public Protocol(PacketPool packetPool) {
		this.packetPool = packetPool;
	}

	public PacketPool getPacketPool() {
		return packetPool;
	}

	public abstract MessageFrame encode(MessageFrame packet, Request request);

	public abstract MessageFrame decode(MessageFrame packet, BufferedSource body) throws IOException;

	public final MessageFrame read(BufferedSource in) throws IOException {
		return decode(getPacketPool().acquire(), in);
	}

	public final MessageFrame write(Request request) {
		MessageFrame packet = encode(getPacketPool().acquire(), request);
		// A null result from encode is returned unchanged, with no flag set.
		if (packet != null) {
			// flag 2 marks a packet whose request waits for a response
			if (request.isWaitResponse()) {
				packet.setFlags(packet.getFlags() | 0x0002);
			}
		}
		return packet;
	}

}
