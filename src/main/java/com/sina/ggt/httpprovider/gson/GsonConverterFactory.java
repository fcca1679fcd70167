/*
 * Builds Retrofit converters that share one Gson in both directions. Each reply converter gets the
 * Gson adapter for the method's declared return type, and that type as well. Each request body is
 * serialized to JSON by the same Gson. Instances come only from the create methods, which reject a
 * null Gson.
 */
package com.sina.ggt.httpprovider.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * JSON converter of the HTTP services: replies are read by GsonResponseBodyConverter (which knows
 * the declared type, for its SinaResult fallback); request bodies are written as UTF-8 JSON.
 */
public final class GsonConverterFactory extends Converter.Factory {

    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    private final Gson gson;

    public static GsonConverterFactory create() {
        // Uses a default Gson, so custom type adapters apply only through create(Gson).
        return create(new Gson());
    }

    public static GsonConverterFactory create(Gson gson) {
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        return new GsonConverterFactory(gson);
    }

    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // TypeToken.get(type) keeps generic arguments, so Result<List<X>> gets an adapter for the
        // full parameterized type.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        GsonResponseBodyConverter<?> converter = new GsonResponseBodyConverter<>(gson, adapter);
        converter.setType(type);
        return converter;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // Serializing with the declared type, not the value's runtime class, keeps generic
        // parameters intact.
        return value -> RequestBody.create(MEDIA_TYPE, gson.toJson(value, type));
    }
}
