/*
 * Mutable chart data point holding price, volume and trading-state fields, with a Gson factory
 * that parses DateTime fields through a custom adapter and two ways to duplicate a point.
 */
package com.nortevio.chart.model;

import com.nortevio.chart.json.DateTimeTypeAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

public class ChartPoint implements Cloneable {
    @SerializedName("time") public DateTime time;
    public DateTime tradeTime;
    public float open;
    public float close;
    public float high;
    public float low;
    @SerializedName("average") public float average;
    public float amount;
    public long volume;
    public float openInterest;
    public boolean halted;
    public boolean limitUp;

    public boolean active = true;

    public float price;
    public String source;

    /**
     * Each call builds a new Gson with DateTimeTypeAdapter registered for DateTime.
     */
    public static Gson createGson() {
        return new GsonBuilder()
                .registerTypeAdapter(DateTime.class, new DateTimeTypeAdapter())
                .create();
    }

    @Override
    protected ChartPoint clone() throws CloneNotSupportedException {
        return (ChartPoint) super.clone();
    }

    public ChartPoint copy() {
        try {
            // Object.clone gives a shallow field-by-field copy; because the class implements
            // Cloneable it does not throw here, and copyFields builds the same copy by hand.
            return clone();
        } catch (CloneNotSupportedException e) {
            return copyFields();
        }
    }

    /**
     * Marks the point inactive and zeroes amount and open interest; prices, volume and times keep
     * their values.
     */
    public void reset() {
        active = false;
        amount = 0;
        openInterest = 0;
    }

    /**
     * Copies all fifteen fields into a new instance; the DateTime and String references are
     * shared, not duplicated.
     */
    public ChartPoint copyFields() {
        ChartPoint result = new ChartPoint();
        result.active = active;
        result.time = time;
        result.tradeTime = tradeTime;
        result.price = price;
        result.source = source;
        result.high = high;
        result.low = low;
        result.open = open;
        result.close = close;
        result.average = average;
        result.amount = amount;
        result.volume = volume;
        result.openInterest = openInterest;
        result.halted = halted;
        result.limitUp = limitUp;
        return result;
    }
}
