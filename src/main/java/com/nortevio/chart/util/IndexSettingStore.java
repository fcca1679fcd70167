/*
 * Persists indicator parameter arrays as JSON strings in the private "index_setting"
 * SharedPreferences file, one entry for each indicator id, line type and security code. save
 * writes through Gson, and load reads the same key back, returning null when nothing was saved
 * under it.
 */
package com.nortevio.chart.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.nortevio.chart.model.LineType2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class IndexSettingStore {
    public static int[] load(Context context,String id,LineType2 lineType,String secCode){
        SharedPreferences preferences = getPreferences(context);
        String key = buildKey(id,lineType,secCode);
        String json = preferences.getString(key,null);
        if(json == null){
            return null;
        }
        Gson gson = new Gson();
        // Gson is called through the instrumentation wrapper, and the TypeToken supplies int[] as
        // the target type.
        return (int[]) NBSGsonInstrumentation.fromJson(gson,json,new TypeToken<int[]>() {
        }.getType());
    }

    private static String buildKey(String id, LineType2 lineType, String secCode) {
        // The key joins id, lineType.value and secCode with colons, so settings are kept
        // separately for each line type and security.
        return String.format("%s:%s:%s", id, lineType.value, secCode);
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("index_setting", Context.MODE_PRIVATE);
    }

    public static void save(Context context,String id,LineType2 lineType,String secCode, int[] values) {
        SharedPreferences preference = getPreferences(context);
        String key = buildKey(id,lineType,secCode);
        Gson gson = new Gson();
        String json = NBSGsonInstrumentation.toJson(gson,values);
        // commit writes synchronously on the calling thread before returning.
        preference.edit().putString(key,json).commit();

    }
}
