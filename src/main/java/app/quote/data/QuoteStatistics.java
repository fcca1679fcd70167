/*
 * Decodes a statistics item by hand from protobuf wire data, field by field. Absent fields stay 0,
 * which getTradeDate and getReferencePrice treat as not yet arrived.
 */
package app.quote.data;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * The day's statistics of an instrument ("动态码表"): previous close and settlement, open, the
 * limit prices and the trading day (yyyyMMdd). Read from a statistics item of the quote server:
 * preClosePrice 1, preSettlementPrice 2, openPrice 3, limitUpPrice 4, limitDownPrice 5,
 * tradeDate 6.
 */
public class QuoteStatistics {
    private double preClosePrice;
    private double preSettlementPrice;
    private double openPrice;
    private double limitUpPrice;
    private double limitDownPrice;
    private long tradeDate;

    public static QuoteStatistics parseFrom(ByteString data) throws InvalidProtocolBufferException {
        QuoteStatistics s = new QuoteStatistics();
        CodedInputStream in = data.newCodedInput();
        try {
            int tag;
            // readTag returns 0 at the end of the data, which ends the loop.
            while ((tag = in.readTag()) != 0) {
                // A tag's low three bits are the wire type and the rest is the field number. Field
                // 1 as a double has tag 9, and field 6 as a varint has tag 48.
                switch (tag >>> 3) {
                    case 1: s.preClosePrice = in.readDouble(); break;
                    case 2: s.preSettlementPrice = in.readDouble(); break;
                    case 3: s.openPrice = in.readDouble(); break;
                    case 4: s.limitUpPrice = in.readDouble(); break;
                    case 5: s.limitDownPrice = in.readDouble(); break;
                    case 6: s.tradeDate = in.readInt64(); break;
                    // Unknown fields are skipped, so extra fields from the server do not stop
                    // parsing.
                    default: in.skipField(tag);
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Rethrown unchanged, while other IOExceptions are wrapped, so callers handle one
            // exception type.
            throw e;
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage());
        }
        return s;
    }

    public double getPreClosePrice() {
        return preClosePrice;
    }

    public double getPreSettlementPrice() {
        return preSettlementPrice;
    }

    public double getOpenPrice() {
        return openPrice;
    }

    public double getLimitUpPrice() {
        return limitUpPrice;
    }

    public double getLimitDownPrice() {
        return limitDownPrice;
    }

    public long getTradeDate() {
        return tradeDate;
    }
}
