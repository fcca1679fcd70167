/*
 * Tracks one sent quote request so the caller can read its stock and later tear the request down
 * through the SocketManager instance registered under the stored key. Tear-down runs at most once:
 * it sets done, moves the packet status to 2 and then either drops the pending entry locally or
 * builds an unsubscribe message with QuoteConverter. That message is queued with postTask and
 * sendPacket, or passed through resend, which lets SocketCache take it first. cancel picks the
 * resend path when recording is enabled.
 */
package com.lorneza.socketprovider;

import com.lorneza.app.stock.protobuf.BaseProto;
import com.lorneza.data.Stock;

public class QuoteHandle {
    private Connection2 packet;
    private String key;
    private boolean done;

    public QuoteHandle(Connection2 packet, String key) {
        this.packet = packet;
        this.key = key;
        // A handle created without a packet starts done, so every tear-down call returns at once.
        this.done = packet == null;
    }

    public Stock getStock() {
        // Returns null once a tear-down path has cleared packet.
        return packet == null ? null : packet.getStock();
    }

    public boolean isDone() {
        return done;
    }

    public void cancel() {
        if (SocketManager.getInstance(key).isRecordingEnabled()) {
            unsubscribeSync(false);
        } else {
            unsubscribeInternal(false, false);
        }
    }

    /**
     * b forces an unsubscribe message for a non-subscription packet; all makes the message go out
     * through Connection2.createForAll instead of create.
     */
    public void unsubscribeInternal(final boolean b, boolean all) {
        if (done) return;
        if (packet != null) {
            done = true;
            int startStatus;
            // startStatus keeps the status that was in place before it is overwritten with 2; when
            // it is not 1 the read and write happen together under the packet's monitor.
            if (packet.getStatus() == 1) {
                packet.setStatus(2);
                startStatus = 1;
            } else {
                synchronized (packet) {
                    startStatus = packet.getStatus();
                    packet.setStatus(2);
                }
            }

            // Only a packet whose prior status was 1 and which is a subscription (or b is true)
            // gets a server-side unsubscribe. For example, status 1 with a non-subscription packet
            // and b false only removes the local entry.
            if (startStatus == 1 && (b || packet.isSubscription())){
                // Queued on the same task queue that createHandle uses for the original send.
                SocketManager.getInstance(key).postTask(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Removing the pending entry and handler first means a late response
                            // for this request id finds no handler.
                            SocketManager.getInstance(key).removePacket((int) packet.getMsg().getHead().getReqID());
                            BaseProto.BaseMsg baseMsg = QuoteConverter.toUnsubscribeMsg(packet.getMsg());
                            if (baseMsg != null) {
                                if (all){
                                    SocketManager.getInstance(key).sendPacket(Connection2.createForAll(baseMsg, null));
                                }else {
                                    SocketManager.getInstance(key).sendPacket(Connection2.create(baseMsg, null));
                                }
                            } else {
                                AiApiProvider.log("unsubscribe baseMsg is null");
                            }
                        }catch (Throwable e){
                            e.printStackTrace();
                        }
                        // Runs even when building or sending the message threw, so the handle
                        // always lets go of the packet.
                        packet = null;
                    }
                });
            }else {
                SocketManager.getInstance(key).removePacket((int) packet.getMsg().getHead().getReqID());
                packet = null;
            }
        }
    }

    /**
     * Subscriptions always get an unsubscribe through resend regardless of status. Other packets
     * first go through the same status capture as unsubscribeInternal.
     */
    public void unsubscribeSync(boolean b) {
        if (done) return;
        if (packet != null) {
            done = true;

            if (packet.isSubscription()) {
                try {
                    BaseProto.BaseMsg baseMsg = QuoteConverter.toUnsubscribeMsg(packet.getMsg());
                    if (baseMsg != null) {
                        Connection2 fdzqPackage = Connection2.create(baseMsg, null);
                        SocketManager.getInstance(key).resend(packet, fdzqPackage);
                    } else {
                        AiApiProvider.log("unsubscribe baseMsg is null");
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                packet = null;
            } else {
                int startStatus;
                if (packet.getStatus() == 1) {
                    packet.setStatus(2);
                    startStatus = 1;
                } else {
                    synchronized (packet) {
                        startStatus = packet.getStatus();
                        packet.setStatus(2);
                    }
                }

                // In this branch the packet is never a subscription, so the message is sent only
                // when b is true and the prior status was 1. With b false the entry is just
                // removed.
                if (startStatus != 1 || (!b && !packet.isSubscription())) {
                    SocketManager.getInstance(key).removePacket((int) packet.getMsg().getHead().getReqID());
                    packet = null;
                    return;
                }


                try {
                    BaseProto.BaseMsg baseMsg = QuoteConverter.toUnsubscribeMsg(packet.getMsg());
                    if (baseMsg != null) {
                        Connection2 fdzqPackage = Connection2.create(baseMsg, null);
                        SocketManager.getInstance(key).resend(packet, fdzqPackage);
                    } else {
                        AiApiProvider.log("unsubscribe baseMsg is null");
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                packet = null;
            }
        }
    }

    /**
     * Passes all as true, so the unsubscribe is built with createForAll.
     */
    public void unsubscribe() {
        unsubscribeInternal(false,true);
    }
}
