// Stands in for the quote server's generated protocol messages: one trade (tick) of an
// instrument.
package quote;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

public final class TickOuterClass {
    private TickOuterClass() {
    }

    /** Fields: time 1 (seconds), price 2, volume 3, property 4 (the trade's kind). */
    public static final class Tick {
        private long time;
        private double price;
        private long volume;
        private int property;

        public static Tick parseFrom(ByteString data) throws InvalidProtocolBufferException {
            Tick t = new Tick();
            Wire.parse(data, (in, field, tag) -> {
                // Fields are matched by number alone, unlike generated protobuf code, which
                // matches the whole tag and keeps a field of another wire type as unknown.
                switch (field) {
                    case 1: t.time = in.readInt64(); return true;
                    case 2: t.price = in.readDouble(); return true;
                    case 3: t.volume = in.readInt64(); return true;
                    case 4: t.property = in.readInt32(); return true;
                    default: return false;
                }
            });
            return t;
        }

        public long getTime() {
            return time;
        }

        public double getPrice() {
            return price;
        }

        public long getVolume() {
            return volume;
        }

        public int getProperty() {
            return property;
        }
    }
}
