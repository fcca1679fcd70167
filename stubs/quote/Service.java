// Stands in for the quote server's generated protocol messages (package quote): the request and
// reply bodies that travel in the msgData of a tradecommon BaseMsg, read and written with
// protobuf-javalite's CodedInputStream/CodedOutputStream.
package quote;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Service {
    private Service() {
    }

    /** SubNone asks once, SubOn subscribes (the server keeps pushing), SubOff ends it. */
    public enum SubType {
        SubNone(0), SubOn(1), SubOff(2);

        private final int number;

        SubType(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }
    }

    public enum PeriodType {
        PeriodNone(0), Min1(1), Min5(2), Min15(3), Min30(4), Min60(5), Min120(6), Min180(7), Min240(8),
        Day(9), Week(10), Month(11);

        private final int number;

        PeriodType(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }

        public static PeriodType forNumber(int number) {
            for (PeriodType type : values()) {
                if (type.number == number) {
                    return type;
                }
            }
            return null;
        }
    }

    public enum FrequencyType {
        FreqDefault(0);

        private final int number;

        FrequencyType(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }
    }

    /**
     * A request for one kind of data (the kind is the BaseMsg's msgID) of one or more instruments:
     * markets and instruments are parallel lists (fields 1 and 2).
     */
    public static final class Request {
        private final List<String> markets;
        private final List<String> instruments;
        private final SubType sub;
        private final PeriodType period;
        private final long beginTime;
        private final long endTime;
        private final FrequencyType frequency;
        private final int count;

        private Request(Builder b) {
            markets = Collections.unmodifiableList(new ArrayList<>(b.markets));
            instruments = Collections.unmodifiableList(new ArrayList<>(b.instruments));
            sub = b.sub;
            period = b.period;
            beginTime = b.beginTime;
            endTime = b.endTime;
            frequency = b.frequency;
            count = b.count;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public List<String> getMarketList() {
            return markets;
        }

        public List<String> getInstrumentList() {
            return instruments;
        }

        public SubType getSub() {
            return sub;
        }

        public PeriodType getPeriod() {
            return period;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getCount() {
            return count;
        }

        /**
         * This stub declares a checked IOException here, which generated protobuf toByteString
         * does not, so callers must catch it.
         */
        public ByteString toByteString() throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            for (String market : markets) {
                out.writeString(1, market);
            }
            for (String instrument : instruments) {
                out.writeString(2, instrument);
            }
            out.writeEnum(3, sub.getNumber());
            if (period != null) {
                out.writeEnum(4, period.getNumber());
            }
            out.writeInt64(5, beginTime);
            out.writeInt64(6, endTime);
            if (frequency != null) {
                out.writeEnum(7, frequency.getNumber());
            }
            out.writeInt32(8, count);
            out.flush();
            return ByteString.copyFrom(bytes.toByteArray());
        }

        public static final class Builder {
            private final List<String> markets = new ArrayList<>();
            private final List<String> instruments = new ArrayList<>();
            private SubType sub = SubType.SubNone;
            private PeriodType period;
            private long beginTime;
            private long endTime;
            private FrequencyType frequency;
            private int count;

            public Builder addInstrument(String market, String instrument) {
                markets.add(market);
                instruments.add(instrument);
                return this;
            }

            public Builder setSub(SubType sub) {
                this.sub = sub;
                return this;
            }

            /**
             * The setters take null without complaint, unlike generated protobuf builders, which
             * throw NullPointerException. A null period or frequency here only leaves field 4 or 7
             * out of toByteString, while a null sub fails later with a NullPointerException in
             * toByteString.
             */
            public Builder setPeriod(PeriodType period) {
                this.period = period;
                return this;
            }

            public Builder setBeginTime(long beginTime) {
                this.beginTime = beginTime;
                return this;
            }

            public Builder setEndTime(long endTime) {
                this.endTime = endTime;
                return this;
            }

            public Builder setFrequency(FrequencyType frequency) {
                this.frequency = frequency;
                return this;
            }

            public Builder setCount(int count) {
                this.count = count;
                return this;
            }

            public Request build() {
                return new Request(this);
            }
        }
    }

    /**
     * A reply or push for one instrument: market (1), instrument (2) and the data items (3), each
     * an encoded message of the kind the BaseMsg's msgID names (Dyna, Kline, Tick, Mmp, InstStatus,
     * statistics...).
     */
    public static final class Response {
        private String market = "";
        private String instrument = "";
        private final List<ByteString> items = new ArrayList<>();

        public String getMarket() {
            return market;
        }

        public String getInstrument() {
            return instrument;
        }

        /**
         * This returns the response's own mutable ArrayList, where a generated protobuf getter on
         * a parsed message gives an unmodifiable list.
         */
        public List<ByteString> getItemsList() {
            return items;
        }

        public static Response parseFrom(ByteString data) throws InvalidProtocolBufferException {
            Response response = new Response();
            CodedInputStream in = data.newCodedInput();
            try {
                int tag;
                while ((tag = in.readTag()) != 0) {
                    switch (tag >>> 3) {
                        case 1:
                            response.market = in.readString();
                            break;
                        case 2:
                            response.instrument = in.readString();
                            break;
                        case 3:
                            response.items.add(in.readBytes());
                            break;
                        default:
                            in.skipField(tag);
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage());
            }
            return response;
        }
    }
}
