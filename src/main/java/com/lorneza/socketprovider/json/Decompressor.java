package com.lorneza.socketprovider.json;

import com.lorneza.app.stock.protobuf.BaseProto;

import java.util.Arrays;

import net.jpountz.lz4.LZ4Factory;
import net.jpountz.lz4.LZ4SafeDecompressor;

public class Decompressor {

    public static byte[] decompressMsgData(BaseProto.BaseMsg baseMsg) throws Exception {
        byte[] msgData = baseMsg.getBody().getMsgData().toByteArray();
        // "L" marks an LZ4 body. Any other value returns the bytes unchanged.
        if ("L".equals(baseMsg.getHead().getRspCompress())) {
            // LZ4
            try {
                // The output buffer is six times the input, so a 1,000-byte body gets 6,000 bytes.
                // Larger output makes decompress throw, and the error is rethrown with its
                // message.
                byte[] desData = new byte[msgData.length * 6];
                int readlen = safeDecompressor.decompress(msgData, 0, msgData.length, desData, 0);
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
