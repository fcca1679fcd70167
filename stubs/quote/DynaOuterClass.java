// Stands in for the quote server's generated protocol messages: the live quotation (Dyna) and the
// order book (Mmp) of one instrument.
package quote;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.List;

public final class DynaOuterClass {
    private DynaOuterClass() {
    }

    /**
     * Fields: time 1 (seconds), lastPrice 2, highestPrice 3, lowestPrice 4, volume 5, amount 6,
     * averagePrice 7, buyPrice 8, buyVolume 9, sellPrice 10, sellVolume 11 (the last four repeated,
     * best level first).
     */
    public static final class Dyna {
        private long time;
        private double lastPrice;
        private double highestPrice;
        private double lowestPrice;
        private long volume;
        private double amount;
        private double averagePrice;
        private final List<Double> buyPrice = new ArrayList<>();
        private final List<Long> buyVolume = new ArrayList<>();
        private final List<Double> sellPrice = new ArrayList<>();
        private final List<Long> sellVolume = new ArrayList<>();

        public static Dyna parseFrom(ByteString data) throws InvalidProtocolBufferException {
            Dyna d = new Dyna();
            Wire.parse(data, (in, field, tag) -> {
                switch (field) {
                    case 1: d.time = in.readInt64(); return true;
                    case 2: d.lastPrice = in.readDouble(); return true;
                    case 3: d.highestPrice = in.readDouble(); return true;
                    case 4: d.lowestPrice = in.readDouble(); return true;
                    case 5: d.volume = in.readInt64(); return true;
                    case 6: d.amount = in.readDouble(); return true;
                    case 7: d.averagePrice = in.readDouble(); return true;
                    case 8: Wire.readDoubles(in, tag, d.buyPrice); return true;
                    case 9: Wire.readLongs(in, tag, d.buyVolume); return true;
                    case 10: Wire.readDoubles(in, tag, d.sellPrice); return true;
                    case 11: Wire.readLongs(in, tag, d.sellVolume); return true;
                    default: return false;
                }
            });
            return d;
        }

        public long getTime() {
            return time;
        }

        public double getLastPrice() {
            return lastPrice;
        }

        public double getHighestPrice() {
            return highestPrice;
        }

        public double getLowestPrice() {
            return lowestPrice;
        }

        public long getVolume() {
            return volume;
        }

        public double getAmount() {
            return amount;
        }

        public double getAveragePrice() {
            return averagePrice;
        }

        /**
         * This returns the message's own mutable ArrayList, so a caller's change shows in later
         * reads. Generated protobuf getters on a parsed message give an unmodifiable list instead.
         * The same holds for the other list getters of Dyna and Mmp.
         */
        public List<Double> getBuyPriceList() {
            return buyPrice;
        }

        public double getBuyPrice(int index) {
            return buyPrice.get(index);
        }

        public List<Long> getBuyVolumeList() {
            return buyVolume;
        }

        public long getBuyVolume(int index) {
            return buyVolume.get(index);
        }

        public List<Double> getSellPriceList() {
            return sellPrice;
        }

        public double getSellPrice(int index) {
            return sellPrice.get(index);
        }

        public List<Long> getSellVolumeList() {
            return sellVolume;
        }

        public long getSellVolume(int index) {
            return sellVolume.get(index);
        }
    }

    /** Fields: buyPrice 1, buyVolume 2, sellPrice 3, sellVolume 4, all repeated, best level first. */
    public static final class Mmp {
        private final List<Double> buyPrice = new ArrayList<>();
        private final List<Long> buyVolume = new ArrayList<>();
        private final List<Double> sellPrice = new ArrayList<>();
        private final List<Long> sellVolume = new ArrayList<>();

        public static Mmp parseFrom(ByteString data) throws InvalidProtocolBufferException {
            Mmp m = new Mmp();
            Wire.parse(data, (in, field, tag) -> {
                switch (field) {
                    case 1: Wire.readDoubles(in, tag, m.buyPrice); return true;
                    case 2: Wire.readLongs(in, tag, m.buyVolume); return true;
                    case 3: Wire.readDoubles(in, tag, m.sellPrice); return true;
                    case 4: Wire.readLongs(in, tag, m.sellVolume); return true;
                    default: return false;
                }
            });
            return m;
        }

        public List<Double> getBuyPriceList() {
            return buyPrice;
        }

        public List<Long> getBuyVolumeList() {
            return buyVolume;
        }

        public List<Double> getSellPriceList() {
            return sellPrice;
        }

        public List<Long> getSellVolumeList() {
            return sellVolume;
        }
    }
}
