/*
 * Parses a JSON string into an instance of the given class through one shared Gson instance,
 * routing the call through NBSGsonInstrumentation. Malformed JSON is printed to standard output
 * and returned as null.
 */
package com.soltetec.newstar.base.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Type;

@NBSInstrumented
public class GsonUtils {
    private static Gson gson = new Gson();

    /**
     * The result is typed Object, so callers must cast it and handle null.
     */
    public static <T> Object fromJson(String json, Class<T> clz) {
        try {
            return NBSGsonInstrumentation.fromJson(gson, json, (Type) clz);
        }catch (JsonSyntaxException e){
            System.out.println(e.toString()+"------------------------------");
            e.printStackTrace();
            return null;
        }
    }
}
