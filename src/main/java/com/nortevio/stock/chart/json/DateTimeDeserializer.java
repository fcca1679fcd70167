/*
 * Gson deserializer that turns a JSON string into a Joda DateTime, picking the parser from the
 * shape of the text and returning null instead of failing when it cannot be read.
 */
package com.nortevio.stock.chart.json;

import com.nortevio.stock.chart.util.DateUtil;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.joda.time.DateTime;
import org.joda.time.format.ISODateTimeFormat;

public class DateTimeDeserializer implements JsonDeserializer<DateTime> {

    @Override
    public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            String dateString = json.getAsString();
            // Text ending in Z goes to the ISO parser, whose pattern is
            // yyyy-MM-dd'T'HH:mm:ss.SSSZZ with Z as the zone.
            if (dateString.endsWith("Z")) {
                return ISODateTimeFormat.dateTime().parseDateTime(dateString);
            }

            if (dateString.contains(":")) {
                return DateUtil.parseSecond(dateString);
            }

            return DateUtil.parseDay(dateString);
        } catch (Exception e) {
            return null;
        }
    }
}
