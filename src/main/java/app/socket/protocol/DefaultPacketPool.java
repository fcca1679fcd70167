/*
 * Pools released frames for reuse: release keeps up to 60 idle entries, and acquire hands back one
 * that passes PooledPacket.isExpired, clearing flag 4 and resetting it, or null when none
 * qualifies.
 */
package app.socket.protocol;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class DefaultPacketPool implements PacketPool {

	protected final Set<PooledPacket> idlePackets = Collections.synchronizedSet(new HashSet<>());

	public DefaultPacketPool() {
	}

	public void release(MessageFrame packet) {
		synchronized (idlePackets) {
			// At 60 idle entries further releases are dropped rather than pooled.
			if (idlePackets.size() >= 60) {
				return;
			}

			idlePackets.add(new PooledPacket(packet));
		}
	}

	public MessageFrame acquire() {
		synchronized (idlePackets) {
			PooledPacket pooledPacket = null;
			// The loop holds the set's lock because a synchronized set does not lock its iterator.
			// Example: a frame released at time 0 with flags 6 is skipped at 9 s, taken at 10 s,
			// and leaves with flags 6 & ~4 = 2.
			for (PooledPacket temp : idlePackets) {
				if (temp.isExpired()) {
					pooledPacket = temp;
					break;
				}
			}

			if (pooledPacket != null) {
				idlePackets.remove(pooledPacket);
				MessageFrame packet = pooledPacket.packet;
				packet.setFlags(packet.getFlags() & ~(1 << 2));
				packet.reset();
				return packet;
			}
		}
		return null;
	}

	static class PooledPacket {
		MessageFrame packet;
		long createdAt;

		public PooledPacket(MessageFrame packet) {
			this.packet = packet;
			this.createdAt = System.currentTimeMillis();
		}

		// reusable once pooled for at least 10 seconds and still carrying flag 4
		boolean isExpired() {
			return System.currentTimeMillis() >= createdAt + 1000 * 10 && (packet.getFlags() & (1 << 2)) != 0;
		}
	}
}
