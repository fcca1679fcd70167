// Stands in for the quote server's generated protocol messages: one bar of a K-line series.
package quote;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

public final class KlineOuterClass {
    private KlineOuterClass() {
    }

    /**
     * Fields: time 1 and tradingDay 2 (seconds), open 3, high 4, low 5, close 6, volume 7,
     * amount 8.
     */
    public static final class Kline {
        private long time;
        private long tradingDay;
        private double open;
        private double high;
        private double low;
        private double close;
        private long volume;
        private double amount;

        public static Kline parseFrom(ByteString data) throws InvalidProtocolBufferException {
            Kline k = new Kline();
            Wire.parse(data, (in, field, tag) -> {
                switch (field) {
                    case 1: k.time = in.readInt64(); return true;
                    case 2: k.tradingDay = in.readInt64(); return true;
                    case 3: k.open = in.readDouble(); return true;
                    case 4: k.high = in.readDouble(); return true;
                    case 5: k.low = in.readDouble(); return true;
                    case 6: k.close = in.readDouble(); return true;
                    case 7: k.volume = in.readInt64(); return true;
                    case 8: k.amount = in.readDouble(); return true;
                    default: return false;
                }
            });
            return k;
        }

        public long getTime() {
            return time;
        }

        public long getTradingDay() {
            return tradingDay;
        }

        public double getOpen() {
            return open;
        }

        public double getHigh() {
            return high;
        }

        public double getLow() {
            return low;
        }

        public double getClose() {
            return close;
        }

        public long getVolume() {
            return volume;
        }

        public double getAmount() {
            return amount;
        }
    }
}
