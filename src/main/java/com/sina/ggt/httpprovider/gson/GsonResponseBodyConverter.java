/*
 * Turns a Retrofit response body into the target type with a Gson TypeAdapter. When the JSON does
 * not fit that type and the declared type is parameterized on SinaResult, it returns a plain
 * SinaResult parsed from the same text instead. The body is read into a string first so that it
 * can be parsed a second time, and the body is closed on every path. setType has to be called with
 * the declared return type before any parse can fail, because the fallback relies on that stored
 * type.
 */
package com.sina.ggt.httpprovider.gson;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.ggt.httpprovider.data.SinaResult;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

@NBSInstrumented
final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final Gson gson;
    private final TypeAdapter<T> adapter;
    /**
     * This must be a ParameterizedType set through setType before a syntax error occurs, because
     * the fallback casts it to that type.
     */
    private Type type;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    public void setType(Type type) {
        this.type = type;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T convert(ResponseBody value) throws IOException {
        // Buffering the whole body as a string lets the fallback parse the same content again
        // after the reader-based parse fails.
        String stringValue = value.string();
        JsonReader jsonReader = gson.newJsonReader(new StringReader(stringValue));
        try {
            return adapter.read(jsonReader);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            // Fall back to a plain SinaResult when the body does not match the expected data type
            if (((ParameterizedType) type).getRawType() == SinaResult.class) {
                Gson gsonInstrumented = gson;
                return (T) (!(gsonInstrumented instanceof Gson) ?
                        gsonInstrumented.fromJson(stringValue, SinaResult.class) :
                        NBSGsonInstrumentation.fromJson(gsonInstrumented, stringValue, SinaResult.class));
            }
            // For any raw type other than SinaResult, the syntax error is rethrown after its stack
            // trace is printed.
            throw e;
        } finally {
            // Runs after a successful read, after the fallback return and after a rethrow.
            value.close();
        }
    }
}
