/*
 * Converts PeriodType to and from its protobuf number in JSON; writing a null value emits JSON
 * null.
 */
package com.lorneza.httpprovider.adapter;

import com.lorneza.app.stock.protobuf.quote.Service;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class PeriodTypeAdapter extends TypeAdapter<Service.PeriodType> {
    @Override
    public Service.PeriodType read(JsonReader in) throws IOException {
        // forNumber returns null for a number with no matching constant, so an unknown value reads
        // as null.
        return Service.PeriodType.forNumber(in.nextInt());
    }

    @Override
    public void write(JsonWriter out, Service.PeriodType value) throws IOException {
        if (value != null) {
            out.value(value.getNumber());
        } else {
            out.nullValue();
        }
    }
}
