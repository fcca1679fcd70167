// Stands in for the quote server's generated protocol messages: the shared reading steps of the
// message classes of package quote (protobuf wire format through CodedInputStream).
package quote;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.util.List;

final class Wire {
    private Wire() {
    }

    interface FieldReader {
        /** Reads the field of the tag; false when the field is not one of the message's own. */
        boolean read(CodedInputStream in, int field, int tag) throws IOException;
    }

    static void parse(ByteString data, FieldReader reader) throws InvalidProtocolBufferException {
        CodedInputStream in = data.newCodedInput();
        try {
            int tag;
            while ((tag = in.readTag()) != 0) {
                if (!reader.read(in, tag >>> 3, tag)) {
                    in.skipField(tag);
                }
            }
        } catch (InvalidProtocolBufferException e) {
            throw e;
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage());
        }
    }

    /** A repeated double, packed or one value per tag. */
    static void readDoubles(CodedInputStream in, int tag, List<Double> into) throws IOException {
        if (WireFormat.getTagWireType(tag) == WireFormat.WIRETYPE_LENGTH_DELIMITED) {
            int limit = in.pushLimit(in.readRawVarint32());
            while (in.getBytesUntilLimit() > 0) {
                into.add(in.readDouble());
            }
            in.popLimit(limit);
        } else {
            into.add(in.readDouble());
        }
    }

    /** A repeated int64, packed or one value per tag. */
    static void readLongs(CodedInputStream in, int tag, List<Long> into) throws IOException {
        if (WireFormat.getTagWireType(tag) == WireFormat.WIRETYPE_LENGTH_DELIMITED) {
            int limit = in.pushLimit(in.readRawVarint32());
            while (in.getBytesUntilLimit() > 0) {
                into.add(in.readInt64());
            }
            in.popLimit(limit);
        } else {
            into.add(in.readInt64());
        }
    }
}
