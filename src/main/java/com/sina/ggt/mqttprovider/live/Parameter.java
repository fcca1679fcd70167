/*
 * Fluent builder for an outgoing live-room request. withEvent and withParam fill an event name and
 * a data map, and toBytes serializes the object with Gson into JSON bytes such as
 * {"event":"x","data":{"platform":"android"}}.
 */
package com.sina.ggt.mqttprovider.live;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.util.HashMap;

class Parameter {
    private String event;
    private HashMap<String, Object> data = new HashMap<>();

    public Parameter withEvent(String event) {
        this.event = event;
        return this;
    }

    public Parameter withParam(String key, Object value) {
        // Null values are never stored, so their keys are left out of the JSON.
        if (value != null) {
            data.put(key, value);
        }
        return this;
    }

    public byte[] toBytes() {
        // This entry is added on every call, but put overwrites, so repeated toBytes calls keep
        // one platform entry.
        withParam("platform", "android");
        Gson gson = new Gson();
        String json = !(gson instanceof Gson) ? gson.toJson(this) : NBSGsonInstrumentation.toJson(gson, this);
        return json.getBytes();
    }
}
