/*
 * Collects request parameters into a map through a fluent Builder. Each with- method stores its
 * value under a fixed server key, addParam stores any key, and build wraps the map in a
 * ParamsCreator whose createParams returns it.
 */
package com.sina.ggt.httpprovider.utils;

import java.util.HashMap;
import java.util.Map;

public class ParamsCreator {
    private Map<String, Object> paramMap;

    public ParamsCreator(Map<String, Object> params) {
        this.paramMap = params;
    }

    public Map<String, Object> createParams() {
        return paramMap;
    }

    public static class Builder {
        /**
         * A HashMap gives no key order, and a repeated key keeps only the last value put.
         */
        private Map<String, Object> params = new HashMap<>();

        public Builder withServiceId(String serviceId) {
            // The serviceId argument is stored under the key "serverId", and packageName below
            // under "appPlatform".
            params.put("serverId", serviceId);
            return this;
        }

        public Builder withToken(String token) {
            params.put("token", token);
            return this;
        }

        public Builder withAppCode(String appCode) {
            params.put("appcode", appCode);
            return this;
        }

        public Builder withPackageName(String packageName) {
            params.put("appPlatform", packageName);
            return this;
        }

        public Builder addParam(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public ParamsCreator build() {
            // The builder's own map is handed over, not a copy, so calls made on the builder after
            // build still change the built parameters.
            return new ParamsCreator(params);
        }
    }
}
