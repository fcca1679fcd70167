/*
 * Gson adapter that reads a JSON boolean, number or string as a Boolean, keeps JSON null as null,
 * and writes Booleans back as JSON booleans or null.
 */
package com.nortevio.stock.chart.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class BooleanTypeAdapter extends TypeAdapter<Boolean> {

    @Override
    public Boolean read(JsonReader reader) throws IOException {
        JsonToken peek = reader.peek();
        switch (peek) {
            case BOOLEAN:
                return Boolean.valueOf(reader.nextBoolean());
            case NULL:
                reader.nextNull();
                return null;
            case NUMBER:
                // Any nonzero integer means true, so 1 and -1 give true and 0 gives false; nextInt
                // throws on a non-integer such as 0.5.
                return Boolean.valueOf(0 != reader.nextInt());
            case STRING:
                // Only "true" in any letter case gives true; "1" or "yes" give false.
                return Boolean.valueOf(Boolean.parseBoolean(reader.nextString()));
            default:
                throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + peek);
        }
    }

    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value);
        }
    }
}
