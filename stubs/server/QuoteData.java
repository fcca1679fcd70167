// Seed data of the quote stand-ins (QuoteStandIn, ContractStandIn): one JSON file per instrument,
// read on each request. A file holds one section per kind of reply (named as the message kind:
// "Dyna", "Statistics", "Min", "Kline.Day", ...); a section is one reply, or a list of replies that
// the clock moves through (each later one overrides the fields and list entries it gives). Times
// may be written as text: "now", "today", "HH:mm[:ss]" (today, Beijing time) or "yyyy-MM-dd[ HH:mm]".
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Map;

final class QuoteData {
    /** Seconds between two steps of the clock. */
    static final int CLOCK_SECONDS = 3;
    private static final ZoneId BEIJING = ZoneId.of("Asia/Shanghai");

    private QuoteData() {
    }

    /** The instrument's file, or null when the folder lists no such instrument. */
    static JsonObject load(File folder, String name) {
        File file = new File(folder, name + ".json");
        if (!file.isFile()) {
            return null;
        }
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException | RuntimeException e) {
            System.err.println("quote stand-in: cannot read " + file + ": " + e);
            return null;
        }
    }

    static long step() {
        return System.currentTimeMillis() / (CLOCK_SECONDS * 1000L);
    }

    /** True when the section is a list of more than one reply, so the clock moves it. */
    static boolean moves(JsonElement section) {
        return section != null && section.isJsonArray() && section.getAsJsonArray().size() > 1;
    }

    /** The reply of the section at the current step of the clock. */
    static JsonObject frame(JsonElement section) {
        if (!section.isJsonArray()) {
            return section.getAsJsonObject();
        }
        JsonArray frames = section.getAsJsonArray();
        JsonObject first = frames.get(0).getAsJsonObject().deepCopy();
        merge(first, frames.get((int) (step() % frames.size())));
        return first;
    }

    private static JsonElement merge(JsonElement into, JsonElement over) {
        if (into != null && into.isJsonObject() && over.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : over.getAsJsonObject().entrySet()) {
                into.getAsJsonObject().add(e.getKey(), merge(into.getAsJsonObject().get(e.getKey()), e.getValue()));
            }
            return into;
        }
        if (into != null && into.isJsonArray() && over.isJsonArray()) {
            JsonArray a = into.getAsJsonArray();
            JsonArray b = over.getAsJsonArray();
            for (int i = 0; i < b.size(); i++) {
                if (i < a.size()) {
                    a.set(i, merge(a.get(i), b.get(i)));
                } else {
                    a.add(b.get(i));
                }
            }
            return a;
        }
        return over.deepCopy();
    }

    /** A number, or a time written as text, in seconds since the epoch. */
    static long seconds(JsonElement value) {
        if (!value.getAsJsonPrimitive().isString()) {
            return value.getAsLong();
        }
        String s = value.getAsString().trim();
        LocalDate today = LocalDate.now(BEIJING);
        LocalDateTime at;
        if (s.equals("now")) {
            return System.currentTimeMillis() / 1000;
        } else if (s.equals("today")) {
            at = today.atStartOfDay();
        } else if (s.contains("-")) {
            String[] parts = s.split(" ");
            at = LocalDate.parse(parts[0]).atTime(parts.length > 1 ? LocalTime.parse(parts[1]) : LocalTime.MIDNIGHT);
        } else {
            at = today.atTime(LocalTime.parse(s));
        }
        return at.atZone(BEIJING).toEpochSecond();
    }
}
