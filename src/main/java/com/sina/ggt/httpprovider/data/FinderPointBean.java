/*
 * Holds one event to report, filled only through setters; nothing in this class reads the private
 * fields back, so they leave only when the whole object is turned into the request body.
 * properties is a Gson JsonObject, so an event's extra values can be any nested JSON without a
 * class of their own.
 */
package com.sina.ggt.httpprovider.data;

import com.google.gson.JsonObject;

/**
 * One event reported to the behaviour-analysis (finder) service, sent as the JSON body.
 */
public class FinderPointBean {
    private String distinct_id;
    private String event;
    private String id;
    private String ip;
    private String project;
    private JsonObject properties;
    private long time;
    private String type;

    public void setDistinct_id(String distinct_id) {
        this.distinct_id = distinct_id;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public void setProperties(JsonObject properties) {
        this.properties = properties;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }
}
