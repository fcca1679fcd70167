/*
 * Gson adapter that writes a Joda DateTime as its epoch milliseconds and reads that number back,
 * passing JSON null through as Java null in both directions.
 */
package com.nortevio.chart.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.joda.time.DateTime;

public class DateTimeTypeAdapter extends TypeAdapter<DateTime> {
  @Override public DateTime read(JsonReader reader) throws IOException {
    if (reader.peek() == JsonToken.NULL) {
      reader.nextNull();
      return null;
    }

    try {
      // new DateTime(long) uses the default time zone, so the zone of the written value is not
      // kept.
      long stamp = reader.nextLong();
      return new DateTime(stamp);
    } catch (IOException e) {
      throw e;
    }
  }

  @Override public void write(JsonWriter writer, DateTime value) throws IOException {
    if (value == null) {
      writer.nullValue();
      return;
    }

    writer.value(value.getMillis());
  }
}
