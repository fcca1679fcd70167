package com.lorneza.socketprovider.json;

import com.lorneza.app.stock.protobuf.BaseProto;

import java.util.Arrays;

import net.jpountz.lz4.LZ4Exception;
import net.jpountz.lz4.LZ4Factory;
import net.jpountz.lz4.LZ4SafeDecompressor;

public class Decompressor {

    public static byte[] decompressMsgData(BaseProto.BaseMsg baseMsg) throws Exception {
        byte[] msgData = baseMsg.getBody().getMsgData().toByteArray();
        // "L" marks an LZ4 body. Any other value returns the bytes unchanged.
        if ("L".equals(baseMsg.getHead().getRspCompress())) {
            // LZ4
            try {
                // The output buffer starts at six times the input, so a 1,000-byte body gets 6,000 bytes.
                // It doubles while decompress throws, up to the LZ4 format's 255:1 ratio; past that
                // the error is rethrown with its message.
                int destLen = msgData.length * 6;
                byte[] desData;
                int readlen;
                while (true) {
                    desData = new byte[destLen];
                    try {
                        readlen = safeDecompressor.decompress(msgData, 0, msgData.length, desData, 0);
                        break;
                    } catch (LZ4Exception le) {
                        if (destLen >= msgData.length * 255L || destLen >= Integer.MAX_VALUE / 2) throw le;
                        destLen *= 2;
                    }
                }
                // Trims the buffer to the bytes actually written.
                byte[] temp = Arrays.copyOf(desData, readlen);// copy data area
                msgData = temp;
            } catch (Exception e) {
                throw new Exception("DecompressUtil 解压异常, 异常信息:" + e.getMessage());
            }
        }
        return msgData;
    }

    private static final LZ4Factory lz4Factory = LZ4Factory.fastestInstance();
    private static final LZ4SafeDecompressor safeDecompressor = lz4Factory.safeDecompressor();
}
