// Stands in for the chip distribution host (the chart's ChartApi.getChipList, path
// acme-capital-index/api/1/index/chip/list): the chips of each trading day, worked out from the
// instrument's quote file (data/quote/<MARKET><SYMBOL>.json): the Kline.Day bars and today's Dyna.
// Each bar's volume is spread evenly over its low..high in 60 price steps of the whole range, and the
// chips held before it turn over by the bar's share of all the bars' volume. Days newest first, as
// the app takes the last one as the earliest; none when the folder has no such instrument.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ChipStandIn {
    static final String PATH = "/acme-capital-index/api/1/index/chip/list";
    private static final int STEPS = 60;

    private ChipStandIn() {
    }

    static HttpHandler handler(File dataDir) {
        File folder = new File(dataDir, "quote");
        return exchange -> {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
            String name = String.valueOf(query.get("market")).toUpperCase() + query.get("symbol");
            JsonObject file = QuoteData.load(folder, name);
            System.out.println("[http] GET " + PATH + " -> " + (file == null ? "(no file)" : "chips of quote/" + name + ".json"));
            byte[] body = file == null ? HttpStandIn.SUCCESS : chips(file, query.get("startTime"), query.get("endTime")).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        };
    }

    /** day (ms), low, high, close, volume of each bar, today's Dyna last */
    private static String chips(JsonObject file, String startTime, String endTime) {
        List<double[]> bars = new ArrayList<>();
        if (file.has("Kline.Day")) {
            for (JsonElement e : QuoteData.frame(file.get("Kline.Day")).getAsJsonArray("klineData")) {
                JsonObject b = e.getAsJsonObject();
                bars.add(new double[]{QuoteData.seconds(b.get("tradingDay")) * 1000d, b.get("low").getAsDouble(),
                        b.get("high").getAsDouble(), b.get("close").getAsDouble(), b.get("volume").getAsDouble()});
            }
        }
        if (file.has("Dyna")) {
            JsonObject d = QuoteData.frame(file.get("Dyna")).getAsJsonObject("dyna");
            double day = QuoteData.seconds(d.get("tradingDay")) * 1000d;
            if (bars.isEmpty() || day > bars.get(bars.size() - 1)[0]) {
                bars.add(new double[]{day, d.get("lowestPrice").getAsDouble(), d.get("highestPrice").getAsDouble(),
                        d.get("lastPrice").getAsDouble(), d.get("volume").getAsDouble()});
            }
        }
        JsonArray days = new JsonArray();
        double lo = Double.MAX_VALUE, hi = -Double.MAX_VALUE, total = 0;
        for (double[] b : bars) {
            lo = Math.min(lo, b[1]);
            hi = Math.max(hi, b[2]);
            total += b[4];
        }
        double step = Math.max((hi - lo) / STEPS, 0.01);
        double[] held = new double[bars.isEmpty() ? 0 : (int) Math.round((hi - lo) / step) + 1];
        long from = startTime == null ? Long.MIN_VALUE : Long.parseLong(startTime);
        long to = endTime == null ? Long.MAX_VALUE : Long.parseLong(endTime);
        for (double[] b : bars) {
            for (int k = 0; k < held.length; k++) held[k] *= 1 - b[4] / total;
            int a = (int) Math.round((b[1] - lo) / step), z = (int) Math.round((b[2] - lo) / step);
            for (int k = a; k <= z; k++) held[k] += b[4] / (z - a + 1);
            if (b[0] < from || b[0] > to) continue;
            double sum = 0, cost = 0, win = 0;
            JsonArray items = new JsonArray();
            for (int k = 0; k < held.length; k++) {
                double price = Math.round((lo + k * step) * 100) / 100d;
                sum += held[k];
                cost += held[k] * price;
                if (price <= b[3]) win += held[k];
                JsonObject item = new JsonObject();
                item.addProperty("price", price);
                item.addProperty("volume", Math.round(held[k]));
                items.add(item);
            }
            JsonObject summary = new JsonObject();
            summary.addProperty("tradeDate", (long) b[0]);
            summary.addProperty("lastPrice", b[3]);
            summary.addProperty("meanPrice", Math.round(cost / sum * 100) / 100d);
            summary.addProperty("winRatio", Math.round(win / sum * 10000) / 10000d);
            JsonObject day = new JsonObject();
            day.addProperty("tradeDate", (long) b[0]);
            day.add("chipSummary", summary);
            day.add("items", items);
            days.add(day);
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = days.size() - 1; i >= 0; i--) newestFirst.add(days.get(i));
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 1);
        reply.addProperty("msg", "成功");
        reply.add("data", newestFirst);
        return reply.toString();
    }
}
