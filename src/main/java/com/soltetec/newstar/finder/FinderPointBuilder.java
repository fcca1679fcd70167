/*
 * A fluent builder that fills one FinderPointBean property per call. create makes a fresh builder
 * that owns a new bean. Each with method sets one property and returns this, so calls chain in any
 * order. getBean returns the builder's own bean object, so later with calls still change a bean
 * already handed out.
 */
package com.soltetec.newstar.finder;

import com.google.gson.JsonObject;
import com.sina.ggt.httpprovider.data.FinderPointBean;

/**
 * 构建Finder事件对象类.
 */

public class FinderPointBuilder {

    private FinderPointBean bean;

    /**
     * Private, so the only way to get a builder is through create, which always starts from an
     * empty bean.
     */
    private FinderPointBuilder() {
        bean = new FinderPointBean();
    }

    public static FinderPointBuilder create() {
        return new FinderPointBuilder();
    }

    public FinderPointBean getBean() {
        return bean;
    }

    public FinderPointBuilder withDistinctId(String distinct_id) {
        bean.setDistinct_id(distinct_id);
        return this;
    }

    public FinderPointBuilder withEvent(String event) {
        bean.setEvent(event);
        return this;
    }

    public FinderPointBuilder withId(String id) {
        bean.setId(id);
        return this;
    }

    public FinderPointBuilder withIp(String ip) {
        bean.setIp(ip);
        return this;
    }

    public FinderPointBuilder withProject(String project) {
        bean.setProject(project);
        return this;
    }

    public FinderPointBuilder withProperties(JsonObject jsonObject) {
        bean.setProperties(jsonObject);
        return this;
    }

    /**
     * A plain long; FinderPointReporter passes System.currentTimeMillis here.
     */
    public FinderPointBuilder withTime(long time) {
        bean.setTime(time);
        return this;
    }

    public FinderPointBuilder withType(String type) {
        bean.setType(type);
        return this;
    }
}
