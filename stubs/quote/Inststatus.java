// Stands in for the quote server's generated protocol messages: the trading state of an
// instrument.
package quote;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

public final class Inststatus {
    private Inststatus() {
    }

    public enum TypeInstStatus {
        TypeInst_Trade_Invalid(0), TypeInst_Trade_Start(1), TypeInst_Trade_Ing(2), TypeInst_Trade_Rest(3),
        TypeInst_Trade_Close(4);

        private final int number;

        TypeInstStatus(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }

        /** Unknown numbers read as TypeInst_Trade_Invalid. */
        public static TypeInstStatus forNumber(int number) {
            for (TypeInstStatus status : values()) {
                if (status.number == number) {
                    return status;
                }
            }
            // A generated protobuf enum gives null from forNumber for an unknown number. This stub
            // gives TypeInst_Trade_Invalid instead, so statusType is never null.
            return TypeInst_Trade_Invalid;
        }
    }

    /** Field: statusType 1. */
    public static final class InstStatus {
        private TypeInstStatus statusType = TypeInstStatus.TypeInst_Trade_Invalid;

        public static InstStatus parseFrom(ByteString data) throws InvalidProtocolBufferException {
            InstStatus s = new InstStatus();
            Wire.parse(data, (in, field, tag) -> {
                if (field == 1) {
                    s.statusType = TypeInstStatus.forNumber(in.readEnum());
                    return true;
                }
                return false;
            });
            return s;
        }

        public TypeInstStatus getStatusType() {
            return statusType;
        }
    }
}
